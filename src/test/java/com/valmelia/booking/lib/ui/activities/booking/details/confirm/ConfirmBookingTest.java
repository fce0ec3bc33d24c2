/*
 * Drives the confirm screen of a new booking and checks both what it shows and what the test
 * server then holds. openConfirm() signs in, books now, picks the Tower as drop-off and lets the
 * price arrive. edit() wraps one round trip to an editor, and booked() polls the server until the
 * booking exists. Server state is read through everything(), a plain HTTP call that signs in with
 * a fixed login and account number plus the password field, so a test that signs in another user
 * must set that field first. Some tests change the server's setup or TestBilling before the screen
 * opens.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import static com.valmelia.booking.lib.ui.activities.booking.map.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.judopay.judokit.android.TestBilling;
import com.judopay.judokit.android.api.model.response.CardToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.booking.map.Home;
import com.valmelia.booking.lib.ui.activities.booking.methodofpayment.MethodOfPaymentSelectorActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.extratime.ExtraTimePickerActivity;
import com.valmelia.booking.lib.ui.activities.booking.time.flightdetails.FlightDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/** The confirm screen of a new booking (Westminster to the Tower, booked now) and the editors it opens. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmBookingTest {

    private final AppDriver app = new AppDriver();
    /** The business user's password: Home.signIn's, or BookedUser's texted code. */
    private String password = "secret12";

    /** Signs in, books now and picks the Tower as drop-off, then lets the price request's delay pass. */
    private void openConfirm() throws Exception {
        // Starts at the shared home position; the airport test passes its own coordinates to the
        // other overload.
        openConfirm(Home.LAT, Home.LNG);
    }

    private void openConfirm(double lat, double lng) throws Exception {
        Home.signIn(app, lat, lng);
        bookNowToTheTower();
    }

    private void bookNowToTheTower() {
        Home.bookNow(app);
        app.type("search", "tower");
        // The wait needs the activity's content view as well as the Tower result, so the tap below
        // lands on a laid-out list.
        assertTrue(app.waitFor(() -> app.root().findViewById(android.R.id.content) != null && app.shown("Tower of London, London EC3N 4AB")));
        app.tap("Tower of London, London EC3N 4AB");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        priced();
    }

    private void priced() {
        // Advances the main looper's clock by two seconds so delayed main-thread work runs, then
        // settle() lets whatever that started finish.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        app.settle();
    }

    /** Opens an editor from the confirm screen (scrolled to its section), edits it and comes back. */
    private void edit(String section, Runnable editing) {
        // The section is scrolled to first because sections lower on the confirm screen may be off
        // screen.
        app.scrollTo(section);
        app.click(section);
        // Leaving the details screen is the sign that the editor opened; the editing steps then
        // run on whatever screen is on top.
        assertTrue(app.waitFor(() -> !(app.top() instanceof BookingDetailsActivity)));
        editing.run();
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        // The price is let through again after each edit, before the caller goes on.
        priced();
    }

    /** The user's one booking as the server keeps it, once the app has made it (read over a session of its own). */
    private JsonObject booked() throws Exception {
        // A one-element holder, so the lambda can keep the array it read.
        JsonArray[] bookings = new JsonArray[1];
        assertTrue(app.waitFor(() -> {
            try {
                // A failed request is rethrown unchecked instead of counting as "not booked yet".
                bookings[0] = everything("\"bookingRequest\":{}").getAsJsonArray("bookings");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The wait ends when the server holds at least one booking, and the assert below then
            // requires exactly one.
            return bookings[0].size() > 0;
        }));
        assertEquals(1, bookings[0].size());
        return bookings[0].get(0).getAsJsonObject();
    }

    private JsonObject everything(String request) throws Exception {
        // The request argument must be a single "name":value member with no braces or commas. For
        // example, "\"bookingRequest\":{}" gives
        // {"forceLogin":true,"bookingRequest":{},"authRequest":{...}}.
        String body = "{\"forceLogin\":true," + request + ",\"authRequest\":{\"login\":\"ann@example.com\",\"password\":\"" + password + "\","
                + "\"accountNumber\":\"NWT100200\"}}";
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(TestAndroidBookingApp.server.link() + "v2/everything/get"))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        // Only the first element of the response's data array is returned.
        return JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void confirmShowsTheServersPriceAndBooks() throws Exception {
        openConfirm();
        assertTrue(app.waitFor(() -> text(app, "action_confirm").equals("Book car for £16.04"))); // once the price has come
        app.click("action_confirm");
        // Stop 0 is the pickup and stop 1 is the Tower drop-off.
        JsonObject drop = booked().getAsJsonArray("stops").get(1).getAsJsonObject();
        assertEquals("Tower of London, London EC3N 4AB", drop.get("address").getAsString());
    }

    @Test
    public void stopAddedByItsThreeWordAddressIsBooked() throws Exception {
        openConfirm();
        app.scrollTo("add_stop");
        app.click("add_stop");
        assertEquals("Drop-off location", text(app, "toolbar_title"));
        app.type("search", "quiet.maple.tower");
        String shard = "///quiet.maple.tower, The Shard, 32 London Bridge Street, London SE1 9SG";
        assertTrue(app.waitFor(() -> app.shown(shard)));
        app.tap(shard);
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        priced();
        app.click("action_confirm");
        // The added stop follows the pickup and the Tower, so it is at index 2.
        assertEquals(shard, booked().getAsJsonArray("stops").get(2).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void partOfTheFarePaidByLoyaltyCardIsBooked() throws Exception {
        openConfirm();
        edit("text_pay_by_loyalty_card", () -> {
            app.type("editLoyaltyCardAmount", "5");
            app.click("buttonDone");
        });
        // £16.04 less the £5 on the loyalty card leaves £11.04 to book.
        assertTrue(app.waitFor(() -> text(app, "action_confirm").equals("Book car for £11.04"))); // once the price has come
        assertEquals("£16.04", text(app, "text_fare_amount")); // the fare, of which the card pays £5.00
        app.click("action_confirm");
        assertEquals(5.0, booked().get("loyaltyCardAmount").getAsDouble(), 0.001);
        assertTrue(app.waitFor(() -> app.shown("Total £11.04"))); // the booking's details
        assertEquals("£16.04", text(app, "text_fare_amount"));
        assertTrue(app.shown("£5.00")); // beside it, the part paid by the card
    }

    @Test
    public void pickupTimeChangedToTomorrowIsBooked() throws Exception {
        openConfirm();
        edit("no_flight_pickup_time_container", () -> {
            assertTrue(app.top() instanceof PickupTimeActivity);
            // Index 0 is taken when the first day reads "Tomorrow", otherwise index 1; a list
            // starting "Today" therefore gets its second entry.
            AbstractWheel day = (AbstractWheel) app.view("day");
            // the days start at the earliest pickup's, tomorrow already late in the evening
            day.setCurrentItem(((ArrayWheelAdapter<?>) day.getViewAdapter()).getItemText(0).toString().equals("Tomorrow") ? 0 : 1);
            app.click("select");
        });
        assertTrue(text(app, "pickup_time"), text(app, "pickup_time").startsWith("Tomorrow, "));
        app.click("action_confirm");
        assertEquals("PICKUP", booked().get("dateType").getAsString());
    }

    @Test
    public void editorsSetPassengersExtraNoteBookerReferenceAndPromo() throws Exception {
        openConfirm();
        edit("passenger_container", () -> {
            app.tap("2 passengers");
            app.click("action_select");
        });
        edit("add_extras", () -> {
            app.tap("Child seat");
            app.click("action_set");
            app.click("action_select");
        });
        edit("add_note", () -> {
            // A 513-character note is refused, with the save click throwing IllegalStateException,
            // and the text is then replaced by a short note that saves.
            app.type("edit_text", "x".repeat(513));
            assertThrows(IllegalStateException.class, () -> app.click("action_save"));
            app.type("edit_text", "Ring the bell");
            app.click("action_save");
        });
        edit("booker_container", () -> {
            app.type("booker_name", "Bob Stone");
            app.click("booker_phone_container");
            // The country list is searched by a partial name and the match tapped before the local
            // number is typed.
            app.type("search_view", "United King");
            assertTrue(app.waitFor(() -> app.shown("United Kingdom")));
            app.tap("United Kingdom");
            app.type("booker_phone", "7400123456");
            app.click("action_save");
        });
        // The cost-centre row is reached by its text, not a section id, so edit()'s steps are
        // written out here: wait to leave, pick, select, wait to return, let the price come.
        app.tap("Cost Centre — CC-100 Sales");
        assertTrue(app.waitFor(() -> !(app.top() instanceof BookingDetailsActivity)));
        app.tap("CC-200 Marketing");
        app.click("action_select");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        priced();
        edit("promo_view", () -> {
            assertEquals("Promo code", text(app, "toolbar_title"));
            app.type("edit_promo", "WELCOME10");
            app.click("action_apply");
        });
        assertEquals("2 passengers", text(app, "passengers"));
        assertEquals("Child seat x 1", text(app, "booking_extras").trim());
        assertEquals("Ring the bell", text(app, "text_booking_notes"));
        assertEquals("Bob Stone", text(app, "booker_name"));
        assertEquals("Discount 10.0%", text(app, "text_promo"));
        assertTrue(app.shown("Cost Centre — CC-200 Marketing"));
        // The first amount is before the promo and the second after it; 10% off £22.05 is £19.845,
        // shown as £19.84.
        assertTrue(app.waitFor(() -> text(app, "action_confirm").equals("Book car for £22.05 £19.84"))); // once the price has come
        app.click("action_confirm");
        JsonObject booked = booked();
        // The server counts the passengers beyond the first, so two passengers give 1.
        assertEquals(1, booked.get("additionalPassengers").getAsInt());
        assertEquals("Ring the bell", booked.get("additionalInstructions").getAsString());
        assertEquals("WELCOME10", booked.getAsJsonObject("voucher").get("promoCode").getAsString());
        // References are compared as JSON text, which is also the failure message when the cost
        // centre is missing.
        assertTrue(booked.get("references").toString(), booked.get("references").toString().contains("CC-200 Marketing"));
        assertTrue(app.waitFor(() -> app.shown("Total £19.84"))); // the booked trip's details
        assertTrue(app.shown("Cost Centre — CC-200 Marketing"));
    }

    /**
     * A business profile signed in from another profile (here the personal one) books with its
     * account's cost centre, before the sync that follows the sign-in is through (held up here, as
     * on a slow network).
     */
    @Test
    public void businessSignedInFromAnotherProfileBooksWithItsCostCentre() throws Exception {
        Home.locate(Home.LAT, Home.LNG);
        BookedUser ann = new BookedUser(TestAndroidBookingApp.server);
        // everything() must sign in as the user this test uses, so the password field takes
        // BookedUser's.
        password = ann.password;
        ann.signIn(app);
        // SyncProcessor's private scheduler field is read by reflection so a blocking task can be
        // put on its executor.
        Field scheduler = SyncProcessor.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        // The latch holds that task until the finally block counts it down, so the executor is not
        // left with a waiting task after the test, even when an assertion fails.
        CountDownLatch slowSync = new CountDownLatch(1);
        ((Executor) scheduler.get(Injector.getInstance().inject(SyncProcessor.class))).execute(() -> {
            try {
                slowSync.await();
            } catch (InterruptedException e) {
                // An interrupt ends the wait, and the thread's interrupt flag is set again.
                Thread.currentThread().interrupt();
            }
        });
        try {
            // The business profile is added and the booking made while the blocking task still
            // waits.
            ann.addBusiness(app);
            bookNowToTheTower();
            app.click("action_confirm");
            assertTrue(booked().get("references").toString().contains("CC-100 Sales"));
        } finally {
            slowSync.countDown();
        }
    }

    /** With no default cost centre the new booking has it empty: confirming is disabled, naming it, until one is picked. */
    @Test
    public void emptyMandatoryReferenceIsRefusedUntilPicked() throws Exception {
        // The default is dropped before the confirm screen opens, so the new booking starts with
        // the cost centre empty.
        TestAndroidBookingApp.server.dropDefaultReference("NWT100200", "Cost centre");
        openConfirm();
        // The screen tree is the failure message, to show what was on screen instead.
        assertTrue(app.tree(), app.waitFor(() -> app.shown("Check the reference Cost centre.")));
        assertFalse(app.view("action_confirm").isEnabled());
        // Nothing may reach the server while the reference is empty.
        assertTrue(everything("\"bookingRequest\":{}").getAsJsonArray("bookings").isEmpty());
        app.scrollTo("Cost Centre");
        app.tap("Cost Centre");
        assertTrue(app.waitFor(() -> !(app.top() instanceof BookingDetailsActivity)));
        // An unmatched search shows "No references found.", and the "CC-3" prefix then finds
        // "CC-300 Finance" with the message gone.
        app.type("search_view", "CC-999");
        assertTrue(app.waitFor(() -> app.shown("No references found.")));
        app.type("search_view", "CC-3");
        assertTrue(app.waitFor(() -> app.shown("CC-300 Finance") && !app.shown("No references found.")));
        app.tap("CC-300 Finance");
        app.click("action_select");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        priced();
        app.click("action_confirm");
        assertTrue(booked().get("references").toString().contains("CC-300 Finance"));
    }

    /** Picked up at London City Airport: the pickup is linked to a landing flight with extra time after it. */
    @Test
    public void airportPickupLinksToALandingFlightWithExtraTime() throws Exception {
        openConfirm(51.5048, 0.0495);
        app.click("label_link_to_landing");
        assertTrue(app.top() instanceof PickupTimeActivity);
        app.click("flight_information_container");
        assertTrue(app.top() instanceof FlightDetailsActivity);
        app.type("edit_flight_num", "VM781");
        // done() ends the flight number entry before the landing day wheel is set.
        app.done("edit_flight_num");
        ((AbstractWheel) app.view("day")).setCurrentItem(1); // lands tomorrow
        app.click("button_select");
        assertTrue(app.waitFor(() -> app.top() instanceof ExtraTimePickerActivity));
        ((AbstractWheel) app.view("count")).setCurrentItem(2);
        // The count wheel set just above, at index 2, is read back below as a hold-off of 20.
        app.click("action_set");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupTimeActivity));
        app.click("select");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        priced();
        app.click("action_confirm");
        JsonObject pickup = booked().getAsJsonArray("stops").get(0).getAsJsonObject();
        assertEquals("VM781", pickup.get("flightNumber").getAsString());
        assertEquals(20, pickup.get("holdOffTime").getAsInt()); // minutes after landing
    }

    @Test
    public void cashChosenAsMethodOfPaymentIsBooked() throws Exception {
        openConfirm();
        // Account is the method of payment the booking starts with.
        assertEquals("Account", text(app, "method_of_payment"));
        edit("method_of_payment_container", () -> app.click("cash_container"));
        assertEquals("Cash", text(app, "method_of_payment"));
        app.click("action_confirm");
        assertEquals(3, booked().get("mop").getAsInt()); // cash
    }

    @Test
    public void cardAddedByHandIsStoredOnTheServer() throws Exception {
        openConfirm();
        app.scrollTo("method_of_payment_container");
        app.click("method_of_payment_container");
        app.click("add_credit_card");
        app.type("edit_cc_number", "4111 1111 1111 1111");
        app.type("edit_cc_expiry_date", "12/30");
        app.type("edit_cc_cvv", "123");
        app.click("button_save_cc");
        assertTrue(app.top() instanceof MethodOfPaymentSelectorActivity);
        assertFalse(app.shown("Your card could not be added."));
        // The profile's default card is read back with everything()'s own sign-in; its number
        // keeps only the last four digits.
        JsonObject card = everything("\"needCurrentUserInfo\":true").getAsJsonObject("profile").getAsJsonObject("defaultCreditCard");
        assertEquals("************1111", card.get("number").getAsString());
        assertTrue(card.get("token").getAsString().startsWith("tok_"));
    }

    @Test
    public void secureCardRegistrationDeclinedIsReported() throws Exception {
        // Secure cards are switched on for the account before the screen opens, so adding a card
        // goes through the secure registration.
        TestAndroidBookingApp.server.secureCards("NWT100200");
        openConfirm();
        app.scrollTo("method_of_payment_container");
        app.click("method_of_payment_container");
        app.click("add_credit_card");
        // No card details are typed here, and settle() lets the registration's outcome arrive.
        app.settle();
        assertTrue(app.tree(), app.shown("Payment declined: Card declined"));
        // A declined registration must leave the profile with no cards on the server.
        assertTrue(everything("\"needCurrentUserInfo\":true").getAsJsonObject("profile").getAsJsonArray("creditCards").isEmpty());
    }

    @Test
    public void storedSecureCardIsPickedAndPreAuthorised() throws Exception {
        TestAndroidBookingApp.server.secureCards("NWT100200");
        // TestBilling approves this card token, so the registration hands it back without typed
        // details.
        TestBilling.approve(new CardToken("4242", "tok_judo4242", 1, "1230", "Ann Lee"));
        try {
            openConfirm();
            app.scrollTo("method_of_payment_container");
            app.click("method_of_payment_container");
            app.click("add_credit_card");
            app.settle();
            app.click("clickable_view");
            assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
            priced();
            app.click("action_confirm");
            // A secure-card booking shows this pre-authorisation notice, which is acknowledged
            // with OK before the booking is read.
            assertTrue(app.shown("The price will be reserved on your card now and taken after the journey."));
            app.click("OK");
            JsonObject booked = booked();
            assertEquals(2, booked.get("mop").getAsInt()); // card
            JsonObject card = booked.getAsJsonObject("creditCard");
            assertEquals("************4242", card.get("number").getAsString());
            assertTrue(booked.get("receiptId").isJsonPrimitive()); // the pre-authorisation's, not the registration's
            // The booking's receipt differs from the card's, so the two receipts are kept apart.
            assertNotEquals(card.get("receiptId"), booked.get("receiptId"));
        } finally {
            // Reset in finally so the approved card does not carry over, even when an assertion
            // fails.
            TestBilling.approve(null);
        }
    }
}
