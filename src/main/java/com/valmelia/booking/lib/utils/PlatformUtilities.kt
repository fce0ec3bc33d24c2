/*
 * Captures the app's package name and installed version name from the injected Context once, at
 * construction, for later reads.
 */
package com.valmelia.booking.lib.utils

import android.content.Context
import com.google.inject.Inject

class PlatformUtilities @Inject constructor(
    context: Context
) {

    val packageName: String = context.packageName

    val appVersion: String

    init {
        // Looks up the app's own package with no extra flags.
        appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    companion object {
        const val PROD_BUILD_TYPE = "prod"
    }

}
