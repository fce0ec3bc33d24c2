/*
 * Tests what happens to Firebase messages sent to the signed-in customer. Each message is built as
 * a Bundle and passed straight to PushMessagingService.onMessageReceived. The tests then read the
 * PendingIntent of the newest notification, start its intents through AppDriver, and check which
 * screen ends up on top. Each test signs in a BookedUser first, and uses the app's test server
 * both to create bookings and cards and to read the delivery receipts the app sends back. The
 * tests cover opening a booking's details or its rating, falling back to the home screen,
 * switching accounts, marking a declined card, acknowledging each message, and wiping the local
 * bookings.
 */
package com.valmelia.booking.lib.services.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.services.sync.SyncProcessorTest;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();
    /**
     * A new customer for each test, signed in before the test runs.
     */
    private BookedUser customer;

    @Before
    public void signIn() throws Exception {
        customer = new BookedUser(TestAndroidBookingApp.server);
        customer.signIn(app);
    }

    private static <T> T inject(Class<T> type) {
        return Injector.getInstance().inject(type);
    }

    private String contactId() {
        // Messages carry the contact id of the signed-in user, which tells the app that the
        // message belongs to the current account.
        return inject(LoginManager.class).getCurrentUser().getContactId();
    }

    /** Delivers a message as the device's Firebase would: data, with a notification part when shown. */
    private void push(boolean shown, String... data) {
        Bundle bundle = new Bundle();
        // Only a shown message gets a title and a body, so messages with shown set to false carry
        // data alone.
        if (shown) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.notification.title", "Valmelia");
            bundle.putString("gcm.notification.body", "News about your booking");
        }
        // The data comes as key and value pairs, so an odd number of strings makes the last pair
        // read past the end of the array.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // A new service is built and created for each message, and settle lets the work it posts
        // finish before the test reads the notifications.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        app.settle();
    }

    /** The screens the latest notification's tap starts, top one last. */
    private Intent[] latest() {
        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // The saved intents form the back stack that the tap starts, with the screen the user sees
        // last in the array.
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntents();
    }

    private void tap() {
        // The intents are started in order, so the back stack is rebuilt with the last intent on
        // top.
        for (Intent intent : latest()) {
            app.start(intent);
        }
    }

    /** A booking of the signed-in account, already brought to the device by a sync. */
    private long bookAndSync() throws Exception {
        long id = customer.book(0, false);
        // The booking must be in the local database before the message comes, because tapping
        // opens a stored booking.
        inject(SyncProcessor.class).synchronize();
        assertTrue(app.waitFor(() -> SyncProcessorTest.stored(id)));
        return id;
    }

    @Test
    public void allocatedBookingOpensItsDetails() throws Exception {
        long id = bookAndSync();
        push(true, "notificationType", "ALLOCATED_TO_DRIVER", "jobId", String.valueOf(id), "contactId", contactId());
        tap();
        assertEquals(BookingDetailsActivity.class, app.top().getClass());
        assertEquals(id, app.top().getIntent().getLongExtra(BookingDetailsActivity.EXTRA_BOOKING_ID, 0));
    }

    @Test
    public void messageTappedInTheTrayWhileTheAppWasAwayOpensTheBookingThroughTheSplash() throws Exception {
        long id = bookAndSync();
        // Firebase shows such a message itself; its tap opens the launcher with the message's data.
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("message_id", "m3").putExtra("notificationType", "ALLOCATED_TO_DRIVER")
                .putExtra("jobId", String.valueOf(id)).putExtra("contactId", contactId()));
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        assertEquals(id, app.top().getIntent().getLongExtra(BookingDetailsActivity.EXTRA_BOOKING_ID, 0));
        assertTrue(app.waitFor(() -> TestAndroidBookingApp.server.deliveries().stream().anyMatch(d -> d.get("devicePathId").getAsString().equals("m3"))));
    }

    @Test
    public void finishedBookingOpensItsRatingAndAnUnknownKindOpensHome() throws Exception {
        // This booking is not synced, yet the notification's top intent still carries the job id
        // and the rate flag.
        long id = customer.book(0, false);
        push(true, "notificationType", "COMPLETED", "jobId", String.valueOf(id), "contactId", contactId());
        Intent[] screens = latest();
        assertEquals(id, screens[screens.length - 1].getLongExtra(BookingDetailsActivity.EXTRA_BOOKING_ID, 0));
        assertTrue(screens[screens.length - 1].getBooleanExtra(BookingDetailsActivity.EXTRA_RATE, false));
        push(true, "notificationType", "PROMOTION");
        // A message with no job id opens the pickup screen as its first intent.
        assertEquals(PickupScreenActivity.class.getName(), latest()[0].getComponent().getClassName());
    }

    @Test
    public void messageForTheOtherAccountGoesThroughTheSwitchScreen() throws Exception {
        // The personal contact id is read before the business login, so the message below is
        // addressed to the account that is no longer current.
        String personal = contactId();
        long id = bookAndSync();
        AccountSteps.businessUser("bob@northwind.example", "secret12", true);
        app.start(AuthActivity.intent(context, false, true)); // the drawer's business login
        app.type("et_account_no", "NWT100200");
        app.type("et_email", "bob@northwind.example");
        app.type("et_password", "secret12");
        app.click("login_button");
        assertTrue(app.waitFor(() -> inject(LoginManager.class).getCurrentUser().getProfile() == Profile.BUSINESS));
        // The contact id does not match the signed-in business user, so the tap opens the switch
        // screen instead of the booking.
        push(true, "notificationType", "DRIVER_IS_ARRIVED", "jobId", String.valueOf(id), "contactId", personal);
        tap();
        assertEquals(PushSwitchAccountActivity.class, app.top().getClass());
        app.click("button_personal");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        // Choosing the personal account makes the private profile current before the booking's
        // details open.
        assertEquals(Profile.PRIVATE, inject(LoginManager.class).getCurrentUser().getProfile());
        assertEquals(id, app.top().getIntent().getLongExtra(BookingDetailsActivity.EXTRA_BOOKING_ID, 0));
    }

    @Test
    public void declinedCardOpensTheProfileWithThatCardMarked() throws Exception {
        long card = customer.addCard("4111111111111111", "12 2040");
        inject(SyncProcessor.class).synchronize();
        // The card must be known locally before the message comes, so the profile can find it and
        // mark it.
        assertTrue(app.waitFor(() -> inject(CreditCardManager.class).getCreditCard(card) != null));
        push(true, "notificationType", "DECLINED", "creditCardId", String.valueOf(card), "contactId", contactId());
        tap();
        assertEquals(ProfileActivity.class, app.top().getClass());
        // The declined card's number is drawn in the reddish colour.
        assertTrue(app.waitFor(() -> ((TextView) app.view("credit_card_number")).getCurrentTextColor() == context.getColor(R.color.reddish)));
    }

    @Test
    public void everyMessageIsAcknowledgedToTheServer() {
        push(true, "message_id", "m1");
        push(false, "message_id", "m2");
        assertTrue(app.waitFor(() -> TestAndroidBookingApp.server.deliveries().size() == 2));
        // Each receipt is reduced to its message id and status, so the set shows that both the
        // shown and the data-only message were reported as delivered.
        Set<String> acknowledged = TestAndroidBookingApp.server.deliveries().stream()
                .map(d -> d.get("devicePathId").getAsString() + " " + d.get("pushStatus").getAsString()).collect(Collectors.toSet());
        assertEquals(Set.of("m1 DELIVERED", "m2 DELIVERED"), acknowledged);
    }

    @Test
    public void wipeMessageClearsTheLocalBookings() throws Exception {
        long id = bookAndSync();
        for (int i = 0; i < 5; i++) {
            TestAndroidBookingApp.server.advance(id); // finished, so the full sync after the wipe brings it back no more
        }
        // The wipe is a data-only message, with no notification to tap.
        push(false, "deleteBookings", "true");
        assertTrue(app.waitFor(() -> !SyncProcessorTest.stored(id)));
    }
}
