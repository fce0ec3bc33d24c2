/*
 * Lets code receive its main, IO, unconfined and default coroutine dispatchers from an object
 * instead of referring to Dispatchers directly.
 */
package com.valmelia.booking.payment.async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

interface InjectedDispatchers {

    fun main(): MainCoroutineDispatcher

    fun io(): CoroutineDispatcher

    fun unconfined(): CoroutineDispatcher

    fun default_(): CoroutineDispatcher

}
