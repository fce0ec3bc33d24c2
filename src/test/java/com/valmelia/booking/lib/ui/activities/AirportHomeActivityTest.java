/*
 * Drives the airport flavour through AppDriver, starting each test from the app's launch intent
 * and searching a flight number on the home screen, which should land on the transfer flight
 * details screen. One test follows a scheduled flight through an address search and checks the
 * Booking handed to the details screen. The other checks the message for a flight that is not in
 * the schedule, and that entering a corrected number on the details screen makes the flight
 * selectable.
 */
package com.valmelia.booking.lib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.valmelia.booking.lib.TestAirportBookingApp;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.booking.address.AddressActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The airport flavour's home (its app, AirportBookingApp, on the test device): a transfer booked from a flight number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAirportBookingApp.class)
public class AirportHomeActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    /** From the app's start (anonymous, the default) to the flight's details. */
    private void searchFlight(String number) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, the same route a launcher tap takes.
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertTrue(app.waitFor(() -> app.top() instanceof AirportHomeActivity));
        app.type("editFlightNumber", number);
        app.click("buttonSearch");
        // Checked straight after the click, with no wait, so the details screen must already be on
        // top by then.
        assertTrue(app.top() instanceof TransferFlightDetailsActivity);
    }

    @Test
    public void knownFlightMeetsItsArrivalAndLeadsToTheConfirmScreen() throws Exception {
        searchFlight("VM262");
        // The label is filled after the lookup completes, so the test polls until it shows the
        // expected departure address.
        assertTrue(app.waitFor(() -> ((TextView) app.view("label_departure_airport")).getText().toString()
                .equals("Heathrow Airport Terminal 2, Hounslow TW6 1EW")));
        app.click("button_select");
        assertTrue(app.top() instanceof AddressActivity);
        app.type("search", "tower");
        assertTrue(app.waitFor(() -> app.shown("Tower of London, London EC3N 4AB")));
        app.tap("Tower of London, London EC3N 4AB");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        // Reads the Booking from the top activity's intent extra, so the assertions cover what was
        // passed to the screen, not what it displays.
        Booking booking = app.top().getIntent().getParcelableExtra(BookingDetailsActivity.EXTRA_BOOKING);
        assertEquals("VM262", booking.getPickupStop().getFlightNumber());
        assertEquals("Tower of London, London EC3N 4AB", booking.getDrop().getAddress());
    }

    @Test
    public void unknownFlightIsAnErrorAndACorrectedNumberIsLookedUp() throws Exception {
        searchFlight("VM999");
        assertEquals("Flight VM999 is not in the schedule", ((TextView) app.view("message")).getText().toString());
        assertTrue(!app.view("button_select").isEnabled());
        app.click("close_button");
        // edit_flight_num is the details screen's own field, which is distinct from
        // editFlightNumber on the home screen.
        app.type("edit_flight_num", "VM262");
        // done fires the field's editor action, which starts a new lookup, and the wait lasts
        // until a found flight enables button_select.
        app.done("edit_flight_num");
        assertTrue(app.waitFor(() -> app.view("button_select").isEnabled()));
    }
}
