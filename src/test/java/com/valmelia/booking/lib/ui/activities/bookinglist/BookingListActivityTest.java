/*
 * Checks the bookings list reached through the drawer, on a fixed 360x800 dp screen. Bookings are
 * made on the server through a BookedUser before signing in. Rows are then read straight from each
 * tab's adapter: tab 0 holds current bookings and tab 1 holds past ones. The tests cover both
 * tabs' contents, paging of the current tab, a flag-controlled flight number, surviving
 * recreation, and opening a row.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;
import com.valmelia.booking.lib.ui.adapters.BookingListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BookingListActivityTest {
    private final AppDriver app = new AppDriver();
    private final BookedUser user;

    public BookingListActivityTest() throws Exception {
        user = new BookedUser(TestAndroidBookingApp.server);
    }

    @Test
    public void historyFromTheDrawerListsCurrentAndPastBookingsAndOpensOne() throws Exception {
        List<Long> current = new ArrayList<>(), past = new ArrayList<>();
        for (int day = 1; day <= 3; day++) {
            current.add(user.book(day, false));
        }
        for (int i = 0; i < 4; i++) {
            // Four finished bookings for the past tab.
            past.add(user.completed());
        }
        // Taken after the rides finish, so every past row's date must lie before it.
        long done = System.currentTimeMillis();
        user.signIn(app);

        DrawerActivityTest.open(app, "History");
        // Waiting on the past tab first ensures both pages have loaded before their rows are
        // compared.
        assertTrue(app.waitFor(() -> rows(1).size() == 4));
        // Exactly three current rows, and all three created ones among them.
        assertTrue(ids(rows(0)).containsAll(current) && rows(0).size() == 3);
        assertTrue(ids(rows(1)).containsAll(past));
        assertTrue(rows(1).stream().allMatch(b -> b.getBookingDate().getDate().getTime() < done)); // picked up, not "now"

        long first = rows(0).get(0).getRemoteId();
        list(0).getChildAt(0).performClick();
        app.settle();
        assertTrue(app.top() instanceof BookingDetailsActivity);
        // The extra's default of 0 makes the check fail if no id was passed.
        assertEquals(first, app.top().getIntent().getLongExtra(BookingDetailsActivity.EXTRA_BOOKING_ID, 0));
    }

    @Test
    public void scrollingToTheEndOfCurrentBookingsLoadsTheNextPage() throws Exception {
        for (int day = 1; day <= 12; day++) {
            user.book(day, false);
        }
        user.signIn(app);
        DrawerActivityTest.open(app, "History");
        assertTrue(app.waitFor(() -> rows(0).size() == 10)); // the server's page

        // Scrolling far past the last of ten rows asks for the next page, which adds the remaining
        // two.
        list(0).scrollBy(0, 100_000);
        assertTrue(app.waitFor(() -> rows(0).size() == 12));
    }

    @Test
    public void rowsShowTheFlightNumberWhenTheSettingsAskForIt() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_ENABLE_FLIGHT_NUMBER, true).commit();
        // Posted directly, so the pickup stop carries a flight number, which the row shows only
        // while the flag is on.
        user.post("booking/update", "{\"date\":\"ASAP\",\"service\":\"1\",\"mop\":3,\"stops\":[{\"type\":0,\"latitude\":51.4723,"
                + "\"longitude\":-0.4885,\"address\":\"Heathrow Terminal 5\",\"flightNumber\":\"VM117\"},{\"type\":1,"
                + "\"latitude\":51.5081,\"longitude\":-0.0759,\"address\":\"Tower of London\"}]}");
        user.signIn(app);
        DrawerActivityTest.open(app, "History");

        assertTrue(app.waitFor(() -> rows(0).size() == 1));
        assertEquals("VM117", ((TextView) app.view("text_flight_number")).getText().toString());
        assertTrue(app.view("text_flight_number").isShown());
    }

    @Test
    public void listStillShowsTheBookingsAfterRotationAndAfterARestoreInANewProcess() throws Exception {
        long id = user.book(1, false);
        user.signIn(app);
        DrawerActivityTest.open(app, "History");
        assertTrue(app.waitFor(() -> rows(0).size() == 1));

        app.recreate();
        assertTrue(app.waitFor(() -> app.shown("text_first_stop")));
        // After both rotation and a restore in a new process, the row must still open the same
        // booking.
        app.restoreInNewProcess();
        assertTrue(app.waitFor(() -> app.shown("text_first_stop")));
        app.tap("text_first_stop");
        assertTrue(app.top() instanceof BookingDetailsActivity);
        assertEquals(id, app.top().getIntent().getLongExtra(BookingDetailsActivity.EXTRA_BOOKING_ID, 0));
    }

    private RecyclerView list(int tab) {
        ViewPager pager = (ViewPager) app.view("viewpager_bookings");
        // requireView throws if the tab's fragment has no view yet, so this is called only once
        // the list is showing.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(R.id.recycler_bookings);
    }

    private List<Booking> rows(int tab) {
        return ((BookingListAdapter) list(tab).getAdapter()).getData();
    }

    private static List<Long> ids(List<Booking> bookings) {
        List<Long> ids = new ArrayList<>();
        bookings.forEach(b -> ids.add(b.getRemoteId()));
        return ids;
    }
}
