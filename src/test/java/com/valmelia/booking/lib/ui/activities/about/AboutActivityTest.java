/*
 * Checks the About screen for a signed-in user. The e-mail option is switched on in shared
 * preferences before sign-in, and the screen should then show the operator's phone and e-mail.
 * Tapping each one starts an intent that Robolectric records instead of launching, and the test
 * reads those intents back.
 */
package com.valmelia.booking.lib.ui.activities.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AboutActivityTest {

    @Test
    public void aboutShowsTheOperatorsPhoneAndEmailAndDialsOrWritesToThem() throws Exception {
        // commit writes synchronously, so the flag is stored before the app starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_ENABLE_EMAIL, true).commit();
        AppDriver app = new AppDriver();
        new BookedUser(TestAndroidBookingApp.server).signIn(app);

        DrawerActivityTest.open(app, "About Valmelia");

        assertTrue(app.top() instanceof AboutActivity);
        assertEquals("+44 20 7946 0000", ((TextView) app.view("text_phone")).getText().toString());
        assertTrue(app.view("text_email").isShown());
        app.reach("text_phone").performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the later call sees
        // only the e-mail intent.
        Intent dial = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Strips every non-digit so that formatting and a "tel:" style prefix don't matter: "+44
        // 20 7946 0000" becomes "442079460000".
        assertEquals("442079460000", dial.getData().getSchemeSpecificPart().replaceAll("\\D", ""));
        app.reach("text_email").performClick();
        assertEquals("info@example.com", shadowOf(app.top()).getNextStartedActivity().getData().getSchemeSpecificPart());
    }
}
