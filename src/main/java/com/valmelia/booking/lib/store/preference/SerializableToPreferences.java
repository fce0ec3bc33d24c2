package com.valmelia.booking.lib.store.preference;

import java.util.Collection;
import java.util.Map;

/**
 * An object PreferenceWriter keeps as string preferences, one per key.
 */
public interface SerializableToPreferences {
    /**
     * The keys read() is given, each mapped to its stored value or null.
     */
    Collection<String> keys();

    void read(Map<String, String> data);

    void write(Map<String, String> data);
}
