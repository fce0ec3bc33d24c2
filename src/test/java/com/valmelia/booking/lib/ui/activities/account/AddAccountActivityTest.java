package com.valmelia.booking.lib.ui.activities.account;

import static org.junit.Assert.assertEquals;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddAccountActivityTest {

    @Test
    public void theDrawerAddsTheBusinessAccountThenSwitchesBetweenBoth() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server, null);
        AppDriver app = new AppDriver();
        AccountSteps.signIn(app, BookedUser.EMAIL, BookedUser.PASSWORD);
        user.register(BookedUser.ACCOUNT);
        AccountSteps.addBusiness(app, BookedUser.EMAIL, BookedUser.PASSWORD);
        LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
        assertEquals(PickupScreenActivity.class, app.top().getClass());
        assertEquals(Profile.BUSINESS, loginManager.getCurrentUser().getProfile());

        AccountSteps.drawer(app, "Switch to Personal account");
        assertEquals(Profile.PRIVATE, loginManager.getCurrentUser().getProfile());
        AccountSteps.drawer(app, "Switch to Business account");
        assertEquals(Profile.BUSINESS, loginManager.getCurrentUser().getProfile());
    }
}
