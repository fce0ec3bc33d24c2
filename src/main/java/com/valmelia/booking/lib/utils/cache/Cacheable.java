package com.valmelia.booking.lib.utils.cache;

/**
 * An object StrongReferenceCache holds under its own key.
 */
public interface Cacheable {
    String getKey();
}
