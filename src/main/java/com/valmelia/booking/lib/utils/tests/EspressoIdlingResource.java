/*
 * Keeps one shared idling resource, named GLOBAL, behind static methods, so app code can call
 * increment and decrement while tests register the same instance returned by getIdlingResource.
 */
package com.valmelia.booking.lib.utils.tests;

import androidx.test.espresso.IdlingResource;

public class EspressoIdlingResource {

    private static final String RESOURCE = "GLOBAL";

    /**
     * Created once when the class loads; every static call below delegates to this single
     * instance.
     */
    private static SimpleCountingIdlingResource mCountingIdlingResource =
            new SimpleCountingIdlingResource(RESOURCE);

    public static void increment() {
        mCountingIdlingResource.increment();
    }

    public static void decrement() {
        mCountingIdlingResource.decrement();
    }

    public static IdlingResource getIdlingResource() {
        return mCountingIdlingResource;
    }

}
