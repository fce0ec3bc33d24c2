/*
 * Implements AuthService on top of the WsUser web service. Restoring a session and logging out
 * each make one blocking call on the calling thread. Each call turns the response into a normal
 * return, an exception or a Boolean. Login state is read from LoginManager.
 */
package com.valmelia.booking.lib.network

import android.app.Activity
import com.google.inject.Inject
import com.valmelia.booking.lib.model.AuthenticationInfo
import com.valmelia.booking.lib.network.http.response.WsResponse
import com.valmelia.booking.lib.network.services.WsUser
import com.valmelia.booking.lib.services.LoginManager
import java.io.IOException

class EchoAuthService : AuthService() {

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var wsUser: WsUser

    override fun refresh(authenticationInfo: AuthenticationInfo) {
        // A missing login or password fails at once, before any request is sent.
        if (authenticationInfo.login == null || authenticationInfo.password == null) {
            throw RestoreSessionException()
        }
        // A network IOException, a null body and an unsuccessful body all surface as the same
        // RestoreSessionException. A normal return is the only sign the session was restored.
        val response: WsResponse<*>? = try {
            wsUser.restoreSession(authenticationInfo).execute().body()
        } catch (e: IOException) {
            throw RestoreSessionException()
        }
        if (response == null || !response.isSuccessful) {
            throw RestoreSessionException()
        }
    }

    override fun isLoggedIn(): Boolean {
        return loginManager.hasCorrectAuthInfo()
    }

    /**
     * Ends the session on the server before LoginManager.logout clears the cookies, so it runs on
     * the caller's (background) thread rather than later like the base class.
     */
    override fun logOut(onLogoutListener: ((Boolean) -> Unit)?) {
        val loggedOut = try {
            // The result is true only when a body arrives and reports success, so a null body
            // counts as failure. Only IOException becomes false; any other exception reaches the
            // caller and the listener is not invoked.
            wsUser.logout(emptyMap<String, String>()).execute().body()?.isSuccessful == true
        } catch (e: IOException) {
            false
        }
        onLogoutListener?.invoke(loggedOut)
    }

    override fun login(fromActivity: Activity, scopes: List<String>, callback: AuthenticationCallback) {
    }

}
