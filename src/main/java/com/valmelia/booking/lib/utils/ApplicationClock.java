/*
 * Wraps the system wall clock behind a shared singleton and offers interval markers for timing
 * code. Each marker remembers the time of its last mark and returns the elapsed milliseconds on
 * every new mark.
 */
package com.valmelia.booking.lib.utils;

import java.util.concurrent.TimeUnit;

public class ApplicationClock {

    public static final long SECOND = TimeUnit.SECONDS.toMillis(1);
    public static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    public static final long HALF_HOUR = TimeUnit.MINUTES.toMillis(30);

    public static class ProfilerMarker {
        /**
         * Set when the marker is created, so the first mark() measures from creation.
         */
        private long mark = System.currentTimeMillis();


        /**
         * Returns the milliseconds since the previous mark or since creation, then resets. For
         * example, marks at 1000 and then 1250 return 250.
         */
        public long mark() {
            long lastMark = mark;
            mark = System.currentTimeMillis();
            return mark - lastMark;
        }

        private ProfilerMarker() {
        }

        public long getLastMark() {
            return mark;
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ApplicationClock clock = new ApplicationClock();

    public static ApplicationClock getInstance() {
        return clock;
    }

    public ProfilerMarker createMarker() {
        return new ProfilerMarker();
    }

    public long getTime() {
        return System.currentTimeMillis();
    }

}
