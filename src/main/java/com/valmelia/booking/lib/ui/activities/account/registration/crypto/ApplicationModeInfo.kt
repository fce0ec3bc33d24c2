/*
 * Reports whether the running app is a debuggable build.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.crypto

interface ApplicationModeInfo {

    val applicationIsDebuggable: Boolean
}
