/*
 * Static logging front that sends each message both to a swappable Logcat and to a crash-report
 * decorator. logcat starts as a DefaultLogcat, but the crash decorator is created only in init, so
 * every logging method throws NullPointerException if called before init. On the decorator, d, v
 * and two-argument i become breadcrumb log calls, e becomes error, and w and i with a throwable
 * become warning. Helpers build a stack-trace dump or a SharedPreferences dump and emit them
 * through i and d.
 */
package com.valmelia.booking.lib.log;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Redefine an android Log class
 */
public class ApplicationLog {
    /**
     * This default stays in use until init swaps in the caller's Logcat.
     */
    private static Logcat logcat = new DefaultLogcat();
    private static CrashLogDecorator crashlyticsLogDecorator;

    public static void init(Application app, Logcat logcat) {
        ApplicationLog.logcat = logcat;
        // This is always a CrashlyticsLogDecorator. Because its init sets crash-report keys,
        // calling init again re-creates it and sends those keys again.
        crashlyticsLogDecorator = new CrashlyticsLogDecorator();
        crashlyticsLogDecorator.init(app);
    }

    public static void d(String tag, String message) {
        logcat.d(tag, message);
        crashlyticsLogDecorator.log(tag, message);
    }

    public static void d(String tag, String msg, Throwable tr) {
        logcat.d(tag, msg, tr);
        // The throwable goes only to logcat; the crash decorator receives just the tag and message
        // as a breadcrumb.
        crashlyticsLogDecorator.log(tag, msg);
    }

    public static void e(String tag, String msg) {
        logcat.e(tag, msg);
        // There is no throwable in this overload, so null is passed as the error cause.
        crashlyticsLogDecorator.error(msg, null);
    }

    public static void e(String tag, @Nullable String msg, Throwable tr) {
        logcat.e(tag, msg, tr);
        crashlyticsLogDecorator.error(msg, tr);
    }

    public static void e(String tag, Throwable tr) {
        // The throwable's message becomes msg and may be null, which the three-argument e accepts.
        e(tag, tr.getMessage(), tr);
    }

    @NonNull
    public static String getStackTrace() {
        // The first frames belong to the stack-walking calls and to this method, before the
        // caller's frames.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            // Writes one line per frame as class: method: line, for example "com.example.Foo: bar:
            // 42 \n". The default locale decides how the number is written.
            sb.append(String.format(Locale.getDefault(), "%s: %s: %d \n", stackTraceElement.getClassName(),
                    stackTraceElement.getMethodName(),
                    stackTraceElement.getLineNumber()));
        }

        return sb.toString();
    }

    public static void i(String tag, String msg) {
        logcat.i(tag, msg);
        crashlyticsLogDecorator.log(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        logcat.i(tag, msg, tr);
        crashlyticsLogDecorator.warning(msg, tr);
    }

    public static void log(String tag, SharedPreferences sharedPreferences) {
        StringBuilder builder = new StringBuilder();
        builder.append("Preferences: \n");
        Map<String, ?> preferenceMap = sharedPreferences.getAll();
        Map.Entry<String, ?> entry;
        Object value;
        String displayedValue;
        // The update clause resets displayedValue after each entry, and the value is recomputed at
        // the top of every iteration.
        for (Iterator<? extends Map.Entry<String, ?>> it = preferenceMap.entrySet().iterator(); it.hasNext(); displayedValue = null) {
            entry = it.next();
            value = entry.getValue();
            // Null preference values are written as the text null instead of failing on toString.
            if (value == null) {
                displayedValue = "null";
            } else {
                displayedValue = value.toString();
            }
            builder.append(entry.getKey())
                    .append("=")
                    .append(displayedValue)
                    .append("\n");
        }
        // The result reads "Preferences: \n" followed by one "key=value\n" per entry, in whatever
        // order getAll's map iterates. It is logged at debug level, so it also lands in the crash
        // breadcrumbs.
        ApplicationLog.d(tag, builder.toString());
    }

    public static void stacktrace() {
        String stackTrace = ApplicationLog.getStackTrace();
        // Logged at info level, so the dump goes to logcat and the crash breadcrumbs alike.
        ApplicationLog.i("Stacktrace", stackTrace);
    }

    public static void v(String tag, String msg) {
        logcat.v(tag, msg);
        crashlyticsLogDecorator.log(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        logcat.v(tag, msg, tr);
        // As with d, the throwable reaches logcat only.
        crashlyticsLogDecorator.log(tag, msg);
    }

    public static void w(String tag, String msg) {
        logcat.w(tag, msg);
        crashlyticsLogDecorator.warning(msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        logcat.w(tag, msg, tr);
        crashlyticsLogDecorator.warning(msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        logcat.w(tag, tr);
        // The throwable's message becomes the warning text, and the throwable itself is recorded.
        crashlyticsLogDecorator.warning(tr.getMessage(), tr);
    }

    public static void setInnerProperty(String name, String value) {
        // Sets a crash-report key without writing anything to logcat.
        crashlyticsLogDecorator.setInnerProperty(name, value);
    }
}
