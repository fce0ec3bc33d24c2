/*
 * Hosts the extras-selection screen: it reads the caller's current extra values from its launch
 * intent, gives them to one BookingExtrasFragment, and when that fragment reports a choice it
 * returns the chosen extras as its result and closes. Callers build the launch intent with
 * intent() and read the list back under the "data" key.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BookingExtrasActivity extends BaseActivity {
    public static final String EXTRA_BOOKING_EXTRAS = "extra_booking_extras";

    private static final String TAG_FRAGMENT = BookingExtrasFragment.class.getSimpleName();

    private BookingExtrasFragment fragment;

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.title_booking_extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);

        injectViews();

        // A new fragment is created only on a fresh start; after recreation the fragment manager
        // has already restored it, so it is found by tag rather than added a second time.
        if (savedInstanceState == null) {
            fragment = BookingExtrasFragment.newInstance(getIntent().getParcelableArrayListExtra(EXTRA_BOOKING_EXTRAS));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG_FRAGMENT).commitNow();
        } else {
            fragment = (BookingExtrasFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        }
    }

    public void onSelect(List<BookingExtra> selectedExtras) {
        // The list is copied into an ArrayList because the intent extra needs that type.
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", new ArrayList<>(selectedExtras)));
        finish();
    }

    public static Intent intent(Context context, List<BookingExtraValue> extraValues) {
       return new Intent(context, BookingExtrasActivity.class).putParcelableArrayListExtra(EXTRA_BOOKING_EXTRAS, new ArrayList<>(extraValues));
    }
}
