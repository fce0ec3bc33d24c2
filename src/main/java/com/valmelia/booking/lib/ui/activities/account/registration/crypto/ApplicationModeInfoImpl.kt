/*
 * Answers the debuggable question from the app's manifest flags, reached through the injected
 * Context, as a Guice singleton.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.crypto

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.inject.Inject
import com.google.inject.Singleton

@Singleton
class ApplicationModeInfoImpl @Inject constructor(private val context: Context) : ApplicationModeInfo {

    override val applicationIsDebuggable: Boolean
        get() {
            val applicationInfo = context.applicationInfo
            // A bit test on the flags, re-read on every access.
            return applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }
}
