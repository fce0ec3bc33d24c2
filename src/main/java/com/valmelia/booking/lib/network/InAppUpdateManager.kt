/*
 * Drives Play in-app updates for an activity. Each requestUpdate first completes an update flagged
 * as downloaded in Configuration. It then swaps in one install-state listener that toasts download
 * progress and reports completion. Last, it asks Play for update info and starts a flexible or
 * immediate flow by priority. The installListener field is the only state kept here between calls.
 */
package com.valmelia.booking.lib.network

import android.app.Activity
import android.widget.Toast
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.utils.TAG
import com.valmelia.booking.lib.utils.format.FormatUtilities

object InAppUpdateManager {

    /**
     * Holds the listener from the latest requestUpdate so the next call can unregister it. It is
     * null before the first call.
     */
    private var installListener: InstallStateUpdatedListener? = null

    @JvmStatic
    fun requestUpdate(context: Activity, requestCode: Int, onDownloadComplete: () -> Unit) {
        val updateManager = AppUpdateManagerFactory.create(context)
        val configuration = Configuration.getInstance()
        // Complete an update that was downloaded earlier
        if (configuration.isUpdateDownloaded) {
            ApplicationLog.i(configuration.TAG, "update was downloaded before, now force update")
            // The flag is cleared before completing, so later calls do not complete this download
            // again.
            configuration.isUpdateDownloaded = false
            updateManager.completeUpdate()
        }
        // Runs for every install state change. Progress toasts and the completion callback come
        // from here, not from startUpdateFlowForResult. It replaces the listener of an earlier
        // start, so a download is reported once. It outlives the activity, so it keeps only the
        // application.
        val application = context.applicationContext
        installListener?.let(updateManager::unregisterListener)
        installListener = InstallStateUpdatedListener {
            ApplicationLog.i(TAG, "update install state $it")
            // Statuses other than downloading and downloaded are only logged.
            when (it.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    // This is the truncated percentage of bytes received: 3,500,000 of 10,000,000
                    // gives 35.0, then 35. The division is in Double, so a zero total does not
                    // throw.
                    val progress = (it.bytesDownloaded().toDouble() / it.totalBytesToDownload() * 100).toInt()
                    Toast.makeText(
                        application,
                        FormatUtilities.getString(R.string.download_progress, progress),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                InstallStatus.DOWNLOADED -> {
                    onDownloadComplete()
                }
            }
        }.also(updateManager::registerListener)
        val appUpdateInfoTask = updateManager.appUpdateInfo
        appUpdateInfoTask.addOnCanceledListener {
            ApplicationLog.i(appUpdateInfoTask.TAG, "update cancelled")
        }
        appUpdateInfoTask.addOnFailureListener {
            ApplicationLog.e(appUpdateInfoTask.TAG, it)
        }
        // The >= check also passes DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, which Play numbers
        // above UPDATE_AVAILABLE, so an update already under way is resumed.
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() >= UpdateAvailability.UPDATE_AVAILABLE) {
                ApplicationLog.i(
                    info.TAG,
                    "update is available, priority: ${info.updatePriority()}, available status: ${info.updateAvailability()}, version code: ${info.availableVersionCode()}"
                )
                // Priority up to 4 with flexible allowed gives FLEXIBLE. Otherwise IMMEDIATE is
                // used if allowed, else null and no flow starts. For example, priority 5 with only
                // flexible allowed starts nothing.
                @AppUpdateType val updateType = when {
                    info.updatePriority() <= IMMEDIATE_PRIORITY && info.isFlexibleAllowed() -> AppUpdateType.FLEXIBLE
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
                    else -> null
                }

                // The flow's result returns to this activity's onActivityResult under requestCode.
                updateType?.let {
                    ApplicationLog.i(info.TAG, "update type $updateType allowed")
                    updateManager.startUpdateFlowForResult(
                        info,
                        updateType,
                        context,
                        requestCode
                    )
                }
            }
        }
    }

    /**
     * This is the highest priority still served by a flexible update.
     */
    private const val IMMEDIATE_PRIORITY = 4
}

private fun AppUpdateInfo.isFlexibleAllowed(): Boolean {
    return this.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
}
