/*
 * Hosts the flight details screen for one booking stop and date, and returns the selected flight
 * data to the caller as an activity result. intent() packs the stop and date into extras. onCreate
 * passes them to a new FlightDetailsFragment, or finds the restored one by tag.
 * onFlightDateSelected sets RESULT_OK with the chosen values and finishes. Back presses reach the
 * fragment before the default handling, showSolidDialog can cover the whole window with another
 * fragment, and each resume logs a screen-view event.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.FlightStatus;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.base.OnBackPressListenerFragment;
import com.valmelia.booking.lib.utils.ParametersBuilder;

import java.util.Date;

public class FlightDetailsActivity extends BaseActivity {

    /**
     * Typed as the back-press interface so onBackPressed can notify it; in onCreate it is set to
     * the FlightDetailsFragment added or restored under FlightDetailsFragment.TAG.
     */
    private OnBackPressListenerFragment fragment;
    private static final String EXTRA_BOOKING_STOP = "extra_booking_stop";
    private static final String EXTRA_DATE = "date";

    @Override
    protected void injectViews() {
        configureToolbar();

        toolbar.setTitle(getString(R.string.flight_details));
    }

    @Override
    public void onBackPressed() {
        // The fragment is told first, then super.onBackPressed runs in every case, so the fragment
        // cannot stop the back navigation.
        fragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_flight_details);
        injectViews();

        if (savedInstanceState == null) {
            // Both values come from the extras written by intent(); whatever stop and date were
            // passed there, including null, reach the fragment.
            fragment = FlightDetailsFragment.newInstance((BookingStop) getIntent().getParcelableExtra(EXTRA_BOOKING_STOP), (Date) getIntent().getSerializableExtra(EXTRA_DATE));
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, FlightDetailsFragment.TAG).commitNow();
        } else {
            // A restored fragment is found by the same TAG used when adding it, instead of being
            // added again.
            fragment = (FlightDetailsFragment) getSupportFragmentManager().findFragmentByTag(FlightDetailsFragment.TAG);
        }
    }

    public void showSolidDialog(Fragment fragment) {
        // Replaces the window's root content view (android.R.id.content, not the R.id.content
        // container of the details fragment). The transaction goes on the back stack under the
        // fragment's class name, so back pops it and the earlier screen returns.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content,fragment,"dialog_fragment")
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void onFlightDateSelected(Date date, String flightNumber, FlightStatus status, Address address, String departureAirport, int flightDelay) {
        // Result keys are literals: "date" matches EXTRA_DATE, and the other keys appear only
        // here, so the caller must read exactly these names. The cast to Parcelable picks the
        // Parcelable overload of putExtra for the address.
        setResult(RESULT_OK, new Intent()
                .putExtra("date", date)
                .putExtra("flightStatus", status)
                .putExtra("flight_number", flightNumber)
                .putExtra("departureAirport", departureAirport)
                .putExtra("flightDelay", flightDelay)
                .putExtra("address", (Parcelable) address)
        );
        // Finishing right after setResult makes this selection the result the caller receives.
        finish();
    }

    public static Intent intent(Context context, BookingStop stop, Date date){
        // Stop and date go into one Bundle under the same keys onCreate reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BOOKING_STOP,stop);
        bundle.putSerializable(EXTRA_DATE,date);
        Intent i = new Intent(context, FlightDetailsActivity.class);
        i.putExtras(bundle);
        return i;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a dialog fragment or another activity logs the
        // screen view again.
        EventLogger.logEvent("booking_screen_view", new ParametersBuilder()
                .put("screen_name", "Flight_checker_screen")
                .build());
    }
}
