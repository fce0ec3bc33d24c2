/*
 * Tests for the new-password screen, reached through the profile's overflow menu, the editor and
 * its change_password button. One test changes the password and checks on the server that only the
 * new one is accepted. It then logs out and signs in with the new password through the login
 * screen. The other test checks that re-entering the current password is refused with a message
 * and leaves the stored password working.
 */
package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NewPasswordActivityTest {

    private final AppDriver app = new AppDriver();
    /**
     * Set by openNewPassword. user.password keeps the original password after a change, which lets
     * the tests check on the server that the old password is rejected or still accepted.
     */
    private BookedUser user;

    private void openNewPassword() throws Exception {
        user = new BookedUser(TestAndroidBookingApp.server);
        user.signIn(app);
        DrawerActivityTest.open(app, "Profile");
        app.click("action_more");
        app.click("button_edit_profile");
        app.click("change_password");
    }

    @Test
    public void changesThePasswordAndSignsInWithTheNewOne() throws Exception {
        openNewPassword();
        app.type("password", "newpass12");
        app.click("action_save");
        // Both checks ask the server through user.accepts, so they prove the change was stored and
        // not just shown.
        assertTrue(user.accepts("newpass12"));
        assertFalse(user.accepts(user.password));

        app.back();
        app.click("action_more");
        app.click("button_logout");
        assertTrue(app.waitFor(() -> app.top() instanceof WelcomeActivity));
        // AccountSteps.launch starts the app again after log-out. Signing in with the new password
        // through the login form must then reach the pickup map.
        AccountSteps.launch(app);
        app.click("login_button");
        app.type("et_email", BookedUser.EMAIL);
        app.type("et_password", "newpass12");
        app.click("login_button");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
    }

    @Test
    public void theCurrentPasswordIsRefusedWithoutAsking() throws Exception {
        openNewPassword();
        app.type("password", user.password);
        app.click("action_save");
        // The refusal appears in the information view, and the original password still works
        // afterwards, so nothing was changed on the server.
        assertEquals("The new password must differ from the old one.", ((TextView) app.view("information")).getText().toString());
        assertTrue(user.accepts(user.password));
    }
}
