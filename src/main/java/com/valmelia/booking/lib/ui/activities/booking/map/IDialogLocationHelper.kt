/*
 * Builds, on first use, a full-screen dialog asking the user to enable location, with one button
 * that opens the system location settings screen. The lazy property's closure keeps the
 * constructor's context until the dialog is first read, and the button callback uses that same
 * context later.
 */
package com.valmelia.booking.lib.ui.activities.booking.map

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.ui.dialogs.DialogOptions
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment
import com.valmelia.booking.lib.ui.view.ButtonItem

class IDialogLocationHelper(context: Context) {
    /**
     * Created only on first access and then reused, so each helper yields a single dialog
     * instance.
     */
    val dialogFragment by lazy { getLocationDialogFragment(context) }

    private fun getLocationDialogFragment(context: Context): FullScreenDialogFragment {
        // id of the button that opens the device location settings
        val settingsButtonId = 1
        return FullScreenDialogFragment.newInstance(
            DialogOptions.create()
                .setException(BookingException(context.getString(R.string.enable_gps_message)))
                .setTitle(context.getString(R.string.company_name))
                .addButton(ButtonItem(context.getString(R.string.settings), settingsButtonId))
        ) { which ->
            if (which == settingsButtonId) {
                // Only the settings button id triggers navigation; any other value passed to the
                // callback does nothing.
                openDeviceLocationSettings(context)
            }
        }
    }

    private fun openDeviceLocationSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is not an
        // Activity, such as an application context.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
