/*
 * When the signed-in user also has a business profile, Edit profile first opens the password
 * confirmation screen. A wrong password keeps the user there with a message, and the right
 * password continues to the editor.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;
import com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PasswordConfirmationActivityTest {

    @Test
    public void aBusinessProfileIsEditedOnlyAfterItsPasswordIsConfirmed() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server);
        AppDriver app = new AppDriver();
        user.signIn(app);
        user.addBusiness(app);
        DrawerActivityTest.open(app, "Profile");
        app.click("action_more");
        app.click("button_edit_profile");
        // The personal-profile tests reach the editor straight from the same button. After
        // addBusiness, confirmation comes first.
        assertEquals(PasswordConfirmationActivity.class, app.top().getClass());

        app.type("password", "not-my-password");
        app.click("action_done");
        assertEquals("Wrong password.", ((TextView) app.view("information")).getText().toString());

        // The retry happens on the same screen after the refusal, so a wrong attempt does not
        // close the confirmation screen.
        app.type("password", user.password);
        app.click("action_done");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
    }
}
