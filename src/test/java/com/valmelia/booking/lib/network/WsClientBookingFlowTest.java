/*
 * Runs one booking session end to end through the injected WsClient and LoginManager against the
 * app's test server. Registration is blocked on until it finishes, and the activation link taken
 * from the server's outbox is opened before logging in. Logging in sets the current user that
 * later calls run as. The favourite, pricing, creation, listing and cancellation steps then share
 * that session, and each step depends on the server state left by the step before it.
 */
package com.valmelia.booking.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.http.response.CancellationResultResponse;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's WsClient and LoginManager against the in-process stand-in server: a business
 * registration activated by its e-mailed link, log in, a favourite, a priced booking that shows
 * in the current list, and its cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class WsClientBookingFlowTest {

    /**
     * The same account number, e-mail and password are used to register and to log in, so the
     * login finds the account that was just activated.
     */
    private static final String ACCOUNT = "NWT100200", EMAIL = "ann@example.com", PASSWORD = "secret12";

    @Test
    public void registerLogInAddFavouriteBookListAndCancel() throws Exception {
        WsClient ws = Injector.getInstance().inject(WsClient.class);
        LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
        String appVersion = Configuration.getInstance().getAppVersion();

        ws.register(UserDetails.createUserDetails(Profile.BUSINESS, ACCOUNT, EMAIL, "+447700900555", "Ann Lee", PASSWORD,
                appVersion), PASSWORD, null).toBlocking().first();
        List<JsonObject> outbox = TestAndroidBookingApp.server.outbox();
        // The newest outbox message is the activation mail for this registration, and its page is
        // read to the end so the request is fully done before logging in.
        try (InputStream page = new URL(outbox.get(outbox.size() - 1).get("link").getAsString()).openStream()) {
            page.readAllBytes();
        }
        loginManager.login(LoginManager.createUserDetails(Profile.BUSINESS, ACCOUNT, EMAIL, PASSWORD, appVersion));
        assertEquals(Profile.BUSINESS, loginManager.getCurrentUser().getProfile());
        // The account name comes from the server's record for the account number, not from the
        // registration details.
        assertEquals("Northwind Traders", loginManager.getCurrentUser().getAccountName());

        Address home = new Address();
        home.setAddress("10 Downing Street, London SW1A 2AA");
        home.setLatitude(51.5034);
        home.setLongitude(-0.1276);
        // The favourite's id comes back as a string, and a positive parsed value shows that the
        // server stored it.
        assertTrue(Long.parseLong(ws.updateFavouriteAsObservable(home).toBlocking().first()) > 0);

        Booking booking = new Booking();
        BookingService service = new BookingService();
        service.setRemoteId(1L);
        booking.setServiceRecord(service);
        booking.setMethodOfPayment(PaymentType.ACCOUNT_TYPE);
        // The pickup is built from the saved favourite's address, and the drop is built from the
        // fixed address in stop.
        booking.setStops(Arrays.asList(stop(BookingStop.StopType.PICKUP, home), stop(BookingStop.StopType.DROP, null)));
        ReferenceType costCentre = new ReferenceType();
        costCentre.setRemoteId(1L);
        Reference reference = new Reference();
        reference.setReferenceType(costCentre);
        reference.setValue("CC-100 Sales");
        booking.setReferences(Collections.singletonList(reference));

        Booking priced = ws.getBookingPriceAsObservable(booking).toBlocking().first().getBooking();
        assertTrue(priced.getPricingResult().getTotalPrice() > 0);
        Booking created = ws.createBooking(booking);
        assertEquals(BookingStatus.BOOKED, created.getStatus());
        assertEquals(PaymentType.ACCOUNT_TYPE, created.getMethodOfPayment());
        assertEquals(priced.getPricingResult().getTotalPrice(), created.getPricingResult().getTotalPrice());

        // Exactly one current booking, with the created booking's remote id, shows that creating
        // it added only this booking.
        List<Booking> current = ws.getCurrentBooking(0, 10);
        assertEquals(1, current.size());
        assertEquals(created.getRemoteId(), current.get(0).getRemoteId());

        CancellationResultResponse cancellation = ws.cancelBooking(created).toBlocking().first();
        // The server's message is the failure text, so a refused cancellation shows why it was
        // refused.
        assertTrue(cancellation.getMessage(), cancellation.isCancelled());
        assertEquals(BookingStatus.CANCELLED, cancellation.getBooking().getStatus());
        // After the cancellation, the same query as before returns no current bookings.
        assertTrue(ws.getCurrentBooking(0, 10).isEmpty());
    }

    private static BookingStop stop(BookingStop.StopType type, Address at) {
        // With an address the stop is built from it; with null it is built empty and then filled
        // with the fixed drop coordinates below.
        BookingStop stop = at == null ? new BookingStop() : new BookingStop(at);
        stop.setType(type);
        if (at == null) {
            stop.setAddress("Tower of London, London EC3N 4AB");
            stop.setLatitude(51.5081);
            stop.setLongitude(-0.0759);
        }
        return stop;
    }
}
