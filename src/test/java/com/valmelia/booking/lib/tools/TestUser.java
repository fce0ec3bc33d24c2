package com.valmelia.booking.lib.tools;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;

import org.robolectric.RuntimeEnvironment;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

/**
 * A person with a personal profile on the stand-in server (two cards, the first the default, and
 * two favourites), set up over HTTP as registration would leave it, who signs in through the app's
 * screens. The app is set to keep several cards and to need a sign-in.
 */
public final class TestUser {
    public static final String EMAIL = "pat@example.com";
    public static final String PASSWORD = "secret12";
    public static final String ACCOUNT = "NWT100200";
    public static final String BUSINESS_PASSWORD = "biz12345";

    public final Application context = RuntimeEnvironment.getApplication();
    public final AppDriver app = new AppDriver();
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    public TestUser() {
        context.getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_ALLOW_ANONYMOUS, false)
                .putBoolean(Configuration.PROPERTY_SUPPORT_MULTIPLE_CREDIT_CARD, true).commit();
        register(null, PASSWORD);
        post("user/confirmPrivateUserRegistration", "{\"registrationCode\":\"" + lastMessage().get("code").getAsString() + "\"}");
        post("card/add", "{\"number\":\"4111111111111111\",\"date\":\"12 2030\",\"is3dsV2\":true}");
        post("card/add", "{\"number\":\"5555555555554444\",\"date\":\"11 2031\",\"is3dsV2\":true}");
        post("addresses/update", "{\"details\":\"10 Downing Street, London\",\"alias\":\"Home\",\"latitude\":51.5034,\"longitude\":-0.1276}");
        post("addresses/update", "{\"details\":\"Tower Bridge, London\",\"alias\":\"Gym\",\"latitude\":51.5055,\"longitude\":-0.0754}");
    }

    private void register(String account, String password) {
        post("user/prepareForRegistration", "{\"fullname\":\"Pat Doe\",\"email\":\"" + EMAIL + "\",\"phone\":\"+447400123456\","
                + "\"accountNumber\":" + (account == null ? null : "\"" + account + "\"")
                + ",\"password\":\"" + password + "\",\"confirmPassword\":\"" + password + "\"}");
    }

    private static JsonObject lastMessage() {
        List<JsonObject> outbox = TestAndroidBookingApp.server.outbox();
        return outbox.get(outbox.size() - 1);
    }

    /** A request to the server in this person's own session (not the app's). */
    public JsonObject post(String path, String json) {
        try {
            HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(TestAndroidBookingApp.server.link() + "v2/" + path))
                    .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(r.body()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The profile of everything/get as the server holds it now. */
    public JsonObject profile() {
        return post("everything/get", "{\"needCurrentUserInfo\":true,\"addressRequest\":{\"startIndex\":0,\"count\":100}}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    public boolean serverAccepts(String password) {
        return post("auth/login", "{\"login\":\"" + EMAIL + "\",\"password\":\"" + password + "\"}").has("successful");
    }

    /** From the launcher: Login, the personal form, home. */
    public AppDriver signIn(String password) {
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        app.click("login_button");
        app.type("et_email", EMAIL);
        app.type("et_password", password);
        app.click("login_button");
        app.waitFor(() -> !(app.top() instanceof AuthActivity));
        return app;
    }

    /** The same person's business profile, activated from its e-mailed link, added from the drawer's footer. */
    public void addBusiness() throws Exception {
        register(ACCOUNT, BUSINESS_PASSWORD);
        http.send(HttpRequest.newBuilder(URI.create(lastMessage().get("link").getAsString())).build(), HttpResponse.BodyHandlers.ofString());
        footer("Add Business account");
        app.click("button_existing_account");
        app.type("et_account_no", ACCOUNT);
        app.type("et_email", EMAIL);
        app.type("et_password", BUSINESS_PASSWORD);
        app.click("login_button");
        app.waitFor(() -> !(app.top() instanceof AuthActivity));
    }

    /** Opens the home screen's drawer and taps its footer, which reads as given. */
    public void footer(String text) {
        ((DrawerLayout) app.view("material_drawer_layout")).openDrawer(GravityCompat.START, false);
        app.settle();
        tap(app, text);
    }

    /** A tap on a text lands on its nearest clickable ancestor. */
    public static void tap(AppDriver app, String text) {
        View v = app.view(text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        app.settle();
    }

    /** The view with the id inside the row that shows the text. */
    public static View inRow(AppDriver app, String text, String id) {
        View v = app.view(text);
        int rid = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        while (v.findViewById(rid) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(rid);
    }

    /** A new driver whose first screen is the given one (the drawer's own list is not laid out here). */
    public static AppDriver open(Intent intent) {
        AppDriver driver = new AppDriver();
        driver.start(intent);
        return driver;
    }

    public static LoginManager loginManager() {
        return Injector.getInstance().inject(LoginManager.class);
    }
}
