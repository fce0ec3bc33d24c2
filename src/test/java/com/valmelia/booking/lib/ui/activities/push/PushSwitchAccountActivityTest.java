package com.valmelia.booking.lib.ui.activities.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;

import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.TestUser;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSwitchAccountActivityTest {

    @Test
    public void aPushForThePersonalProfileSwitchesToItAndOpensTheMessage() throws Exception {
        TestUser user = new TestUser();
        user.signIn(TestUser.PASSWORD);
        user.addBusiness();
        assertEquals(Profile.BUSINESS, TestUser.loginManager().getCurrentUser().getProfile());
        PendingIntent message = PendingIntent.getActivity(user.context, 0, ProfileActivity.intent(user.context), PendingIntent.FLAG_IMMUTABLE);

        AppDriver app = TestUser.open(PushSwitchAccountActivity.intent(user.context, message));
        app.click("button_personal");
        assertTrue(app.waitFor(() -> app.top() instanceof ProfileActivity));
        assertEquals(Profile.PRIVATE, TestUser.loginManager().getCurrentUser().getProfile());
    }
}
