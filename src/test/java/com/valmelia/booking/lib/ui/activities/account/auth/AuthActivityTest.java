/*
 * Exercises the sign-in screen against users registered directly through the app's WsClient, with
 * anonymous use turned off. One test signs a personal user in, logs out and signs in again.
 * Another checks the messages shown for an empty password and for a wrong one. Two more follow a
 * business user who is not yet activated: they ask for the link again, then open it and sign in.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.booking.map.Home;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private final AppDriver app = new AppDriver();

    private String information() {
        return ((TextView) app.view("information")).getText().toString();
    }

    /**
     * Starts from the splash screen, where the first login_button opens the form and the second
     * submits it, and requires the home screen plus a personal login.
     */
    private void signIn(String password) {
        app.click("login_button");
        app.type("et_email", "ann@example.com");
        app.type("et_password", password);
        app.click("login_button");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        assertTrue(Injector.getInstance().inject(LoginManager.class).isLoggedInAs(Profile.PRIVATE));
    }

    /** Signs in, logs out from the profile screen (the drawer's Profile entry) and signs in again. */
    @Test
    public void personalSignInOpensHomeAgainAfterLoggingOut() {
        // The texted confirmation code serves as this user's password.
        String password = AccountSteps.personalUser("ann@example.com", "+12015550123");
        AccountSteps.launch(app);
        signIn(password);
        // Opens the profile screen directly by its intent rather than through the drawer.
        app.start(ProfileActivity.intent(RuntimeEnvironment.getApplication()));
        app.click("action_more");
        app.click("button_logout");
        assertTrue(app.waitFor(() -> app.top() instanceof WelcomeActivity));
        assertFalse(Injector.getInstance().inject(LoginManager.class).isLoggedInAs(Profile.PRIVATE));
        signIn(password);
    }

    @Test
    public void anEmptyFieldAndAWrongPasswordAreShown() {
        AccountSteps.personalUser("ann@example.com", "+12015550123");
        AccountSteps.launch(app);
        app.click("login_button");
        app.type("et_email", "ann@example.com");
        // Submitting with the password empty sets an error on the password's TextInputLayout and a
        // general message on the information view.
        app.click("login_button");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_p_password),
                ((TextInputLayout) app.view("til6")).getError());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_p_empty_field), information());

        app.type("et_password", "wrong-password");
        app.click("login_button");
        // A wrong password is only known after the server replies, hence the wait, and the app
        // must stay on the sign-in screen.
        assertTrue(app.waitFor(() -> information().equals("Wrong e-mail, account number or password")));
        assertTrue(app.top() instanceof AuthActivity);
    }

    /** A business user not yet activated signs in and presses Resend on the "not activated" screen. */
    private void resendTheLink() {
        // Left inactive, yet registering already puts the activation link in the outbox, so after
        // Resend the outbox holds two messages.
        AccountSteps.businessUser("bob@northwind.example", "secret12", false);
        AccountSteps.launch(app);
        app.click("login_button");
        AccountSteps.signInTab(app, "Business");
        app.type("et_account_no", "NWT100200");
        app.type("et_email", "bob@northwind.example");
        app.type("et_password", "secret12");
        app.click("login_button");
        // The "not activated" screen is recognised by its button_container.
        assertTrue(app.waitFor(() -> app.root().findViewById(R.id.button_container) != null));

        app.click("Resend");
        assertTrue(app.waitFor(() -> TestAndroidBookingApp.server.outbox().size() == 2));
    }

    @Test
    public void aBusinessAccountNotYetActivatedCanHaveItsLinkSentAgain() {
        resendTheLink();
        // The latest message is the resent link, which points at the activation path.
        assertTrue(AccountSteps.lastMessage().get("link").getAsString().contains("/user/activate?code="));
    }

    @Test
    public void aBusinessUserActivatedFromTheResentLinkKeepsTheirNameAndCanBook() {
        // Sets the location before the app starts, ahead of the later check that pickup_now is
        // enabled.
        Home.locate(Home.LAT, Home.LNG);
        resendTheLink();
        // Fetching the link activates the account on the server while the app still shows the "not
        // activated" screen.
        AccountSteps.get(AccountSteps.lastMessage().get("link").getAsString()); // the e-mailed link opened
        app.click("login_button");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity && app.view("pickup_now").isEnabled()));
        app.click("Open"); // the drawer
        // The drawer shows the first word of the full name given at registration.
        assertEquals("Bob", ((TextView) app.view("text_first_name")).getText().toString());
    }
}
