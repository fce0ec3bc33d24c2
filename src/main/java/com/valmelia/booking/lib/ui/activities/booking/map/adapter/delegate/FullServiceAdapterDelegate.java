/*
 * Supplies the full-size card as a FullServiceViewNoColor: the icon holder keeps its background,
 * and the icon is tinted grey according to the error state.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate;

import android.content.Context;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.view.FullServiceViewNoColor;

public class FullServiceAdapterDelegate extends ServiceAdapterDelegate<FullServiceViewNoColor> {

    @Override
    public void bind(FullServiceViewNoColor serviceView, BookingService service, String eta, boolean isEmptyEta) {
        serviceView.bind(service, isEmptyEta);
        serviceView.setResponseTime(eta);
    }

    @Override
    public FullServiceViewNoColor createView(Context context) {
        // The layout needs the ids that ServiceView and FullServiceView look up, including the
        // progress view and the parameter table.
        return new FullServiceViewNoColor(context, R.layout.v_pager_car_full);
    }
}
