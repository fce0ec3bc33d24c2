/*
 * Hosts the count-picker fragment for one booking extra passed in the launch intent and titles the
 * toolbar with that extra's name. The edited extra goes back to the caller as an OK result under
 * the key "data". The fragment reports completion through complete, which sets the result and
 * closes the screen with a slide-down transition.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras.countpicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.ui.base.BaseActivity;

public class BookingExtrasCountPickerActivity extends BaseActivity {
    private static final String EXTRA_VALUE = "extra_value";
    private static final String TAG_FRAGMENT = BookingExtrasCountPickerFragment.class.getName();
    private BookingExtrasCountPickerFragment fragment;

    /**
     * BookingExtra must be Parcelable for this cast to succeed; onCreate and injectViews read the
     * same extra back.
     */
    public static Intent intent(Context context, BookingExtra bookingExtra) {
        return new Intent(context, BookingExtrasCountPickerActivity.class)
                .putExtra(EXTRA_VALUE, (Parcelable) bookingExtra);
    }

    public void complete(BookingExtra bookingExtra) {
        setResult(RESULT_OK, new Intent().putExtra("data", (Parcelable) bookingExtra));
        finish();
    }

    @Override
    public void finish() {
        overridePendingTransition(R.transition.not_move, R.transition.slide_down);

        super.finish();
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(((BookingExtra)getIntent().getParcelableExtra(EXTRA_VALUE)).getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_simple_fragment_activity);

        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, so it is looked up by tag to avoid adding a duplicate.
        if (savedInstanceState == null) {
            this.fragment = BookingExtrasCountPickerFragment.newInstance((BookingExtra) getIntent().getParcelableExtra(EXTRA_VALUE));

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment, TAG_FRAGMENT)
                    .commitNow();
        } else {
            this.fragment = (BookingExtrasCountPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        }

        injectViews();
    }
}
