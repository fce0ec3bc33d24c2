package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import static org.junit.Assert.assertTrue;

import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private final AppDriver app = new AppDriver();

    private boolean signedInAs(Profile profile, String password) {
        LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
        return loginManager.isLoggedInAs(profile) && loginManager.isPasswordEquals(password);
    }

    @Test
    public void personalResetSignsInWithTheTextedCode() {
        AccountSteps.personalUser("ann@example.com", "+12015550123");
        AccountSteps.launch(app);
        app.click("login_button");
        app.type("et_email", "ann@example.com");
        app.click("tv_remember");
        app.click("button_next");
        app.frames(40); // the next step slides in
        String code = AccountSteps.lastMessage().get("code").getAsString();
        app.type("edit_confirmation_code", code);
        app.click("button_next");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        assertTrue(signedInAs(Profile.PRIVATE, code));
    }

    @Test
    public void businessResetLinkSetsANewPassword() {
        AccountSteps.businessUser("bob@northwind.example", "secret12", true);
        AccountSteps.launch(app);
        app.click("login_button");
        AccountSteps.signInTab(app, "Business");
        app.type("et_account_no", "NWT100200");
        app.type("et_email", "bob@northwind.example");
        app.click("tv_remember");
        app.click("button_next");
        app.frames(40); // the next step slides in
        app.click("button_reset_password");
        assertTrue(app.top() instanceof PasswordResetConfirmActivity);

        AccountSteps.openLink(app, AccountSteps.lastMessage().get("link").getAsString());
        assertTrue(app.top() instanceof BusinessPasswordResetActivity);
        app.type("password", "newpass12");
        app.click("action_save");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        assertTrue(signedInAs(Profile.BUSINESS, "newpass12"));
    }
}
