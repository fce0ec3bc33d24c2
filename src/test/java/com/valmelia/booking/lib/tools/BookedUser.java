package com.valmelia.booking.lib.tools;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * any client would: a business user registers, opens the e-mailed activation link, signs in (this
 * helper keeps its own session) and books; a personal user confirms the texted code and keeps cards
 * and favourites.
 */
public final class BookedUser {

    public static final String EMAIL = "ann@example.com", PASSWORD = "secret12", ACCOUNT = "NWT100200";

    private final BookingServer server;
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    public final long contactId;

    public BookedUser(BookingServer server) throws Exception {
        this(server, ACCOUNT);
    }

    /** The user of the given business account, or with none a personal user; either signs in with PASSWORD. */
    public BookedUser(BookingServer server, String account) throws Exception {
        this.server = server;
        register(account);
        contactId = first(post("everything/get", "{\"forceLogin\":true,\"needCurrentUserInfo\":true,\"authRequest\":"
                + "{\"login\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\""
                + (account == null ? "" : ",\"accountNumber\":\"" + account + "\"") + "}}"))
                .getAsJsonObject("profile").get("id").getAsLong();
    }

    /** Registers EMAIL with PASSWORD for the business account (opening the e-mailed link) or, with none, a personal profile (confirming the texted code). */
    public void register(String account) throws Exception {
        post("user/prepareForRegistration", "{\"fullname\":\"Ann Lee\",\"email\":\"" + EMAIL + "\",\"phone\":\"+447400123456\","
                + "\"accountNumber\":" + (account == null ? null : "\"" + account + "\"")
                + ",\"password\":\"" + PASSWORD + "\",\"confirmPassword\":\"" + PASSWORD + "\"}");
        List<JsonObject> outbox = server.outbox();
        JsonObject message = outbox.get(outbox.size() - 1);
        if (account == null) {
            post("user/confirmPrivateUserRegistration", "{\"registrationCode\":\"" + message.get("code").getAsString() + "\"}");
        } else {
            http.send(HttpRequest.newBuilder(URI.create(message.get("link").getAsString())).build(), HttpResponse.BodyHandlers.ofString());
        }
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
        return first(post("booking/update", "{\"date\":\"" + date + "\",\"service\":\"1\",\"mop\":1,\"quote\":" + quote
                + ",\"references\":[{\"type\":1,\"refname\":\"CC-100 Sales\"}],\"stops\":[{\"type\":0,\"latitude\":51.5034,"
                + "\"longitude\":-0.1276},{\"type\":1,\"latitude\":51.5081,\"longitude\":-0.0759}]}")).get("id").getAsLong();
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
        post("card/add", "{\"number\":\"4111111111111111\",\"date\":\"12 2030\",\"is3dsV2\":true}");
        post("card/add", "{\"number\":\"5555555555554444\",\"date\":\"11 2031\",\"is3dsV2\":true}");
        post("addresses/update", "{\"details\":\"10 Downing Street, London\",\"alias\":\"Home\",\"latitude\":51.5034,\"longitude\":-0.1276}");
        post("addresses/update", "{\"details\":\"Tower Bridge, London\",\"alias\":\"Gym\",\"latitude\":51.5055,\"longitude\":-0.0754}");
        return this;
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
