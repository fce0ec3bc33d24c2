/*
 * Keeps Cacheable objects in one process-wide map that holds strong references, so an entry stays
 * until it is removed. getInstance creates the single instance lazily with double-checked locking
 * on the volatile field, and objects are stored and looked up under their own key.
 */
package com.valmelia.booking.lib.utils.cache;

import java.util.HashMap;
import java.util.Map;

public class StrongReferenceCache {
    private static volatile StrongReferenceCache instance;

    private Map<String, Cacheable> innerCache = new HashMap<String, Cacheable>();

    private StrongReferenceCache() {

    }

    public static StrongReferenceCache getInstance() {
        if (instance == null) {
            synchronized (StrongReferenceCache.class) {
                if (instance == null) {
                    instance = new StrongReferenceCache();
                }
            }
        }
        return instance;
    }

    public Cacheable getFromCache(String key) {
        return innerCache.get(key);
    }

    public void putToCache(Cacheable cachableData) {
        // A later object with the same key replaces the earlier entry.
        innerCache.put(cachableData.getKey(), cachableData);
    }

    public void removeFromCache(String key) {
        innerCache.remove(key);
    }
}
