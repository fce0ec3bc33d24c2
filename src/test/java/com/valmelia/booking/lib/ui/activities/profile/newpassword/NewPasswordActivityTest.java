package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.TestUser;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPasswordActivityTest {

    private final TestUser user = new TestUser();

    private AppDriver openNewPassword() {
        user.signIn(TestUser.PASSWORD);
        AppDriver app = TestUser.open(ProfileActivity.intent(user.context));
        app.click("action_more");
        app.click("button_edit_profile");
        app.click("change_password");
        return app;
    }

    @Test
    public void changesThePasswordAndSignsInWithTheNewOne() {
        AppDriver app = openNewPassword();
        app.type("password", "newpass12");
        app.click("action_save");
        assertTrue(user.serverAccepts("newpass12"));
        assertFalse(user.serverAccepts(TestUser.PASSWORD));

        app.back();
        app.click("action_more");
        app.click("button_logout");
        assertTrue(app.waitFor(() -> app.top() instanceof WelcomeActivity));
        assertTrue(user.signIn("newpass12").top() instanceof PickupScreenActivity);
    }

    @Test
    public void theCurrentPasswordIsRefusedWithoutAsking() {
        AppDriver app = openNewPassword();
        app.type("password", TestUser.PASSWORD);
        app.click("action_save");
        assertEquals("The new password must differ from the old one.", ((TextView) app.view("information")).getText().toString());
        assertTrue(user.serverAccepts(TestUser.PASSWORD));
    }
}
