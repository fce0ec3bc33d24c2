package com.valmelia.booking.lib.utils;

/**
 * A block of code run on the given objects.
 */
public interface Closure {
    void call(Object... objects);
}
