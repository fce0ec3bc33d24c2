/*
 * Signs a personal user in and adds a business profile under the same e-mail through the drawer.
 * It then switches from business to personal and back, reading LoginManager's current profile
 * after each step. The business profile becomes current as soon as it is added, so the first
 * switch offered leads to Personal.
 */
package com.valmelia.booking.lib.ui.activities.account;

import static org.junit.Assert.assertEquals;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AddAccountActivityTest {

    @Test
    public void theDrawerAddsTheBusinessAccountThenSwitchesBetweenBoth() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server);
        AppDriver app = new AppDriver();
        user.signIn(app);
        user.addBusiness(app);
        LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
        assertEquals(PickupScreenActivity.class, app.top().getClass());
        // addBusiness leaves the new business profile as the current one.
        assertEquals(Profile.BUSINESS, loginManager.getCurrentUser().getProfile());

        DrawerActivityTest.open(app, "Switch to Personal account");
        assertEquals(Profile.PRIVATE, loginManager.getCurrentUser().getProfile());
        app.tap("Switch to Business account"); // the drawer opens again to show the account switched to
        // Lets the drawer finish animating before the profile is read.
        app.frames(40);
        assertEquals(Profile.BUSINESS, loginManager.getCurrentUser().getProfile());
    }
}
