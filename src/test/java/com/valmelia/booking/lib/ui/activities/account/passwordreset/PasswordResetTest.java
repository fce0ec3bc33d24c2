/*
 * Tests password reset for both profiles. A personal user resets with a texted code and ends up
 * signed in on the home screen with that code as the new password. A business user asks for an
 * e-mailed link, opens it as an app link and sets a new password, and the request also has to
 * survive the screen being recreated. signedInAs checks both the profile and the password that
 * LoginManager holds.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import static org.junit.Assert.assertTrue;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private final AppDriver app = new AppDriver();

    private boolean signedInAs(Profile profile, String password) {
        LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
        return loginManager.isLoggedInAs(profile) && loginManager.isPasswordEquals(password);
    }

    /** Login, the e-mail, "forgot password" and the texted code, up to the home screen; returns the code. */
    private String resetByCode() {
        // launch turns anonymous use off, so the splash screen offers Login.
        AccountSteps.launch(app);
        app.click("login_button");
        app.type("et_email", "ann@example.com");
        // tv_remember starts the forgotten-password flow for the e-mail typed in.
        app.click("tv_remember");
        app.click("button_next");
        app.frames(40); // the next step slides in
        // The code is the latest message in the server's outbox, so the read has to come after
        // button_next has sent the request.
        String code = AccountSteps.lastMessage().get("code").getAsString();
        app.type("edit_confirmation_code", code);
        app.click("button_next");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        return code;
    }

    @Test
    public void personalResetSignsInWithTheTextedCode() {
        AccountSteps.personalUser("ann@example.com", "+12015550123");
        // The texted code used for the reset becomes the password stored for the personal login.
        assertTrue(signedInAs(Profile.PRIVATE, resetByCode()));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // the drawer's Profile in reach
    public void personalResetByCodeBringsTheFavourites() throws Exception {
        // Registers the same e-mail over HTTP with two cards and the favourites, so the reset
        // signs into an account whose favourites come from the server.
        new BookedUser(TestAndroidBookingApp.server).withCardsAndFavourites();
        resetByCode();
        DrawerActivityTest.open(app, "Profile");
        assertTrue(app.waitFor(() -> app.shown("Tower Bridge, London")));
    }

    @Test
    public void businessResetLinkSetsANewPassword() {
        forgotBusinessPassword();
        app.click("button_next");
        app.frames(40); // the next step slides in
        app.click("button_reset_password");
        assertTrue(app.top() instanceof PasswordResetConfirmActivity);

        // openLink resolves the activity whose intent filter accepts the link, as the system
        // would.
        AccountSteps.openLink(app, AccountSteps.lastMessage().get("link").getAsString());
        assertTrue(app.top() instanceof BusinessPasswordResetActivity);
        app.type("password", "newpass12");
        app.click("action_save");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        assertTrue(signedInAs(Profile.BUSINESS, "newpass12"));
    }

    @Test
    public void businessResetGoesOnAfterRotation() {
        forgotBusinessPassword();
        // Recreates the activity as a configuration change would, and the flow must carry on from
        // the same step.
        app.recreate();
        app.click("button_next");
        app.frames(40); // the next step slides in
        app.click("button_reset_password");
        assertTrue(app.top() instanceof PasswordResetConfirmActivity);
    }

    /** A business user at the sign-in asks for a password reset. */
    private void forgotBusinessPassword() {
        // Activated first, so the reset starts from an active business account.
        AccountSteps.businessUser("bob@northwind.example", "secret12", true);
        AccountSteps.launch(app);
        app.click("login_button");
        AccountSteps.signInTab(app, "Business");
        app.type("et_account_no", "NWT100200");
        app.type("et_email", "bob@northwind.example");
        app.click("tv_remember");
    }
}
