/*
 * Tests the alert shown after sign-in for quotes that were paid in the app but never confirmed.
 * paidQuote books a quote and saves a pending alert for it through AlertUseCase, then waits until
 * the local database holds one more alert. The tests then log in, answer the alert dialogs, and
 * check two things: the alert count in the database, and whether the quote can still be cancelled
 * on the server.
 */
package com.valmelia.booking.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.dialogs.AlertUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuoteAlertUseCaseTest {

    private final AppDriver app = new AppDriver();
    /**
     * Alerts are counted straight from the database, independent of what the dialogs show.
     */
    private final BookingDataBaseHelper db = Injector.getInstance().inject(BookingDataBaseHelper.class);
    private final BookedUser user;
    private final String contact;

    public QuoteAlertUseCaseTest() throws Exception {
        user = new BookedUser(TestAndroidBookingApp.server);
        // The contact id as text is the key the alerts are saved and counted under.
        contact = String.valueOf(user.contactId);
    }

    /** A quote the user paid for in the app whose confirmation never reached the server. */
    @Test
    public void aPaidQuoteLeftUnconfirmedShowsAfterSignInAndDismissingItCancelsTheQuote() throws Exception {
        // Saved before logging in, so the alert is already waiting when the session starts.
        long quote = paidQuote("PAY-7");

        user.logIn(app);
        assertTrue(app.waitFor(() -> app.tree().contains("Booking " + quote + " has an unconfirmed quote (payment reference PAY-7)")));
        app.tap("Dismiss");

        // Dismiss must remove the stored alert. The quote must also be cancelled already, so a
        // second cancel reports no success.
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity && alerts() == 0));
        assertFalse(cancel(quote)); // gone
    }

    @Test
    public void alertsShowOneAfterAnotherAndOneRemindedLaterStays() throws Exception {
        // The two alerts are saved in this order, and the assertions below expect them to be shown
        // in the same order.
        long later = paidQuote("PAY-1"), dismissed = paidQuote("PAY-2");

        user.logIn(app);
        assertTrue(app.waitFor(() -> app.tree().contains("Booking " + later + " ")));
        app.tap("Remind me later");
        // No wait here: the second alert must already be shown as soon as the first is answered.
        assertTrue(app.tree().contains("Booking " + dismissed + " "));
        app.tap("Dismiss");

        // Remind me later keeps its alert in the database, leaving one. Its quote can still be
        // cancelled, unlike the dismissed one.
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity && alerts() == 1));
        assertFalse(cancel(dismissed));
        assertTrue(cancel(later));
    }

    private long paidQuote(String paymentReference) throws Exception {
        long quote = user.book(1, true);
        // Counting first and then waiting for exactly one more keeps the helper correct even when
        // alerts were saved earlier in the same test.
        int before = alerts();
        Injector.getInstance().inject(AlertUseCase.class).saveAlert(quote, contact, paymentReference);
        assertTrue(app.waitFor(() -> alerts() == before + 1));
        return quote;
    }

    private boolean cancel(long quote) throws Exception {
        // The tests read a false "successful" as the quote having been cancelled already.
        return user.post("booking/cancelQuote", "{\"id\":" + quote + "}").get("successful").getAsBoolean();
    }

    private int alerts() {
        try {
            // The checked SQLException is wrapped so that alerts() can be called inside the
            // waitFor lambdas.
            return db.getQuoteAlertsSuspend(contact).size();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
