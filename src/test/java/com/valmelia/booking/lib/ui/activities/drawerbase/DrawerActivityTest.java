/*
 * Opens the navigation drawer the way a finger would. The static open is shared with other screen
 * tests as their way to reach drawer items. Its test checks that the drawer leads to the profile
 * and that the signed-in user's first name and e-mail appear once the test is back on that screen.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DrawerActivityTest {

    /** Opens the drawer with the toolbar's menu button, as a finger would, and taps the item with this text. */
    public static void open(AppDriver app, String item) {
        app.click("Open"); // the menu button's description
        // Frames let the drawer's slide finish before the item is tapped, and again before the
        // next screen is checked.
        app.frames(40);
        app.tap(item);
        app.frames(40);
    }

    @Test
    public void drawerShowsTheUserAndLeadsToTheirProfile() throws Exception {
        AppDriver app = new AppDriver();
        new BookedUser(TestAndroidBookingApp.server).signIn(app);

        open(app, "Profile");

        assertTrue(app.top() instanceof ProfileActivity);
        // Going back returns to the drawer's screen, where the user's details are read.
        app.back();
        assertEquals("Ann", ((TextView) app.view("text_first_name")).getText().toString());
        assertEquals(BookedUser.EMAIL, ((TextView) app.view("text_email")).getText().toString());
    }
}
