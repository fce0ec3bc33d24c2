package com.valmelia.booking.lib.ui.activities.splash;

import android.content.Context;

import com.valmelia.booking.lib.tools.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstStartShowsLoginAndRegister() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver();
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("TOP " + app.top());
        System.out.println(app.tree());
    }
}
