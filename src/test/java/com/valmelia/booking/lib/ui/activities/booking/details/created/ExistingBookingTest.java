/*
 * Drives the app under Robolectric against the test server. Each test signs a user in, creates a
 * booking through the server, and moves it on a set number of status steps with server.advance. It
 * then opens the booking from a tab of the bookings list and acts on the details screen.
 * Assertions check the screen, the started intents, and the server's own record of the booking or
 * its outbox of e-mails. Some tests first switch on a flag in the app's shared preferences,
 * because the option under test depends on it. The server field is set inside open, and every test
 * calls open, directly or through completed, before it reads that field.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.booking.rating.RateActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import antistatic.spinnerwheel.AbstractWheel;

import stubs.bookingserver.BookingServer;

/** A booking made on the server, opened from the bookings list: tracked, cancelled, repeated, receipted, rated, checked in. */
@RunWith(RobolectricTestRunner.class)
public class ExistingBookingTest {

    /**
     * A JSON fragment, not a whole object: the stops array with a type 0 stop first and a type 1
     * stop second. open wraps it in braces together with a date and the fixed service and mop
     * fields.
     */
    private static final String STOPS = "\"stops\":[{\"type\":0,\"latitude\":51.5079,\"longitude\":-0.129,\"address\":\"Trafalgar Square\"},"
            + "{\"type\":1,\"latitude\":51.52,\"longitude\":-0.1,\"address\":\"Old Street\"}]";

    /**
     * Shared by in(), which writes the dates sent to the server, and by the time-change test,
     * which parses and reformats the server's date to build its expected value.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm"); // the server's dates, London time

    static {
        // Fixing the zone makes in() and the expected strings come out in London time, whatever
        // the JVM's default zone is.
        FORMAT.setTimeZone(TimeZone.getTimeZone("Europe/London"));
    }

    /**
     * JUnit builds a new instance for each test, so each test drives its own app.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Stays null until open assigns it.
     */
    private BookingServer server;

    /** Signs in, books (as from another device), moves the booking on and opens it from the bookings list's tab. */
    private long open(String stopsAndDate, int steps, String tab) throws Exception {
        BookedUser ann = new BookedUser(TestAndroidBookingApp.server);
        ann.signIn(app);
        server = TestAndroidBookingApp.server;
        // The body becomes, for example, {"stops":[...],"date":"ASAP","service":1,"mop":3}. The
        // returned id is the server's id for the booking.
        long id = ann.book("{" + stopsAndDate + ",\"service\":1,\"mop\":3}");
        // Each advance moves the booking one status step. The tests use 0 (still booked), 1, 2
        // (shown as "On route to pickup") and 5 (finished, so the rating screen opens).
        for (int i = 0; i < steps; i++) {
            server.advance(id);
        }
        // Starts the bookings list straight from the navigation manager's intent, built on the
        // current top activity, rather than through the drawer.
        app.start(Injector.getInstance().inject(NavigationManager.class).getBookingsListIntent(app.top()));
        app.tap(tab);
        app.frames(40); // the tab's page slides in
        // Tapping the row's first-stop text makes the booking's screen the top activity.
        app.tap("text_first_stop");
        return id;
    }

    private long completed() throws Exception {
        long id = open(STOPS + ",\"date\":\"ASAP\"", 5, "History");
        assertTrue(app.top() instanceof RateActivity); // a finished ride asks for a rating first
        return id;
    }

    /** The options ("More") of the toolbar, once its menu is shown. */
    private void more() {
        // The More item may not be shown yet when the screen has just opened, so the wait runs
        // before the click.
        assertTrue(app.waitFor(() -> app.shown("action_more")));
        app.click("action_more");
    }

