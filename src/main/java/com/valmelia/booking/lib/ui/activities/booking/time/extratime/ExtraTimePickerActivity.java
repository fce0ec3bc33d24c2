/*
 * Shows a minutes picker and returns the chosen value to the caller as an activity result. A
 * caller builds the launch intent with intent(). onCreate places one ExtraTimePickerFragment
 * seeded from the intent's minutes extra. When the user confirms, the fragment calls complete(),
 * which puts the minutes under the same key and finishes with a slide-down exit animation.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.extratime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.ui.base.BaseActivity;

public class ExtraTimePickerActivity extends BaseActivity {
    /**
     * Key used both for the starting value read in onCreate and for the result put by complete.
     */
    public static final String EXTRA_MINUTES = "minutes";

    @Inject
    BookingPropertiesProvider bookingPropertiesProvider;

    private ExtraTimePickerFragment fragment;

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(getString(R.string.delay_pickup_by_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);

        if (savedInstanceState == null) {
            // Used only when the launching intent has no minutes extra; intents built by intent()
            // always carry one.
            int defaultHoldOffTime = bookingPropertiesProvider.getDefaultHoldOffTime();

            fragment = ExtraTimePickerFragment.newInstance(getIntent().getIntExtra(EXTRA_MINUTES, defaultHoldOffTime));
            // commitNow adds the fragment synchronously, so it is attached before this method
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, ExtraTimePickerFragment.class.getName()).commitNow();
        } else {
            // After recreation the fragment manager restores the fragment, so it is found by the
            // same class-name tag rather than added again, which would stack a second picker in
            // the container.
            fragment = (ExtraTimePickerFragment) getSupportFragmentManager().findFragmentByTag(ExtraTimePickerFragment.class.getName());
        }

        injectViews();
    }

    @Override
    public void finish() {
        // Set before super.finish so both the result path through complete and any other finish
        // use the same exit animation.
        overridePendingTransition(R.transition.not_move, R.transition.slide_down);
        super.finish();
    }

    /**
     * Called by the fragment; a caller reading the result gets the minutes under EXTRA_MINUTES
     * with RESULT_OK.
     */
    public void complete(int minutes) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_MINUTES, minutes));
        finish();
    }

    public static Intent intent(Context context, int minutes) {
        return new Intent(context, ExtraTimePickerActivity.class).putExtra(EXTRA_MINUTES, minutes);
    }
}
