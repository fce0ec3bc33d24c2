/*
 * Guice binding annotation, kept at runtime and allowed only on fields.
 */
package com.valmelia.booking.lib.services

import com.google.inject.BindingAnnotation
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD

@BindingAnnotation
@Retention(RUNTIME)
@Target(FIELD)
annotation class DefaultLocation
