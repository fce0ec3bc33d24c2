/*
 * Hosts PickupTimeFragment full-screen, sets up its toolbar from the PickupTimeArguments bundle
 * stored under the "data" extra, and returns the chosen pickup details to the caller as a result
 * Intent. Callers build the launch Intent with intent(); onCreate inflates the layout and adds the
 * fragment only on first creation, and onPickupTimeSelect ends the activity with the result.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.ui.base.FullScreenBaseActivity;

public class PickupTimeActivity extends FullScreenBaseActivity {
    private PickupTimeFragment fragment;

    /**
     * Must run after setContentView, since it looks up R.id.content; when the place is hidden, the
     * content's top margin becomes toolbar height plus status bar height, e.g. 56px + 24px = 80px.
     */
    protected void injectViews() {
        configureToolbar();

        final PickupTimeArguments arguments = new PickupTimeArguments(getIntent().getBundleExtra("data"));
        if (!arguments.isShowPlace()) {
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setTitle(R.string.pickup_time_title);
            FrameLayout contentLayout = (FrameLayout) findViewById(R.id.content);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentLayout.getLayoutParams());
            params.setMargins(0,
                    getResources().getDimensionPixelSize(R.dimen.toolbar_height) + getResources().getDimensionPixelSize(R.dimen.statusbar_height),
                    0, 0);
            contentLayout.setLayoutParams(params);
        }

        super.injectViews();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_pickup);
        injectViews();
        // commitNow attaches the fragment synchronously; on recreation the fragment manager
        // restores it itself, so it is only looked up by tag, because adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            this.fragment = PickupTimeFragment.newInstance(getIntent().getBundleExtra("data"));
            getSupportFragmentManager().beginTransaction().add(R.id.content, this.fragment, PickupTimeFragment.TAG).commitNow();
            return;
        }
        this.fragment = (PickupTimeFragment) getSupportFragmentManager().findFragmentByTag(PickupTimeFragment.TAG);
    }

    public void onPickupTimeSelect(BookingDate bookingDate, int holdOff, boolean isLanding, String flight, BookingStop stop, String departureAirport) {
        Intent intent = new Intent();
        intent.putExtra("date", bookingDate);
        intent.putExtra("hold_off", holdOff);
        intent.putExtra("linked", isLanding);
        intent.putExtra("flight_number", flight);
        intent.putExtra("departureAirport", departureAirport);
        intent.putExtra("booking_stop", (Parcelable) stop);
        // -1 is Activity.RESULT_OK; stop is cast to Parcelable to pick that putExtra overload.
        setResult(-1, intent);
        finish();
    }

    /**
     * Replace removes whatever is already in dialog_container; commit runs asynchronously.
     */
    public void showDialog_(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.dialog_container, fragment, "dialog_fragment").commit();
    }

    public static Intent intent(Context activity, PickupTimeArguments arguments) {
        return new Intent(activity, PickupTimeActivity.class).putExtra("data", arguments.toBundle());
    }
}
