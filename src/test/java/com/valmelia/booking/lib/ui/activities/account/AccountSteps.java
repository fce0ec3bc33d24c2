package com.valmelia.booking.lib.ui.activities.account;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.tools.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** What the account tests do again and again: users made through the app's WsClient, messages and links. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** The app from its launcher, without anonymous use, so the splash offers Login and Register. */
    public static void launch(AppDriver app) {
        Application context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_ALLOW_ANONYMOUS, false).commit();
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** An active personal user; its password is the texted code, returned. */
    public static String personalUser(String email, String phone) {
        WsClient ws = Injector.getInstance().inject(WsClient.class);
        ws.prepareForPrivateUserRegistration("Ann Smith", phone, email).toBlocking().first();
        String code = lastMessage().get("code").getAsString();
        ws.confirmRegistration(code, "SMS").toBlocking().first();
        return code;
    }

    /** A business user of account NWT100200, activated through its e-mailed link unless told otherwise. */
    public static void businessUser(String email, String password, boolean activate) {
        Injector.getInstance().inject(WsClient.class).register(UserDetails.createUserDetails(Profile.BUSINESS,
                "NWT100200", email, "+12015550199", "Bob Brown", password, "test"), password, "").toBlocking().first();
        if (activate) {
            get(lastMessage().get("link").getAsString());
        }
    }

    public static JsonObject lastMessage() {
        List<JsonObject> outbox = TestAndroidBookingApp.server.outbox();
        return outbox.get(outbox.size() - 1);
    }

    public static String get(String link) {
        try (InputStream in = new URL(link).openStream()) {
            return new String(in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens an app link as the system would: the activity whose intent filter takes it. */
    public static void openLink(AppDriver app, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        app.start(view.setComponent(view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager())));
    }

    /** Taps the sign-in tab with this title and lets its form slide in. */
    public static void signInTab(AppDriver app, String title) {
        app.tap(title);
        app.frames(40);
    }
}
