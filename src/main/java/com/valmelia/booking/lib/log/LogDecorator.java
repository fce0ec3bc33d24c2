/*
 * Contract for sinks that record named events with parameters and set user properties.
 */
package com.valmelia.booking.lib.log;

import com.valmelia.booking.lib.utils.Parameters;

public interface LogDecorator {
    void logEvent(String eventName, Parameters params);
    void setUserProperty(final String name, final String value);
}
