/*
 * Exercises the home screen under Robolectric. Most tests sign in through Home with the device
 * placed at a point, then check the pin's ETA (digits, a dash, digits), the address in the search
 * field, vehicle markers, or where Pickup now leads. Map drags and carousel swipes go through
 * Home's helpers. Results arrive asynchronously, so checks poll with waitFor. The last test hooks
 * RxJava's observable creation to hold two availability requests in a fixed order, and it clears
 * the hook in finally.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import static com.valmelia.booking.lib.ui.activities.booking.map.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.booking.address.AddressActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.internal.operators.OnSubscribeFromCallable;
import rx.plugins.RxJavaHooks;

/** The home screen: the pickup pin's ETA and address, the service carousel, and booking now. */
@RunWith(RobolectricTestRunner.class)
public class PickupScreenActivityTest {

    /**
     * A new driver for each test instance.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void pinShowsEtaAddressAndVehiclesOfTheMapCentre() throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        assertEquals("10 Downing Street, London SW1A 2AA", text(app, "text_search"));
        String eta = text(app, "pin_top_text");
        // The ETA text itself is the failure message, so a wrong format shows what was displayed.
        assertTrue(eta, eta.matches("\\d+-\\d+"));
        // Home.vehicles reads the map's markers by reflection and keeps those tagged as animated
        // vehicles.
        assertTrue(app.waitFor(() -> !Home.vehicles(app).isEmpty()));

        // Moving the map centre must change both the address and the ETA, and the pin text must
        // stay visible.
        Home.drag(app, 300, -300);
        assertTrue(app.waitFor(() -> !text(app, "text_search").startsWith("10 Downing")));
        assertTrue(app.waitFor(() -> !text(app, "pin_top_text").equals(eta)));
        assertEquals(View.VISIBLE, app.view("pin_top_text").getVisibility());
    }

    /** A first start is anonymous (the default): the pin still shows ETA and address, and Pickup now books. */
    @Test
    public void anonymousFirstStartShowsEtaAddressAndBooksNow() throws Exception {
        // No sign-in here: only the device location is set before the package's own launch intent
        // starts the app.
        Home.locate(Home.LAT, Home.LNG);
        Application context = RuntimeEnvironment.getApplication();
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity && !text(app, "text_search").isEmpty()));
        assertTrue(text(app, "pin_top_text").matches("\\d+-\\d+"));
        Home.bookNow(app);
        assertTrue(app.top() instanceof AddressActivity);
    }

    @Test
    public void pointOutsideTheServedAreaIsNotAvailable() throws Exception {
        Home.signIn(app, 52.2053, 0.1218); // Cambridge, beyond the served zone
        assertTrue(app.waitFor(() -> app.view("iv_not_available_sign").getVisibility() == View.VISIBLE));
        assertTrue(text(app, "information").startsWith("Booking is not available here"));
    }

    @Test
    public void swipingTheCarouselChangesServiceAndEta() throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        String saloonEta = text(app, "pin_top_text");
        Home.swipe(app, "cars_min", -200);
        Home.swipe(app, "cars_min", -200); // People carrier, whose nearest car is farther away
        // The expanded pager follows the small carousel to the same index, two pages on.
        assertEquals(2, ((ViewPager) app.view("cars_expanded")).getCurrentItem());
        // The ETA must differ from the first service's ETA and must not be blank.
        assertTrue(app.waitFor(() -> !text(app, "pin_top_text").equals(saloonEta) && !text(app, "pin_top_text").isEmpty()));
    }

    @Test
    public void bookNowOpensTheDropOffSearchAndThePickOpensTheBooking() throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        Home.bookNow(app);
        assertTrue(app.top() instanceof AddressActivity);
        app.type("search", "tower");
        assertTrue(app.waitFor(() -> app.shown("Tower of London, London EC3N 4AB")));
        app.tap("Tower of London, London EC3N 4AB");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        // The chosen drop-off and the device's point travel to the details screen inside the
        // booking parcel.
        Booking booking = app.top().getIntent().getParcelableExtra(BookingDetailsActivity.EXTRA_BOOKING);
        assertEquals("10 Downing Street, London SW1A 2AA", booking.getPickupStop().getAddress());
        assertEquals("Tower of London, London EC3N 4AB", booking.getDrop().getAddress());
    }

    /**
     * Two availability checks that overlap: the pin moves on while the server (its lock held here)
     * still holds the first check, and the second check, once its call is taken, waits in the home's
     * switchMap until the first request has ended (five seconds at most). The home ends with the
     * last point's address and ETA, and no error.
     */
    @Test
    public void overlappingChecksEndWithTheLastPointAndNoError() throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        AtomicInteger taken = new AtomicInteger();
        AtomicReference<Thread> first = new AtomicReference<>();
        CountDownLatch firstEnded = new CountDownLatch(1), secondTaken = new CountDownLatch(1);
        // While set, this hook sees every Observable that is created, so it must let unrelated
        // ones through unchanged.
        RxJavaHooks.setOnObservableCreate(onSubscribe -> {
            // Only fromCallable observables created from within WsClient.checkBookingAvailability,
            // found by scanning the current stack, are touched.
            if (!(onSubscribe instanceof OnSubscribeFromCallable) || Arrays.stream(new Throwable().getStackTrace())
                    .noneMatch(f -> f.getClassName().equals(WsClient.class.getName()) && f.getMethodName().equals("checkBookingAvailability"))) {
                return onSubscribe;
            }
            // The first check is wrapped to record the thread it runs on, and to count down
            // firstEnded whether its call returns or throws.
            if (taken.incrementAndGet() == 1) {
                return subscriber -> {
                    first.set(Thread.currentThread());
                    try {
                        onSubscribe.call(subscriber);
                    } finally {
                        firstEnded.countDown();
                    }
                };
            }
            // Any later check blocks here, on the thread creating it, for at most five seconds
            // until the first has ended. An interrupt is passed on by restoring the flag.
            try {
                firstEnded.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            secondTaken.countDown();
            return onSubscribe;
        });
        try {
            // Holding the server object's lock keeps the first check waiting for its reply while
            // the second one starts.
            synchronized (TestAndroidBookingApp.server) {
                Home.drag(app, 300, -300);
                // The first check counts as in flight once its thread is inside
                // readResponseHeaders, meaning the request has been sent and the reply is awaited.
                assertTrue(app.waitFor(() -> first.get() != null && Arrays.stream(first.get().getStackTrace())
                        .anyMatch(f -> f.getMethodName().equals("readResponseHeaders"))));
                Home.drag(app, 300, 300);
                // Passes even if the first never ends, since the hook gives up after five seconds
                // and then counts down.
                assertTrue(app.waitFor(30, () -> secondTaken.getCount() == 0));
            }
            // Checked after the lock is released, so both requests can complete.
            assertTrue(app.waitFor(() -> !text(app, "text_search").startsWith("10 Downing") && text(app, "pin_top_text").matches("\\d+-\\d+")));
            // On failure the message is the dumped view tree.
            assertFalse(app.tree(), app.shown("No connection. Check your network and try again."));
        } finally {
            // Clears the global hook so later tests create observables untouched.
            RxJavaHooks.setOnObservableCreate(null);
        }
    }
}
