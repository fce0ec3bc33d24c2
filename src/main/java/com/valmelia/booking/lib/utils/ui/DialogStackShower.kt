/*
 * Fetches all alerts for a contact on the I/O dispatcher and turns each one into a fragment. It
 * appends the fragments to a DialogStack, then starts that stack on the main dispatcher. The scope
 * belongs to the singleton, so it outlives any caller.
 */
package com.valmelia.booking.lib.utils.ui

import androidx.fragment.app.Fragment
import com.google.inject.Inject
import com.google.inject.Singleton
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.ui.dialogs.AlertUseCase
import com.valmelia.booking.lib.ui.dialogs.DialogStack
import com.valmelia.booking.lib.utils.TAG
import com.valmelia.booking.payment.async.InjectedDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class DialogStackShower @Inject constructor(
    private val alertUseCase: AlertUseCase,
    private val dispatchers: InjectedDispatchers
) {
    /**
     * SupervisorJob stops one failed launch from cancelling the shared scope, so later calls still
     * run.
     */
    private val quoteAlertJob = SupervisorJob()

    private val quoteAlertHandler = CoroutineExceptionHandler { _, exception ->
        ApplicationLog.e(TAG, "Coroutine exception", exception)
    }
    /**
     * Exceptions that escape a launch are only logged by the handler. They do not reach doOnError.
     */
    private val coroutineScope = CoroutineScope(dispatchers.io() + quoteAlertJob + quoteAlertHandler)

    fun startAlertStack(
        contactId: String?,
        fragmentHandler: (Fragment) -> Unit,
        doOnError: (err: Throwable) -> Unit,
        doOnComplete: () -> Unit
    ) {
        coroutineScope.launch {
            val alertStack = DialogStack(doOnComplete)
            // doOnError and doOnComplete go to the use case as well as to the stack. With no
            // alerts, the loop appends nothing and the stack still starts.
            alertUseCase.getAllAlerts(contactId, doOnError, doOnComplete).forEach { alert ->
                alertStack.appendToStack(alert.toFragment())
            }
            // Dialogs are shown on the main thread
            withContext(dispatchers.main()) {
                // The stack is built off the main thread, and start runs only after every alert
                // has been appended.
                alertStack.start(fragmentHandler)
            }
        }
    }
}
