package com.valmelia.booking.lib.network

import android.app.Activity
import com.google.inject.Inject
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.model.AuthenticationInfo
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Service for handling authentication.
 */
abstract class AuthService {

    /**
     * Injected after construction; using it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    protected lateinit var wsClient: WsClient

    /**
     * Logs out from the server and reports the result to the listener.
     */
    open fun logOut(onLogoutListener: ((Boolean) -> Unit)? = null) {
        // Nothing runs until subscribe. The callable returns Unit, so success is reported whatever
        // logout() returns.
        val observable = Observable.fromCallable {
            wsClient.logout()
            Unit
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Any exception from logout() reaches the error branch, which reports false. Either
        // listener call happens on the main thread.
        observable.subscribe(
            {
                // The listener is optional; with none, the outcome is only logged.
                onLogoutListener?.invoke(true)
                ApplicationLog.d(TAG, "Success logout")
            },
            {
                onLogoutListener?.invoke(false)
                ApplicationLog.d(TAG, "Error on logout from server")
            }
        )
    }

    /**
     * Allows for checking if the user is successfully logged in.
     *
     * @return True if the user is logged in, false if not.
     */
    abstract fun isLoggedIn(): Boolean

    /**
     * Restores the current session.
     */
    @Throws(RestoreSessionException::class)
    abstract fun refresh(authenticationInfo: AuthenticationInfo)

    /**
     * Called when the user wishes to log in.
     *
     * @param fromActivity Activity that is used to force authentication.
     * @param scopes       Array of scopes required for authentication.
     * @param callback     Callback used to notify success or failure in the login process.
     */
    abstract fun login(fromActivity: Activity, scopes: List<String>, callback: AuthenticationCallback)

    companion object {

        private const val TAG = "AuthService"
    }
}
