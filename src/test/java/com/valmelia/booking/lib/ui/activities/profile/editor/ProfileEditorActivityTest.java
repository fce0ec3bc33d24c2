package com.valmelia.booking.lib.ui.activities.profile.editor;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.TestUser;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditorActivityTest {

    @Test
    public void editsNameAndPhoneButRefusesAnEmptyName() {
        TestUser user = new TestUser();
        user.signIn(TestUser.PASSWORD);
        AppDriver app = TestUser.open(ProfileActivity.intent(user.context));
        app.click("action_more");
        app.click("button_edit_profile");

        app.type("profile_name", "");
        app.click("action_save");
        assertEquals("Enter your name.", ((TextView) app.view("information")).getText().toString());
        assertEquals("Pat Doe", user.profile().getAsJsonObject("profile").get("fullname").getAsString());

        app.type("profile_name", "Pat Smith");
        app.type("profile_phone", "7400654321");
        app.click("action_save");
        assertEquals(ProfileActivity.class, app.top().getClass());
        assertEquals("Smith", ((TextView) app.view("text_last_name")).getText().toString());
        JsonObject saved = user.profile().getAsJsonObject("profile");
        assertEquals("Pat Smith", saved.get("fullname").getAsString());
        assertEquals("+447400654321", saved.get("mobilePhone").getAsString());
    }
}
