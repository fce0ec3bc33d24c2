package com.valmelia.booking.lib.ui.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final AppDriver app = new AppDriver();
    private final FakeAppUpdateManager store = (FakeAppUpdateManager) AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication());

    /** The Play Store (the update stand-in's FakeAppUpdateManager) has version 2; the app asks for it when it starts. */
    @Test
    public void aDownloadedUpdateIsInstalledAtOnceOrOnTheNextStart() throws Exception {
        store.setUpdateAvailable(2);
        new BookedUser(TestAndroidBookingApp.server).signIn(app);

        downloaded();
        app.tap("Later");
        assertFalse(app.shown("Update ready"));
        assertTrue(Configuration.getInstance().isUpdateDownloaded());
        assertFalse(store.isInstallSplashScreenVisible());
        AccountSteps.launch(app); // the next start
        assertFalse(Configuration.getInstance().isUpdateDownloaded());
        assertTrue(store.isInstallSplashScreenVisible());

        store.installCompletes();
        store.setUpdateAvailable(3);
        AccountSteps.launch(app);
        downloaded();
        app.tap("Yes");
        assertFalse(app.shown("Update ready")); // once, though the app asked at each of its three starts
        assertTrue(store.isInstallSplashScreenVisible());
    }

    /** The store accepts the update flow the app started and downloads the update. */
    private void downloaded() {
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        app.settle();
        app.view("Update ready");
    }
}
