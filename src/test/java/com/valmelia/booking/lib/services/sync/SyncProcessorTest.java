/*
 * Checks that SyncProcessor brings server bookings into the local database after signing in, after
 * returning to the app, and on a direct synchronize call. It also checks that a saved business
 * sync statistic is read back correctly. The tests create or advance bookings on the app's test
 * server, then wait through AppDriver until stored finds the booking or the screen shows the
 * change. A receiver counts data_updated broadcasts, which lets a test wait until a sync is over
 * before it goes on.
 */
package com.valmelia.booking.lib.services.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.preference.PreferenceWriter;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SyncProcessorTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();
    /**
     * Counts the data_updated broadcasts seen during this test, each one counted as a sync that
     * changed local data.
     */
    private final AtomicInteger updates = new AtomicInteger();
    private BookedUser customer;

    @Before
    public void setUp() throws Exception {
        customer = new BookedUser(TestAndroidBookingApp.server);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.incrementAndGet();
            }
        }, new IntentFilter("com.magenta.booking.android.action.data_updated"));
    }

    /** Whether the app keeps the server's booking in its local database. */
    public static boolean stored(long bookingId) {
        try {
            return Injector.getInstance().inject(BookingDataBaseHelper.class).getBookingByRemoteId(bookingId) != null;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void signInBringsTheAccountsBookings() throws Exception {
        // The booking is made before signing in, so only the sign-in sync can bring it to the
        // device.
        long id = customer.book(0, false);
        customer.signIn(app);
        assertTrue(app.waitFor(() -> stored(id)));
    }

    /** From the anonymous first start (the default), whose sync has run, signing in syncs the signed-in profile. */
    @Test
    public void signInFromTheAnonymousStartBringsTheAccountsBookings() throws Exception {
        long id = customer.book(0, false);
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Waiting for at least one update makes sure the anonymous start's sync has run before the
        // personal login begins.
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity && updates.get() > 0));
        DrawerActivityTest.open(app, "Add Personal account");
        app.click("button_existing_account");
        app.type("et_email", BookedUser.EMAIL);
        app.type("et_password", customer.password);
        app.click("login_button");
        assertTrue(app.waitFor(() -> stored(id)));
    }

    @Test
    public void returnToTheAppBringsWhatChangedMeanwhile() throws Exception {
        customer.signIn(app);
        assertTrue(app.waitFor(() -> updates.get() > 0)); // the sign-in sync is over
        // The booking is made after the sign-in sync is over, so only the sync on returning to the
        // app can bring it.
        long id = customer.book(0, false);
        app.leaveAndReturn(2500);
        assertTrue(app.waitFor(() -> stored(id)));
    }

    @Test
    public void bookingChangedOnTheServerShowsInTheOpenListWithinOneLoop() throws Exception {
        customer.signIn(app);
        long id = customer.book(0, false);
        Injector.getInstance().inject(SyncProcessor.class).synchronize();
        assertTrue(app.waitFor(() -> stored(id)));
        TestAndroidBookingApp.server.advance(id); // allocated
        TestAndroidBookingApp.server.advance(id); // on route
        // The list is opened after the server moved the booking on twice, and the test waits until
        // its row shows the on-route status.
        app.start(Injector.getInstance().inject(NavigationManager.class).getBookingsListIntent(context));
        String onRoute = context.getString(R.string.status_on_route);
        assertTrue(app.waitFor(() -> ((TextView) app.view("text_status")).getText().toString().contains(onRoute)));
    }

    /** A business statistic read in a new process, as LoginManager reads it, keeps its revision for the business mode. */
    @Test
    public void aSavedBusinessRevisionIsReadBackForTheBusinessMode() {
        PreferenceWriter preferences = new PreferenceWriter(context.getSharedPreferences("sync", Context.MODE_PRIVATE));
        SyncStatistic saved = new SyncStatistic();
        saved.setBusinessActive(true);
        saved.setHistoryRevisionOfNewestBooking(5000);
        // The statistic is written under the ".bs" key and then read into a new object, as a new
        // process would read it.
        preferences.write(".bs", saved);

        SyncStatistic restored = new SyncStatistic();
        preferences.read(".bs", restored);
        restored.setBusinessActive(true); // as the next sync does, before it marks the bookings synced
        restored.setBookingsSynced(true);
        // The restored statistic gives back the saved revision of 5000 once the business and
        // synced flags are set again.
        assertEquals(5000, restored.getHistoryRevision());
    }
}
