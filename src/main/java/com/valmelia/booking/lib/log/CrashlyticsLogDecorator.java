/*
 * Crash-report sink backed by FirebaseCrashlytics. init tags reports with the web service URL,
 * package name, locale and time zone. Breadcrumbs and events become Crashlytics log lines,
 * properties become custom keys, and errors and warnings record the throwable. It serves both the
 * event-style LogDecorator contract and the CrashLogDecorator contract used by ApplicationLog.
 */
package com.valmelia.booking.lib.log;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.utils.Parameters;

import java.util.TimeZone;

public class CrashlyticsLogDecorator implements LogDecorator, CrashLogDecorator {
    private static final String APP_PACKAGE_KEY = "APP_PACKAGE";
    private static final String SERVER_LINK_KEY = "SERVER_LINK";
    private static final String APP_LOCALE = "app_locale";
    private static final String APP_TIMEZONE = "timezone";
    public static final String BOOKING_REFERENCE = "booking_reference";
    public static final String LAST_OPENED_ACTIVITY = "last_opened_activity";
    public static final String LAST_OPENED_FRAGMENT = "last_opened_fragment";
    public static final String LOCATION_PERMISSION_GRANTED = "location_permission_granted";

    @Override
    public void init(Application app){
        // Values are read once at init, so later changes to the locale, time zone or server URL do
        // not show in these keys.
        FirebaseCrashlytics.getInstance().setCustomKey(SERVER_LINK_KEY, Configuration.getInstance().getWebServiceUrl());
        FirebaseCrashlytics.getInstance().setCustomKey(APP_PACKAGE_KEY, app.getPackageName());
        FirebaseCrashlytics.getInstance().setCustomKey(APP_LOCALE, app.getResources().getConfiguration().locale.toString());
        FirebaseCrashlytics.getInstance().setCustomKey(APP_TIMEZONE, TimeZone.getDefault().getDisplayName());
    }

    @Override
    public void logEvent(String eventName, Parameters params) {
        // A null params logs only the event name; otherwise params.toString() is appended
        // directly, with no separator.
        String paramsInfo = params != null ? params.toString() : "";
        FirebaseCrashlytics.getInstance().log(eventName + paramsInfo);
    }

    @Override
    public void setUserProperty(final String name, final String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    @Override
    public void setInnerProperty(String name, String value) {
        // setUserProperty and setInnerProperty write the same custom keys, so a name used by both
        // keeps whichever value was set last.
        FirebaseCrashlytics.getInstance().setCustomKey(name, value);
    }

    @Override
    public void error(String msg, Throwable tr){
        // msg is not sent; only the throwable is recorded, exactly as in warning.
        FirebaseCrashlytics.getInstance().recordException(tr);
    }

    @Override
    public void warning(String msg, Throwable tr){
        FirebaseCrashlytics.getInstance().recordException(tr);
    }

    @Override
    public void log(String tag, String msg){
        // Tag and message are joined with no separator, so ApplicationEvents' tag "Analytics
        // event: " plus "BookCar" becomes "Analytics event: BookCar".
        FirebaseCrashlytics.getInstance().log(tag + msg);
    }
}
