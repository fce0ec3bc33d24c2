/*
 * Open checker that allows launch unless a subclass overrides it.
 */
package com.valmelia.booking.lib.utils

import com.google.inject.Inject

open class LaunchPermissionChecker @Inject constructor() {
    open fun checkLaunchAllowed(): Boolean = true
}
