package com.valmelia.booking.lib.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final AppDriver app = new AppDriver();

    /** Play has no update here; the download-complete broadcast is sent as WelcomeActivity's update callback sends it. */
    @Test
    public void aDownloadedUpdateIsInstalledAtOnceOrOnTheNextStart() throws Exception {
        new BookedUser(TestAndroidBookingApp.server).signIn(app);

        downloaded();
        app.tap("Later");
        assertTrue(Configuration.getInstance().isUpdateDownloaded());
        assertEquals(0, installs());
        AccountSteps.launch(app); // the next start
        assertFalse(Configuration.getInstance().isUpdateDownloaded());
        assertEquals(1, installs());

        downloaded();
        app.tap("Yes");
        assertEquals(2, installs());
    }

    private void downloaded() {
        Injector.getInstance().inject(SyncProcessor.SyncNotificator.class).sendBroadcastNotification(LoginManager.COMPLETE_UPDATE);
        app.settle();
        app.view("Update ready");
    }

    /** Calls that reached Play's update manager's completeUpdate(), as it logs them. */
    private static long installs() {
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(log -> log.msg.contains("completeUpdate(")).count();
    }
}
