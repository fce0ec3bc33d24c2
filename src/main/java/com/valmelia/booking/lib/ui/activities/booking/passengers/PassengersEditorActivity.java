/*
 * Hosts the passenger-count picker. The intent carries the current count and an upper limit, and a
 * fresh start adds a PassengersEditorFragment built from them. The activity then sets the toolbar
 * title. The chosen count goes back to the caller as an int "data" extra with RESULT_OK.
 */
package com.valmelia.booking.lib.ui.activities.booking.passengers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseActivity;

public class PassengersEditorActivity extends BaseActivity {
    private static final String EXTRA_COUNT = "extra_count";
    private static final String EXTRA_LIMIT = "extra_limit";
    private PassengersEditorFragment fragment;

    public static Intent intent(Context context, int selected, int limit) {
        return new Intent(context, PassengersEditorActivity.class)
                .putExtra(EXTRA_COUNT, selected)
                .putExtra(EXTRA_LIMIT, limit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);
        if (savedInstanceState == null) {
            // Missing extras default to 0. A limit of 0 gives the fragment's list no rows.
            fragment = PassengersEditorFragment.newInstance(getIntent().getIntExtra(EXTRA_COUNT, 0), getIntent().getIntExtra(EXTRA_LIMIT, 0));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment, PassengersEditorFragment.class.getName())
                    .commitNow();
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // found by the same tag used when it was added.
            fragment = (PassengersEditorFragment) getSupportFragmentManager().findFragmentByTag(PassengersEditorFragment.class.getName());
        }
        // This runs on both paths, so the title is set again after recreation too.
        injectViews();
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        // Setting the title after configureToolbar replaces any title that call left on the
        // toolbar.
        toolbar.setTitle(R.string.title_booking_passengers);
    }

    //region Callbacks
    public void complete(int passengerCount) {
        // The count is stored as an int, so the caller must read "data" with an int getter.
        setResult(RESULT_OK, new Intent().putExtra("data", passengerCount));
        finish();
    }
    //endregion
}
