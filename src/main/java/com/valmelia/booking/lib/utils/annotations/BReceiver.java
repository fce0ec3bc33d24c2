package com.valmelia.booking.lib.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Makes an activity or fragment listen to the data-updated broadcast: onReceiveUpdate is called
 * with each of the named extras the broadcast carries.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BReceiver {
    String[] value();
}
