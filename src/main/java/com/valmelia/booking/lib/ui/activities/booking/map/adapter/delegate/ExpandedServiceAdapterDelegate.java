/*
 * Supplies the expanded service card: createView builds a FullServiceView from the expanded
 * layout, so bind also fills its parameter table before the ETA text is set.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate;

import android.content.Context;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.view.FullServiceView;

public class ExpandedServiceAdapterDelegate extends ServiceAdapterDelegate<FullServiceView> {

    @Override
    public void bind(FullServiceView serviceView, BookingService service, String eta, boolean isEmptyEta) {
        serviceView.bind(service, isEmptyEta);
        serviceView.setResponseTime(eta);
    }

    @Override
    public FullServiceView createView(Context context) {
        // The layout must hold the ids that FullServiceView and ServiceView look up, or their
        // later calls on those views will throw.
        return new FullServiceView(context, R.layout.v_pager_car_expanded);
    }
}
