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

    /** A quote the user paid for in the app whose confirmation never reached the server. */
    @Test
    public void aPaidQuoteLeftUnconfirmedShowsAfterSignInAndDismissingItCancelsTheQuote() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server);
        long quote = user.book(1, true);
        String contact = String.valueOf(user.contactId);
        Injector.getInstance().inject(AlertUseCase.class).saveAlert(quote, contact, "PAY-7");
        BookingDataBaseHelper db = Injector.getInstance().inject(BookingDataBaseHelper.class);
        AppDriver app = new AppDriver();
        assertTrue(app.waitFor(() -> alerts(db, contact) == 1));

        user.logIn(app);
        assertTrue(app.waitFor(() -> app.tree().contains("Booking " + quote + " has an unconfirmed quote (payment reference PAY-7)")));
        app.tap("Dismiss");

        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity && alerts(db, contact) == 0));
        assertFalse(user.post("booking/cancelQuote", "{\"id\":" + quote + "}").get("successful").getAsBoolean()); // gone
    }

    private static int alerts(BookingDataBaseHelper db, String contact) {
        try {
            return db.getQuoteAlertsSuspend(contact).size();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
