// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManagerFactory
// (app-update, served; its own factory binds to the Play Store's update service, which never
// answers on this device, and AndroidPrep leaves that class out for this one). It hands out the
// served library's FakeAppUpdateManager, one per application, which plays the store's part: a
// test or the runner's "update" command offers a version on it and accepts and downloads it.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {
    private static Context application;
    private static FakeAppUpdateManager store;

    private AppUpdateManagerFactory() {
    }

    public static synchronized AppUpdateManager create(Context context) {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            store = new FakeAppUpdateManager(application);
        }
        return store;
    }
}
