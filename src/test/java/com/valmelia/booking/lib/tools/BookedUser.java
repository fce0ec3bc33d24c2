package com.valmelia.booking.lib.tools;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import stubs.bookingserver.BookingServer;

/**
 * A user of the stand-in server and their bookings, set up over the server's HTTP interface as
 * any client would: a personal user registers, confirms with the texted code (which becomes the
 * password), keeps cards and favourites, adds a business profile and books (this helper keeps its own
 * session).
 */
public final class BookedUser {

    public static final String EMAIL = "ann@example.com", ACCOUNT = "NWT100200";

    private final BookingServer server;
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    public final String password;
    public final long contactId;

    public BookedUser(BookingServer server) throws Exception {
        this.server = server;
        post("user/prepareForPrivateUserRegistration", "{\"email\":\"" + EMAIL + "\",\"userName\":\"Ann Lee\","
                + "\"mobileNumber\":\"+447400123456\"}");
        List<JsonObject> outbox = server.outbox();
        password = outbox.get(outbox.size() - 1).get("code").getAsString();
        post("user/confirmPrivateUserRegistration", "{\"registrationCode\":\"" + password + "\"}");
        contactId = first(post("everything/get", "{\"needCurrentUserInfo\":true}")).getAsJsonObject("profile").get("id").getAsLong();
    }

    /** Signs in to the app from its launcher (Login, e-mail and the texted code), ending on the home screen. */
    public void signIn(AppDriver app) {
        logIn(app);
        if (!app.waitFor(() -> app.top() instanceof PickupScreenActivity)) {
            throw new IllegalStateException("not signed in: " + app.top());
        }
    }

    /** Opens the app from its launcher and logs in (Login, e-mail and the texted code). */
    public void logIn(AppDriver app) {
        AccountSteps.launch(app);
        app.click("login_button");
        app.type("et_email", EMAIL);
        app.type("et_password", password);
        app.click("login_button");
    }

    public JsonObject post(String path, String json) throws Exception {
        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(server.link() + "v2/" + path))
                .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static JsonObject first(JsonObject envelope) {
        if (!envelope.get("successful").getAsBoolean()) {
            throw new IllegalStateException(envelope.toString());
        }
        return envelope.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** A booking from Westminster to the Tower, picked up the given number of days from now (0: at once). */
    public long book(int daysAhead, boolean quote) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        String date = daysAhead == 0 ? "ASAP" : format.format(new Date(server.now() + daysAhead * 86_400_000L));
        return book("{\"date\":\"" + date + "\",\"service\":\"1\",\"mop\":3,\"quote\":" + quote
                + ",\"stops\":[{\"type\":0,\"latitude\":51.5034,\"longitude\":-0.1276,\"address\":\"10 Downing Street\"},"
                + "{\"type\":1,\"latitude\":51.5081,\"longitude\":-0.0759,\"address\":\"Tower of London\"}]}");
    }

    /** Books with the given booking/update body (stops, service, payment, date); returns the booking's id. */
    public long book(String body) throws Exception {
        return first(post("booking/update", body)).get("id").getAsLong();
    }

    /** Adds a payment card ("MM YYYY" expiry); returns its id. */
    public long addCard(String number, String date) throws Exception {
        return first(post("card/add", "{\"number\":\"" + number + "\",\"date\":\"" + date + "\",\"is3dsV2\":true}")).get("id").getAsLong();
    }

    /** A booking made now and driven to its end. */
    public long completed() throws Exception {
        long id = book(0, false);
        for (int i = 1; i < 6; i++) {
            server.advance(id); // booked, allocated, on_route, arrived, in_progress, completed
        }
        return id;
    }

    /** Two cards (the first the default, numbers ending 1111 and 4444) and the favourites Home and Gym. */
    public BookedUser withCardsAndFavourites() throws Exception {
        addCard("4111111111111111", "12 2030");
        addCard("5555555555554444", "11 2031");
        post("addresses/update", "{\"details\":\"10 Downing Street, London\",\"alias\":\"Home\",\"latitude\":51.5034,\"longitude\":-0.1276}");
        post("addresses/update", "{\"details\":\"Tower Bridge, London\",\"alias\":\"Gym\",\"latitude\":51.5055,\"longitude\":-0.0754}");
        return this;
    }

    /** A business profile of ACCOUNT for the same e-mail and password, activated from its e-mailed link, then added from the home drawer's footer. */
    public void addBusiness(AppDriver app) throws Exception {
        post("user/prepareForRegistration", "{\"fullname\":\"Ann Lee\",\"email\":\"" + EMAIL + "\",\"phone\":\"+447400123456\","
                + "\"accountNumber\":\"" + ACCOUNT + "\",\"password\":\"" + password + "\",\"confirmPassword\":\"" + password + "\"}");
        List<JsonObject> outbox = server.outbox();
        http.send(HttpRequest.newBuilder(URI.create(outbox.get(outbox.size() - 1).get("link").getAsString())).build(),
                HttpResponse.BodyHandlers.ofString());
        DrawerActivityTest.open(app, "Add Business account");
        app.click("button_existing_account");
        app.type("et_account_no", ACCOUNT);
        app.type("et_email", EMAIL);
        app.type("et_password", password);
        app.click("login_button");
        app.waitFor(() -> app.top() instanceof PickupScreenActivity);
    }

    /** everything/get as the server holds it now: the profile and the favourite addresses. */
    public JsonObject everything() throws Exception {
        return first(post("everything/get", "{\"needCurrentUserInfo\":true,\"addressRequest\":{\"startIndex\":0,\"count\":100}}"));
    }

    /** Whether the server signs EMAIL in with this password. */
    public boolean accepts(String password) throws Exception {
        JsonObject reply = post("auth/login", "{\"login\":\"" + EMAIL + "\",\"password\":\"" + password + "\"}");
        return reply.has("successful") && reply.get("successful").getAsBoolean();
    }
}
