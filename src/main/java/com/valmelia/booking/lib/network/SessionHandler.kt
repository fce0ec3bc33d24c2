/*
 * Runs Retrofit calls and turns their HTTP outcomes into the library's exceptions, refreshing the
 * session once when a call gets 401. executeRequest maps 401, 304, other non-200 codes and
 * unsuccessful bodies to exceptions, and sends a 401 to a single refresh through authService. The
 * triedToRestoreSession flag is shared by all requests: the first 401 claims it with
 * compareAndSet, other requests wait in checkOrWaitSessionRestore, and tryRestoreSession clears it
 * in a finally block.
 */
package com.valmelia.booking.lib.network

import com.google.inject.Inject
import com.valmelia.booking.lib.exception.AuthenticationException
import com.valmelia.booking.lib.exception.CommunicationException
import com.valmelia.booking.lib.exception.NotModifiedException
import com.valmelia.booking.lib.exception.ValidationException
import com.valmelia.booking.lib.model.AuthenticationInfo
import com.valmelia.booking.lib.network.http.error.ErrorParser
import com.valmelia.booking.lib.network.http.response.WsResponse
import com.valmelia.booking.lib.services.LoginManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call

open class SessionHandler {

    companion object {
        /**
         * Upper bound of the wait in checkOrWaitSessionRestore; after 30 000 ms a request goes
         * ahead even if the refresh has not finished.
         */
        private val RESTORE_SESSION_MAX_WAITING_TIME =
            TimeUnit.SECONDS.toMillis(30) // 30 sec
    }

    @Inject
    protected lateinit var authService: AuthService

    @Inject
    protected lateinit var errorParser: ErrorParser

    @Inject
    protected lateinit var loginManager: LoginManager

    @Inject
    lateinit var networkManager: NetworkManager

    /**
     * True while one request owns the session refresh; set only by the compareAndSet in
     * executeRequest, and reset by tryRestoreSession or when no authentication info exists.
     */
    private val triedToRestoreSession = AtomicBoolean(false)

    private fun checkOrWaitSessionRestore() {
        val start = System.currentTimeMillis()
        // Busy-wait until another restore attempt finishes or the timeout passes
        while (
            triedToRestoreSession.get() &&
            System.currentTimeMillis() - start < RESTORE_SESSION_MAX_WAITING_TIME
        ) {

        }
    }

    /**
     * With no network available the error gets the no-internet code, otherwise 503.
     */
    private fun handleHttpIoException(): CommunicationException {
        val communicationErrorCode = when {
            !networkManager.isAnyNetworkAvailable -> ValidationException.ERROR_B_NO_INTERNET_CONNECTION
            else -> 503
        }

        return CommunicationException.Builder()
            .addCode(communicationErrorCode)
            .build()
    }

    /**
     * Default entry point, which allows one session refresh on 401.
     */
    protected fun <T : WsResponse<*>> executeRequest(call: Call<T>): T? {
        return executeRequest(call, true)
    }

    @Throws(RestoreSessionException::class)
    protected fun tryRestoreSession(authenticationInfo: AuthenticationInfo) {
        try {
            // Do not need to check response here
            authService.refresh(authenticationInfo)
        } finally {
            // Cleared in finally so waiting requests are released whether or not the refresh
            // throws.
            triedToRestoreSession.set(false)
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : WsResponse<*>> executeRequest(call: Call<T>, tryToRestore: Boolean): T? {
        try {
            // Waits while another request is refreshing, so this call is sent with the refreshed
            // session.
            checkOrWaitSessionRestore()

            // clone() is needed because a Retrofit Call can run only once, and the same call is
            // re-run after a refresh.
            val response = call.clone().execute()
            val responseModel: T?
            if (response.code() == 401) {
                if (tryToRestore) {
                    // Another request is already refreshing, so wait for it, then retry with the
                    // new session.
                    // Otherwise the compareAndSet claims the refresh for this request.
                    if (!triedToRestoreSession.compareAndSet(false, true)) {
                        checkOrWaitSessionRestore()
                        // The retry keeps tryToRestore true, so if it still gets 401 it can claim
                        // its own refresh.
                        return executeRequest(call, true)
                    }

                    try {
                        val authenticationInfo = loginManager.getCurrentUser().authenticationInfo
                                ?: run {
                                    triedToRestoreSession.set(false)
                                    return null
                                }
                        tryRestoreSession(authenticationInfo)
                        // Re-runs with tryToRestore false, so a second 401 throws
                        // AuthenticationException instead of refreshing again.
                        responseModel = executeRequest(call, false)
                    } catch (exception: RestoreSessionException) {
                        // A failed refresh logs the current user out before the exception is
                        // rethrown.
                        loginManager.logout(loginManager.getCurrentUser().profile)
                        throw exception
                    }
                } else {
                    throw AuthenticationException.Builder()
                            .msg(errorParser.parseError(response.errorBody()!!.string()))
                            .build()
                }
            } else if (response.code() == 304) {
                throw NotModifiedException("Not modified")
            } else if (response.code() != 200) {
                val errBody = response.errorBody()!!.string()
                throw CommunicationException.Builder()
                    .msg(errorParser.parseError(errBody))
                    .addCode(response.code())
                    .addType(errorParser.parseErrorType(errBody))
                    .build()
            } else {
                // A null body returns null instead of throwing.
                val body = (response.body() as? T) ?: return null
                if (!body.isSuccessful) {
                    throw CommunicationException.Builder().msg(body.message).build()
                }
                responseModel = body
            }

            return responseModel
        } catch (ioException: IOException) {
            throw handleHttpIoException()
        }
    }

}
