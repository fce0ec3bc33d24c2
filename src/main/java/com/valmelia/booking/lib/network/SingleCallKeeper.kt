package com.valmelia.booking.lib.network

import com.google.inject.Inject
import com.valmelia.booking.lib.network.http.response.WsResponse
import retrofit2.Call

/**
 * Keeps only the latest call of one kind running: a new call cancels the one taken before when it
 * starts to run (SessionHandler runs clones of a call), so a switchMap has already let go of the
 * older call and drops its error. The kept call also cancels the clone that is running.
 */
class SingleCallKeeper<T> @Inject constructor() {

    private var current: Call<WsResponse<T>>? = null

    @Synchronized
    fun getNewCall(call: Call<WsResponse<T>>): Call<WsResponse<T>> {
        val kept = KeptCall(call, current)
        current = kept
        return kept
    }

    private class KeptCall<R>(private val call: Call<R>, @Volatile private var before: Call<R>?) : Call<R> by call {

        @Volatile
        private var running: Call<R>? = null

        override fun clone(): Call<R> {
            before?.cancel()
            before = null
            return call.clone().also { running = it }
        }

        override fun cancel() {
            call.cancel()
            running?.cancel()
            before?.cancel()
        }
    }
}
