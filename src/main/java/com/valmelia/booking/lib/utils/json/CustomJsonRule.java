package com.valmelia.booking.lib.utils.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field with it is left out of JSON, unless read or write lets it in for that direction; its
 * adapter then handles the key name. A class with it is left out entirely.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface CustomJsonRule {
    String name() default "";

    boolean read() default false;

    boolean write() default false;
}
