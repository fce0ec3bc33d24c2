/*
 * Supplies a Class loaded by the fully qualified name passed to the constructor, resolving the
 * name again on each call to get.
 */
package com.valmelia.booking.lib.services;

import com.google.inject.Provider;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;

public class ActivityProvider implements Provider<Class> {
    private static final String TAG = StringUtilities.tag(ActivityProvider.class);

    private String name;

    public ActivityProvider(String name) {
        this.name = name;
    }

    @Override
    public Class get() {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            ApplicationLog.w(TAG, e);
        }
        // A name that cannot be found is logged as a warning and gives null instead of an
        // exception.
        return null;
    }
}
