/*
 * A single scenario for the profile editor, opened from the profile's overflow menu. Saving an
 * empty name must be refused, both on screen and on the server. It then saves a new name and phone
 * and checks three things: the profile screen, the stored record, and the country code the editor
 * shows when reopened.
 */
package com.valmelia.booking.lib.ui.activities.profile.editor;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProfileEditorActivityTest {

    @Test
    public void editsNameAndPhoneButRefusesAnEmptyName() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server);
        AppDriver app = new AppDriver();
        user.signIn(app);
        DrawerActivityTest.open(app, "Profile");
        app.click("action_more");
        app.click("button_edit_profile");

        // An empty name must keep the editor open with the message, and must leave the stored full
        // name untouched.
        app.type("profile_name", "");
        app.click("action_save");
        assertEquals("Enter your name.", ((TextView) app.view("information")).getText().toString());
        assertEquals("Ann Lee", user.everything().getAsJsonObject("profile").get("fullname").getAsString());

        app.type("profile_name", "Ann Smith");
        app.type("profile_phone", "7911123456"); // a Guernsey mobile (+44, not a UK number)
        app.click("action_save");
        // A successful save returns to the profile screen. The last name shown is the second word
        // of the saved full name.
        assertEquals(ProfileActivity.class, app.top().getClass());
        assertEquals("Smith", ((TextView) app.view("text_last_name")).getText().toString());
        JsonObject saved = user.everything().getAsJsonObject("profile");
        assertEquals("Ann Smith", saved.get("fullname").getAsString());
        // The number was typed without a prefix and is stored with +44 in front of it. This means
        // the editor's default country code is applied when saving.
        assertEquals("+447911123456", saved.get("mobilePhone").getAsString());

        app.click("action_more");
        app.click("button_edit_profile");
        // Reopening the editor shows +44 split off from the stored number. Saving again with
        // nothing changed must still succeed and return to the profile.
        assertEquals("+44", ((TextView) app.view("input_code")).getText().toString());
        app.click("action_save");
        assertEquals(ProfileActivity.class, app.top().getClass());
    }
}
