/*
 * Exposes the build flavor name as a string property that any implementation supplies.
 */
package com.valmelia.booking.lib.utils

interface BuildConfigWrapper {
    val flavor: String
}
