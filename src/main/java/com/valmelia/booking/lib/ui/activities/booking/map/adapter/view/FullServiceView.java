/*
 * Extends the basic service card with a table that gets one row per service parameter, and with a
 * progress indicator. Each bind rebuilds the table from the service, and each setProgress call
 * toggles the indicator after the base class has set the time and error views.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.ServiceParameter;

public class FullServiceView extends ServiceView {

    /**
     * Field initializers run after the super constructor has inflated the layout, so these lookups
     * find the inflated children.
     */
    private final View progressView = findViewById(R.id.progress_view);
    private TableLayout parametersContainer = (TableLayout) findViewById(R.id.layout_parameters);

    public FullServiceView(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bind(BookingService service, boolean isEmptyEta) {
        super.bind(service, isEmptyEta);

        // Clears the old rows first, so binding the same view again doesn't stack a second set of
        // parameters.
        parametersContainer.removeAllViews();
        for (ServiceParameter p : service.getServiceParameters()) {
            parametersContainer.addView(new ServiceParameterView(getContext(), p), new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setProgress(boolean isInProgress) {
        super.setProgress(isInProgress);
        // While in progress the indicator shows and the base class has hidden both the time and
        // the error view; otherwise it is removed from layout.
        progressView.setVisibility(isInProgress ? VISIBLE : GONE);
    }
}
