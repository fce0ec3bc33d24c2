/*
 * Tests of the launch screen, started through the package manager's launcher intent, as a tap on
 * the app icon would. The tests set Configuration.PROPERTY_ALLOW_ANONYMOUS before or between
 * launches. With it off and no session, the splash offers login and register. With a stored
 * session, it goes on to the pickup map. A long press on login opens ConfigActivity, whose
 * checkbox changes the setting.
 */
package com.valmelia.booking.lib.ui.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.View;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.ui.activities.ConfigActivity;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.tools.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver();

    /**
     * Resolves to the activity declared as the app's entry point, so each test starts where a real
     * launch would.
     */
    private Intent launcher() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * commit writes synchronously, so the value is in place before the next app.start reads it.
     */
    private void allowAnonymous(boolean allowed) {
        context.getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_ALLOW_ANONYMOUS, allowed).commit();
    }

    @Test
    public void withoutSessionTheSplashOffersLoginAndRegister() {
        allowAnonymous(false);
        app.start(launcher());
        assertEquals(WelcomeActivity.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.view("login_button").getVisibility());
        assertEquals(View.VISIBLE, app.view("register_button").getVisibility());
    }

    @Test
    public void withSessionTheSplashGoesHome() {
        // anonymous use is allowed by default: the first start makes and stores an anonymous login
        app.start(launcher());
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        // Anonymous use is switched off only after the session exists. The second launch therefore
        // goes home because of the stored session, not because it could create another anonymous
        // login.
        allowAnonymous(false);
        app.start(launcher());
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
    }

    @Test
    public void longPressOnLoginOpensTheSettingsThatTakeEffect() {
        allowAnonymous(false);
        app.start(launcher());
        app.longClick("login_button");
        assertEquals(ConfigActivity.class, app.top().getClass());
        CheckBoxPreference anonymous = (CheckBoxPreference) ((PreferenceActivity) app.top())
                .findPreference(Configuration.PROPERTY_ALLOW_ANONYMOUS);
        // The preference was set to false above, so toggling the checkbox turns it on.
        // Configuration must then report anonymous generation as allowed, which shows the settings
        // screen and Configuration use the same preference.
        anonymous.setChecked(!anonymous.isChecked());
        assertTrue(Configuration.getInstance().canGenerateAnonymous());
    }
}
