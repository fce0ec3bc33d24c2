package com.valmelia.booking.lib.ui.activities.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSwitchAccountActivityTest {

    @Test
    public void aPushForThePersonalProfileSwitchesToItAndOpensTheMessage() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server, null);
        AppDriver app = new AppDriver();
        AccountSteps.signIn(app, BookedUser.EMAIL, BookedUser.PASSWORD);
        user.register(BookedUser.ACCOUNT);
        AccountSteps.addBusiness(app, BookedUser.EMAIL, BookedUser.PASSWORD);
        LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
        assertEquals(Profile.BUSINESS, loginManager.getCurrentUser().getProfile());
        PendingIntent message = PendingIntent.getActivity(app.top(), 0, ProfileActivity.intent(app.top()), PendingIntent.FLAG_IMMUTABLE);

        app.start(PushSwitchAccountActivity.intent(app.top(), message));
        app.click("button_personal");
        assertTrue(app.waitFor(() -> app.top() instanceof ProfileActivity));
        assertEquals(Profile.PRIVATE, loginManager.getCurrentUser().getProfile());
    }
}
