/*
 * Keeps the push token held by the server in step with whether the user allows notifications. The
 * last token sent successfully is kept in shared preferences under TOKEN_KEY, and both public
 * update methods compare against it to decide whether to send anything. Sending goes through
 * updateToken, which does nothing without a login, runs the request on an IO thread with one retry
 * and stores the token only after success. clearPushToken instead sends null on the calling thread
 * and then forgets the saved token.
 */
package com.valmelia.booking.lib.services.push

import android.content.Context
import android.content.SharedPreferences

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.iid.FirebaseInstanceId
import com.google.inject.Inject
import com.google.inject.Singleton
import com.valmelia.booking.lib.network.SessionHandler
import com.valmelia.booking.lib.network.http.request.UpdatePushTokenRequest
import com.valmelia.booking.lib.network.services.WsUser
import com.valmelia.booking.lib.utils.rx.RxHelper

import java.io.IOException

import kotlin.jvm.JvmOverloads
import kotlin.jvm.Throws

import rx.Observable
import rx.schedulers.Schedulers

@Singleton
class PushTokenManager @Inject constructor(val context: Context,
                                                    private val wsUser: WsUser,
                                                    private val sharedPreferences: SharedPreferences) : SessionHandler() {
    companion object {
        const val TOKEN_KEY = "pushToken"
    }

    /**
     * The default argument reads the current Firebase token, and nothing is sent when
     * notifications are off or the token equals the saved one, so repeating the call with an
     * unchanged token does nothing.
     */
    @JvmOverloads
    fun backgroundUpdatePushToken(pushToken: String? = FirebaseInstanceId.getInstance().token) {
        if (notificationsEnabled() && pushToken != token) {
            updateToken(pushToken)
        }
    }

    private fun updateToken(pushToken: String?) {
        if (loginManager.hasNoLogin()) return
        // On failure after the single retry the error handler runs and saveToken is skipped, so
        // the saved token stays as it was and a later check tries again.
        Observable.fromCallable {
            val call = wsUser.updatePushToken(UpdatePushTokenRequest(pushToken))
            executeRequest(call, true)
        }.retry(1)
                .subscribeOn(Schedulers.io())
                .subscribe({ saveToken(pushToken) }, { RxHelper.emptyOnError() })
    }

    @Throws(IOException::class)
    fun clearPushToken() {
        wsUser.updatePushToken(UpdatePushTokenRequest(null)).execute()
        saveToken(null)
    }

    @JvmOverloads
    fun updateTokenIfNeeded(force: Boolean = false) {
        if (notificationsEnabled().not() && token != null) {
            updateToken(null)
        } else {
            if (notificationsEnabled() && token == null) {
                backgroundUpdatePushToken()
            } else if (notificationsEnabled() && force) {
                updateToken(FirebaseInstanceId.getInstance().token)
            }
        }
    }

    /**
     * Null when nothing has been sent yet or after a null token was saved.
     */
    private val token: String?
        get() = sharedPreferences.getString(TOKEN_KEY, null)

    private fun notificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private fun saveToken(pushToken: String?) {
        sharedPreferences.edit().putString(TOKEN_KEY, pushToken).apply()
    }

}
