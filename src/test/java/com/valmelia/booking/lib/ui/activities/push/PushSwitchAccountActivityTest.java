/*
 * Covers a push message for the personal profile arriving while the business profile is current.
 * The message is a PendingIntent for the profile screen, handed to PushSwitchAccountActivity
 * through its intent. The test checks the explanatory text, taps button_personal, and expects the
 * profile screen with the personal profile now current.
 */
package com.valmelia.booking.lib.ui.activities.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.widget.TextView;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PushSwitchAccountActivityTest {

    @Test
    public void aPushForThePersonalProfileSwitchesToItAndOpensTheMessage() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server);
        AppDriver app = new AppDriver();
        user.signIn(app);
        user.addBusiness(app);
        LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
        // The switch prompt only makes sense while the other profile is active, so this
        // precondition is asserted first.
        assertEquals(Profile.BUSINESS, loginManager.getCurrentUser().getProfile());
        // Android 12 and later require a PendingIntent to state its mutability, hence
        // FLAG_IMMUTABLE. Request code 0 is enough because only one PendingIntent is made here.
        PendingIntent message = PendingIntent.getActivity(app.top(), 0, ProfileActivity.intent(app.top()), PendingIntent.FLAG_IMMUTABLE);

        app.start(PushSwitchAccountActivity.intent(app.top(), message));
        // The expected text is built from the login manager's own business account number, so it
        // holds whatever number the account was given.
        assertEquals("You have a new message for your other account. You are signed in to business account "
                + loginManager.getProfileAccountNumber(Profile.BUSINESS) + " (" + BookedUser.EMAIL + ").",
                ((TextView) app.view("text_long_message")).getText().toString());
        app.click("button_personal");
        assertTrue(app.waitFor(() -> app.top() instanceof ProfileActivity));
        // The same loginManager instance is asked again, so this check sees the switch the button
        // made.
        assertEquals(Profile.PRIVATE, loginManager.getCurrentUser().getProfile());
    }
}
