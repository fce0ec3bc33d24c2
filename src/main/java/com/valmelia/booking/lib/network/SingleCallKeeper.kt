package com.valmelia.booking.lib.network

import com.google.inject.Inject
import com.valmelia.booking.lib.network.http.response.WsResponse
import retrofit2.Call

/**
 * Keeps only the latest call of one kind running: taking a new call cancels the one taken before.
 * SessionHandler runs clones of a call, so the kept call also cancels the clone that is running.
 */
class SingleCallKeeper<T> @Inject constructor() {

    private var current: Call<WsResponse<T>>? = null

    @Synchronized
    fun getNewCall(call: Call<WsResponse<T>>): Call<WsResponse<T>> {
        current?.cancel()
        val kept = KeptCall(call)
        current = kept
        return kept
    }

    private class KeptCall<R>(private val call: Call<R>) : Call<R> by call {

        @Volatile
        private var running: Call<R>? = null

        override fun clone(): Call<R> = call.clone().also { running = it }

        override fun cancel() {
            call.cancel()
            running?.cancel()
        }
    }
}
