/*
 * An Espresso idling resource that counts work in progress: callers increment when work starts and
 * decrement when it ends. It reports idle only while the count is zero, and calls the registered
 * callback when a decrement brings the count back to zero. The counter is atomic and the callback
 * field volatile, so calls may come from any thread.
 */
package com.valmelia.booking.lib.utils.tests;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Idle while its counter is zero; tells the registered callback when the counter comes back to zero.
 */
public final class SimpleCountingIdlingResource implements IdlingResource {

    private final String resourceName;
    private final AtomicInteger counter = new AtomicInteger(0);
    private volatile ResourceCallback resourceCallback;

    public SimpleCountingIdlingResource(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public String getName() {
        return resourceName;
    }

    @Override
    public boolean isIdleNow() {
        return counter.get() == 0;
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    public void increment() {
        counter.getAndIncrement();
    }

    /**
     * Throws when called more often than increment.
     */
    public void decrement() {
        int counterVal = counter.decrementAndGet();
        if (counterVal == 0 && resourceCallback != null) {
            resourceCallback.onTransitionToIdle();
        }
        // The callback check comes first, so an extra decrement throws only after the counter has
        // already gone negative. The resource then stays busy until increments bring the count
        // back.
        if (counterVal < 0) {
            throw new IllegalArgumentException("Counter has been corrupted!");
        }
    }
}
