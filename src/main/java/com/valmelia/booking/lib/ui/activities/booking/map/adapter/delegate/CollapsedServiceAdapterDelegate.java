/*
 * Supplies the compact service card: createView inflates a ServiceView from the collapsed layout,
 * and bind fills it from a BookingService and then applies the ETA text.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate;

import android.content.Context;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.view.ServiceView;

public class CollapsedServiceAdapterDelegate extends ServiceAdapterDelegate<ServiceView> {

    @Override
    public void bind(ServiceView serviceView, BookingService service, String eta, boolean isEmptyEta) {
        serviceView.bind(service, isEmptyEta);
        // Runs after bind, so the ETA shows even when setActive(false) has just hidden it;
        // setResponseTime does nothing while the view holds an error.
        serviceView.setResponseTime(eta);
    }

    @Override
    public ServiceView createView(Context context) {
        return new ServiceView(context, R.layout.v_pager_car_collapsed);
    }
}
