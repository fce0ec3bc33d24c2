package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.TestUser;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordConfirmationActivityTest {

    @Test
    public void aBusinessProfileIsEditedOnlyAfterItsPasswordIsConfirmed() throws Exception {
        TestUser user = new TestUser();
        user.signIn(TestUser.PASSWORD);
        user.addBusiness();
        AppDriver app = TestUser.open(ProfileActivity.intent(user.context));
        app.click("action_more");
        app.click("button_edit_profile");
        assertEquals(PasswordConfirmationActivity.class, app.top().getClass());

        app.type("password", TestUser.PASSWORD);
        app.click("action_done");
        assertEquals("Wrong password.", ((TextView) app.view("information")).getText().toString());

        app.type("password", TestUser.BUSINESS_PASSWORD);
        app.click("action_done");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
    }
}
