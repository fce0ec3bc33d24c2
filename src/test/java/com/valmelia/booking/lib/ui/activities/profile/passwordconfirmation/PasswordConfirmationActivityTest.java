package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordConfirmationActivityTest {

    @Test
    public void aBusinessProfileIsEditedOnlyAfterItsPasswordIsConfirmed() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server, null);
        AppDriver app = new AppDriver();
        AccountSteps.signIn(app, BookedUser.EMAIL, BookedUser.PASSWORD);
        user.register(BookedUser.ACCOUNT);
        AccountSteps.addBusiness(app, BookedUser.EMAIL, BookedUser.PASSWORD);
        AccountSteps.drawer(app, "Profile");
        app.click("action_more");
        app.click("button_edit_profile");
        assertEquals(PasswordConfirmationActivity.class, app.top().getClass());

        app.type("password", "not-my-password");
        app.click("action_done");
        assertEquals("Wrong password.", ((TextView) app.view("information")).getText().toString());

        app.type("password", BookedUser.PASSWORD);
        app.click("action_done");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
    }
}
