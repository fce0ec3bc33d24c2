/*
 * Looks up enum constants by exact name, returning null or a given default instead of throwing.
 */
package com.valmelia.booking.lib.utils

inline fun <reified T : Enum<T>> enumValueOfOrNull(name: String): T? {
    return try {
        enumValueOf<T>(name)
    } catch (e: IllegalArgumentException) {
        null
    }
}

inline fun <reified T : Enum<T>> enumValueOfOrDefault(name: String, default: T): T {
    return try {
        enumValueOf(name)
    } catch (e: IllegalArgumentException) {
        default
    }
}
