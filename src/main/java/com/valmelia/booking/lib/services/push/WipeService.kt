/*
 * Carries out account data wipes that were scheduled earlier and recorded in shared preferences,
 * so they persist until checkAndWipe runs. Callers store the account through accountForWipe and
 * set one or more flags with the schedule methods. checkAndWipe reads the stored account id and
 * flags on an IO thread, performs each flagged wipe, and on success resets all of them, launches a
 * synchronisation and logs an event. The stored account id DEFAULT_NO_ACCOUNT means no wipe is
 * pending.
 */
package com.valmelia.booking.lib.services.push

import android.content.SharedPreferences

import com.google.inject.Inject
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.log.EventLogger
import com.valmelia.booking.lib.services.LoginManager
import com.valmelia.booking.lib.services.ObtainEverythingRequestProcessor
import com.valmelia.booking.lib.services.SpecialAddressProvider
import com.valmelia.booking.lib.services.sync.SyncProcessor
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.utils.StringUtilities

import rx.Observable
import rx.schedulers.Schedulers

class WipeService @Inject constructor(private val databaseHelper: BookingDataBaseHelper,
                                                 private val specialAddressProvider: SpecialAddressProvider,
                                                 private val sharedPreferences: SharedPreferences,
                                                 private val syncProcessor: SyncProcessor,
                                                 private val loginManager: LoginManager) {
    companion object {
        private val TAG = StringUtilities.tag(WipeService::class.java)
        const val WIPED_ACCOUNT_ID = "accountId"
        const val RECENT_KEY = "deleteRecentAddresses"
        const val BOOKING_KEY = "deleteBookings"
        const val ALL_KEY = "deleteAll"
        const val DEFAULT_NO_ACCOUNT = 0
    }

    /**
     * Only non-null values are written to preferences, so setting null clears just this field and
     * leaves any stored id; checkAndWipe reads the stored id, not this field.
     */
    var accountForWipe: Int? = null
        set(value) {
            value?.run { sharedPreferences.edit().putInt(WIPED_ACCOUNT_ID, value).apply() }
            field = value
        }

    /**
     * Resetting the account to DEFAULT_NO_ACCOUNT makes the next checkAndWipe stop early even if a
     * flag were set again before a new account is stored.
     */
    private fun clearSchedulePreferences() {
        sharedPreferences.edit()
                .putInt(WIPED_ACCOUNT_ID, DEFAULT_NO_ACCOUNT)
                .putBoolean(RECENT_KEY, false)
                .putBoolean(BOOKING_KEY, false)
                .putBoolean(ALL_KEY, false)
                .apply()
    }

    private fun clearSyncStatistics() {
        ObtainEverythingRequestProcessor.getSyncStatistic(loginManager).disposeStatistic()
    }

    private fun wipeAllForAccount(accountId: Int) {
        databaseHelper.deleteAll(accountId)
        clearSyncStatistics()
    }

    private fun wipeBookingsForAccount(accountId: Int) {
        databaseHelper.deleteBookings(accountId)
        clearSyncStatistics()
    }

    private fun wipeRecentForAccount(accountId: Int) {
        specialAddressProvider.deleteRecentAddresses(accountId)
    }

    /**
     * Example: stored account 42 with ALL_KEY and RECENT_KEY true runs deleteAll(42) with
     * statistics disposal, then deleteRecentAddresses(42), then resets preferences and syncs; if
     * any wipe throws, the error is logged and nothing is reset, so the same wipes are attempted
     * on the next call.
     */
    fun checkAndWipe() {
        Observable.fromCallable {
            val wipeAccount = sharedPreferences.getInt(WIPED_ACCOUNT_ID, DEFAULT_NO_ACCOUNT)
            // Returning false skips the reset, the synchronisation and the event.
            if (wipeAccount == DEFAULT_NO_ACCOUNT) return@fromCallable false
            if (sharedPreferences.getBoolean(ALL_KEY, false)) wipeAllForAccount(wipeAccount)
            if (sharedPreferences.getBoolean(BOOKING_KEY, false)) wipeBookingsForAccount(wipeAccount)
            if (sharedPreferences.getBoolean(RECENT_KEY, false)) wipeRecentForAccount(wipeAccount)
            true
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res) {
                        clearSchedulePreferences()
                        syncProcessor.launchSynchronisation()
                        EventLogger.logEvent("SuccessfulWipeFromPush", null)
                    }
                }, { ApplicationLog.e(TAG, it) })
    }

    /**
     * Each schedule method only sets its flag; no data is removed until a nonzero account id is
     * stored and checkAndWipe runs.
     */
    fun scheduleWipeAll() {
        sharedPreferences.edit().putBoolean(ALL_KEY, true).apply()
    }

    fun scheduleWipeBooking() {
        sharedPreferences.edit().putBoolean(BOOKING_KEY, true).apply()
    }

    fun scheduleWipeRecent() {
        sharedPreferences.edit().putBoolean(RECENT_KEY, true).apply()
    }
}
