package com.valmelia.booking.lib.services;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A personal customer of the stand-in server (tests): registered there, signed in to the app
 * through its login screen, and booking or adding cards through a session of its own, as from
 * another device.
 */
public final class Customer {

    public static final String EMAIL = "ann@example.com";

    private final OkHttpClient http = new OkHttpClient();
    private final String password;
    private String session;

    public Customer() throws IOException {
        post("user/prepareForPrivateUserRegistration", "{\"userName\":\"Ann Lee\",\"mobileNumber\":\"+447700900555\",\"email\":\"" + EMAIL + "\"}");
        List<JsonObject> outbox = TestAndroidBookingApp.server.outbox();
        password = outbox.get(outbox.size() - 1).get("code").getAsString();
        post("auth/login", "{\"login\":\"" + EMAIL + "\",\"password\":\"" + password + "\"}");
    }

    /** Signs in from the splash (Login, e-mail and password), ending on the home screen (a drawer screen). */
    public void signIn(AppDriver app) {
        AccountSteps.launch(app);
        app.click("login_button");
        app.type("et_email", EMAIL);
        app.type("et_password", password);
        app.click("login_button");
        if (!app.waitFor(() -> app.top() instanceof DrawerActivity)) {
            throw new IllegalStateException("not signed in: " + app.top());
        }
    }

    /** Books a ride in London for now, paying cash; returns the booking's id. */
    public long book() throws IOException {
        return post("booking/update", "{\"stops\":[{\"type\":0,\"latitude\":51.5079,\"longitude\":-0.129,\"address\":\"Trafalgar Square\"},"
                + "{\"type\":1,\"latitude\":51.52,\"longitude\":-0.1,\"address\":\"Old Street\"}],\"service\":1,\"mop\":3,\"date\":\"ASAP\"}")
                .get("id").getAsLong();
    }

    /** Books with the given booking/update body (stops, service, payment, date); returns the booking's id. */
    public long book(String body) throws IOException {
        return post("booking/update", body).get("id").getAsLong();
    }

    /** Adds a payment card; returns its id. */
    public long addCard() throws IOException {
        return post("card/add", "{\"number\":\"4111111111111111\",\"date\":\"12 2040\",\"name\":\"ANN LEE\",\"is3dsV2\":true}")
                .get("id").getAsLong();
    }

    private JsonObject post(String path, String body) throws IOException {
        Request.Builder request = new Request.Builder().url(TestAndroidBookingApp.server.link() + "v2/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body));
        if (session != null) {
            request.header("Cookie", session);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            String cookie = response.header("Set-Cookie");
            if (cookie != null) {
                session = cookie.substring(0, cookie.indexOf(';'));
            }
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!reply.get("successful").getAsBoolean()) {
                throw new IOException(path + ": " + reply.get("message"));
            }
            return reply.getAsJsonArray("data").isEmpty() ? null : reply.getAsJsonArray("data").get(0).getAsJsonObject();
        }
    }
}
