/*
 * Singleton that returns the matching kotlinx.coroutines Dispatchers value from each method.
 */
package com.valmelia.booking.payment.async

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object StandardDispatchers : InjectedDispatchers {

    /**
     * Using Dispatchers.Main throws unless a main-dispatcher module, such as the Android one, is
     * on the classpath.
     */
    override fun main(): MainCoroutineDispatcher = Dispatchers.Main

    override fun io(): CoroutineDispatcher = Dispatchers.IO

    override fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined

    override fun default_(): CoroutineDispatcher = Dispatchers.Default

}
