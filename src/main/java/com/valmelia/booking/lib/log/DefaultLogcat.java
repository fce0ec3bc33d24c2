/*
 * The Logcat sink the application hands to ApplicationLog.init at startup. Each level method
 * forwards its tag, message and throwable unchanged, with no filtering, formatting or buffering of
 * its own.
 */
package com.valmelia.booking.lib.log;

import android.util.Log;

/**
 * Writes straight to android.util.Log.
 */
public class DefaultLogcat implements Logcat {

    /**
     * The int that android.util.Log returns is dropped, since these Logcat methods return nothing.
     */
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Passes only the throwable, so the platform logs its stack trace with no message text.
     */
    @Override
    public void w(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
