/*
 * Adds a forEach over map entries that passes each key and value as separate arguments.
 */
package com.valmelia.booking.lib.utils

fun <K, V> Map<K, V>.mapForEach(body: (K, V) -> Unit) {
    for ((k, v) in this)
        body(k, v)
}