    /** What a tap on the view starts outside the app (the dialler, the share sheet). */
    private Intent started(String id) throws InterruptedException {
        // The view is scrolled into view and clicked directly, without going through the driver's
        // tap.
        app.scrollTo(id);
        app.reach(id).performClick();
        // Polls up to 100 times with 20 ms pauses. Each round idles the main looper first, so the
        // posted click handling runs before the shadow's started-activity queue is checked.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity takes the intent off the shadow's queue, so a second call to
            // started sees only newer starts.
            Intent next = shadowOf(app.top()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started by " + id);
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** A pickup at Heathrow meeting flight VM262, landing and picked up the given minutes from now. */
    private static String airportPickup(long landing, long pickup) {
        // The pickup stop carries the flight number and a scheduled landing date. For example,
        // airportPickup(-10, 60) means the flight landed ten minutes ago and the pickup is due in
        // an hour.
        return "\"stops\":[{\"type\":0,\"latitude\":51.47,\"longitude\":-0.4543,\"address\":\"Heathrow Airport Terminal 2\",\"flightNumber\":\"VM262\","
                + "\"scheduledLandingDate\":\"" + in(landing) + "\"},{\"type\":1,\"latitude\":51.52,\"longitude\":-0.1,\"address\":\"Old Street\"}],"
                + "\"date\":\"" + in(pickup) + "\"";
    }

    private static String in(long minutes) {
        // Adds minutes × 60,000 ms to the server's clock, not the device's; negative minutes give
        // a past time. For example, in(30) is half an hour after the server's now.
        return FORMAT.format(new Date(TestAndroidBookingApp.server.now() + minutes * 60_000));
    }

    @Test
    public void detailsFollowTheBookingAsTheServerMovesIt() throws Exception {
        long id = open(STOPS + ",\"date\":\"ASAP\"", 2, "Current");
        assertEquals("On route to pickup", text("text_booking_status"));
        assertEquals("Sam Okafor", text("text_driver_name"));
        assertEquals("LX19 ABC", text("text_reg_number_vehicle"));
        assertEquals("Trafalgar Square", text("address"));
        // Only proves that the price label can be reached by scrolling.
        app.reach("label_price"); // the booking's price, on the screen below the page

        server.advance(id); // seen while watching, at the next look-up of the vehicle (every 15 s here)
        // The app looks the vehicle up every 15 s, so the wait allows 30. This first wait checks
        // only the prefix.
        assertTrue(app.waitFor(30, () -> text("text_booking_status").startsWith("Arrived")));
        // Accepts both a 24-hour time and a 12-hour time with AM/PM, so the check holds under
        // either clock setting.
        assertTrue(app.waitFor(() -> text("text_booking_status").matches("Arrived at \\d\\d:\\d\\d( [AP]M)?")));
    }

    @Test
    public void callUsDialsTheCompanyAndShareSendsTheTrackingLink() throws Exception {
        long id = open(STOPS + ",\"date\":\"ASAP\"", 2, "Current");
        Intent dial = started("button_call_us");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+442079460000", dial.getData().getSchemeSpecificPart()); // the company's phone
        // The share button starts a chooser; the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = started("button_share_tracking").getParcelableExtra(Intent.EXTRA_INTENT);
        // The tracking link ends in the booking's id, so it is tied to this booking.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/track/" + id));
    }

    @Test
    public void cancelAfterAskingCancelsOnTheServerAndGoesHome() throws Exception {
        long id = open(STOPS + ",\"date\":\"ASAP\"", 1, "Current");
        more();
        app.click("button_cancel_booking");
        // Confirms the dialog; without this the booking stays uncancelled.
        app.click("Yes");
        assertTrue(app.top() instanceof PickupScreenActivity);
        assertEquals("cancelled", server.booking(id).get("status").getAsString());
    }

    @Test
    public void repeatingAPastBookingOpensItsCopyForConfirming() throws Exception {
        completed();
        app.click("toolbar_button"); // Skip the rating
        more();
        app.click("button_repeat_booking");
        assertTrue(app.top() instanceof BookingDetailsActivity);
        // The false default makes the check fail if the extra is missing.
        assertTrue(app.top().getIntent().getBooleanExtra("extra_editable", false));
    }

    @Test
    public void receiptIsEmailedToTheGivenAddress() throws Exception {
        completed();
        app.click("toolbar_button");
        more();
        // The first click opens the e-mail field; the second, on the dialog's button with the same
        // id, sends the receipt.
        app.click("button_send_receipt");
        app.type("edit_email", "accounts@example.com");
        app.click("button_send_receipt");
        List<JsonObject> outbox = server.outbox();
        // The newest mail is the one just sent.
        JsonObject mail = outbox.get(outbox.size() - 1);
        assertEquals("accounts@example.com", mail.get("to").getAsString());
        assertTrue(mail.get("text").getAsString().startsWith("Receipt for booking"));
    }

    @Test
    public void lowRatingWithItsReasonReachesTheServer() throws Exception {
        long id = completed();
        View bar = app.view("rating_bar"); // the driver's page
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); // one star
        // Lets the reasons for a low rating appear before their rows are looked up.
        app.settle();
        assertFalse(app.inRow("Rude", "selected_flag").isShown()); // no reason ticked yet
        app.tap("Rude");
        assertTrue(app.inRow("Rude", "selected_flag").isShown());
        app.click("button_next"); // the vehicle's page, left unrated
        app.click("button_submit");
        // Only the driver's answer is read, as the first question, because the vehicle's page is
        // left unrated.
        JsonObject answer = server.booking(id).getAsJsonObject("rating").getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals("driver", answer.get("name").getAsString());
        assertEquals(1, answer.get("rating").getAsInt());
        assertEquals("Rude", answer.get("reason").getAsString());
    }

    @Test
    public void readyOnceTheFlightHasLandedChecksIn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_READY_ENABLED, true).commit();
        // Flight landed ten minutes ago, pickup in an hour, and no steps, so the booking is still
        // booked.
        long id = open(airportPickup(-10, 60), 0, "Current");
        app.click("button_ready");
        assertTrue(server.booking(id).get("isCheckedIn").getAsBoolean());
        // Once checked in, the Ready button is removed from the layout.
        assertEquals(View.GONE, app.view("button_ready").getVisibility());
    }

    @Test
    public void pickupTimeOfAnAcceptedAirportPickupChanges() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_CHANGE_TIME_ENABLED, true).commit();
        // Landing 23.5 hours ahead and pickup 24 hours ahead.
        long id = open(airportPickup(24 * 60 - 30, 24 * 60), 0, "Current");
        // The booked date is kept as the server wrote it, so the expected value uses the same text
        // form.
        String booked = server.booking(id).get("date").getAsString();
        server.accept(id); // a driver takes it ahead: the options come back while it is still booked
        // Leaving and coming back reloads the screen, so its options reflect the accepted state.
        app.leaveAndReturn();
        more();
        app.click("button_edit_time");
        assertTrue(app.top() instanceof PickupTimeActivity);
        AbstractWheel hours = (AbstractWheel) app.view("hours");
        int step = hours.getCurrentItem() < 12 ? 1 : -1; // an hour later, or earlier after noon: the day's hours wrap round
        hours.setCurrentItem(hours.getCurrentItem() + step);
        app.click("select");
        // Shifts the booked time by exactly one hour in the step's direction. For example, a wheel
        // at 14 gives step -1, so 14:30 booked expects 13:30.
        String moved = FORMAT.format(new Date(FORMAT.parse(booked).getTime() + step * 3_600_000L));
        assertEquals(moved, server.booking(id).get("date").getAsString());
    }

    @Test
    public void timeOrCallOptionsStillDialAfterRotation() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_CHANGE_TIME_ENABLED, true).commit();
        open(STOPS + ",\"date\":\"ASAP\"", 2, "Current");
        // The menu is opened before recreation, so the call option must survive the activity being
        // rebuilt.
        more();
        app.recreate();
        // The controller option dials the same company number that Call us does.
        Intent dial = started("button_call_controller");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+442079460000", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void noDriversOffersToTryAgain() throws Exception {
        // Booked for 30 minutes ahead and advanced one step, then opened from History.
        long id = open("\"stops\":[{\"type\":0,\"latitude\":51.2362,\"longitude\":-0.5704,\"address\":\"Guildford\"},"
                + "{\"type\":1,\"latitude\":51.52,\"longitude\":-0.1,\"address\":\"Old Street\"}],\"date\":\"" + in(30) + "\"", 1, "History");
        // no car is near Guildford when the driver search starts
        assertEquals("No drivers are available right now. Try again?", text("message"));
        // Trying again puts the booking back to booked, and the driver slot shows the search.
        app.click("Try again");
        assertEquals("booked", server.booking(id).get("status").getAsString());
        assertEquals("Searching for a driver", text("text_driver_name"));
    }
}
