/*
 * Lets an activity prompt the user to finish a Google Play update that has already downloaded.
 * configureReceiver installs a GooglePlayUpdateReceiver. When a broadcast carries the
 * complete-update extra, that receiver shows a full-screen dialog and then hands the intent to the
 * parent receiver. Tapping yes asks the Play update manager to complete the update. Any other
 * button records in Configuration that the update is downloaded.
 */
package com.valmelia.booking.lib.ui.base

import android.content.Context
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.ui.dialogs.DialogOptions
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment
import com.valmelia.booking.lib.ui.view.ButtonItem
import com.valmelia.booking.lib.utils.TAG

abstract class BaseActivity : RoboBaseActivity() {

    private fun showFinishUpdateDialog() {
        // Button ids: 1 completes the update now, 2 postpones it
        val options = DialogOptions.create()
                .setTitle(getString(R.string.complete_update_title))
                .addButton(ButtonItem(getString(R.string.yes), 1))
                .addButton(ButtonItem(getString(R.string.later), 2))
                .setMessage(getString(R.string.complete_update_message))
                .setCloseButtonVisible(false)

        // Only id 1 completes the update. Id 2, and any other id, falls into the else branch and
        // just stores the downloaded flag.
        val dialog = FullScreenDialogFragment.newInstance(options) { button ->
            when (button) {
                1 -> {
                    ApplicationLog.i(TAG, "complete flexible update clicked")
                    // A new AppUpdateManager is created on each tap rather than kept in a field.
                    AppUpdateManagerFactory.create(this).completeUpdate()
                }
                else -> {
                    ApplicationLog.i(TAG, "complete update later clicked")
                    Configuration.getInstance().setUpdateDownloaded(true)
                }
            }
        }
        showDialog(dialog, "dialog_fragment")
    }

    private class GooglePlayUpdateReceiver(activity: BaseActivity) : RoboBaseActivity.UpdateReceiver(activity) {
        override fun onReceive(context: Context, intent: Intent) {
            // The dialog appears only when this extra is present. super.onReceive still runs for
            // every intent, after the dialog is shown.
            if (intent.hasExtra("com.magenta.booking.android.extra.complete_update")) {
                (activity as BaseActivity).showFinishUpdateDialog()
            }
            super.onReceive(context, intent)
        }
    }

    override fun configureReceiver() {
        // The activity's update receiver is set to this Play-aware subclass, so update broadcasts
        // reach the completion dialog.
        updateReceiver = GooglePlayUpdateReceiver(this)
    }
}
