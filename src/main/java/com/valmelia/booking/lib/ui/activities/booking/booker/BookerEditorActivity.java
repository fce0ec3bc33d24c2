/*
 * Hosts one BookerEditorFragment that edits the Passenger passed in the launch intent, and returns
 * the edited Passenger to the caller as an activity result once the fragment calls complete().
 */
package com.valmelia.booking.lib.ui.activities.booking.booker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.ui.base.BaseActivity;

public class BookerEditorActivity extends BaseActivity {
    private static final String EXTRA_PASSENGER = "extra_passenger";

    private BookerEditorFragment fragment;

    /**
     * The result is RESULT_OK with the passenger under the "data" key, and finish() delivers it to
     * the activity that started this one.
     */
    public void complete(Passenger passenger){
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", (Parcelable) passenger));
        finish();
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.title_booker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);

        // On first creation the fragment is built from the intent extra. After recreation the
        // fragment manager has already restored it, so it is looked up by the same class-name tag
        // instead of being added a second time.
        if (savedInstanceState == null){
            Passenger passenger = getIntent().getParcelableExtra(EXTRA_PASSENGER);
            fragment = BookerEditorFragment.newInstance(passenger);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, BookerEditorFragment.class.getName())
                    .commitNow();
        } else {
            fragment = (BookerEditorFragment) getSupportFragmentManager().findFragmentByTag(BookerEditorFragment.class.getName());
        }

        injectViews();
    }

    /**
     * Stores the passenger under the same key that onCreate reads back.
     */
    public static Intent intent(Context context, Passenger passenger){
        return new Intent(context, BookerEditorActivity.class).putExtra(EXTRA_PASSENGER, (Parcelable) passenger);
    }
}
