package com.valmelia.booking.lib.ui.dialogs

import com.valmelia.booking.lib.ui.base.BaseActivity

class DialogStack {
    internal val dialogStack = ArrayDeque<AlertDialog>()
    internal val emptyStackCallback: () -> Unit

    constructor(emptyStackCallback: (() -> Unit)) {
        this.emptyStackCallback = emptyStackCallback
    }

    /**
     * Appends fragment to the end of the stack and replaces its dialog listener,
     * so that the next dialog of the stack is shown after a click
     */
    fun appendToStack(fragment: AlertDialog) {
        val onClickListener = fragment.onClickListener
        // Captures the listener present now. A listener set on the fragment after appending is not
        // chained.
        fragment.setAlertDialogListener { dialog: AlertDialog, which: Int ->
            onClickListener?.invoke(dialog, which)
            // If the activity is not a BaseActivity, the removed dialog is not shown, the chain
            // yields null and emptyStackCallback runs.
            dialogStack.removeFirstOrNull()?.let { nextDialog ->
                (dialog.activity as? BaseActivity)?.let {
                    it.showDialog(nextDialog)
                }
            } ?: emptyStackCallback()
        }

        dialogStack.addLast(fragment)
    }

    /**
     * Passes the first fragment of the stack to the handler, or calls the empty stack callback. Call this to start process
     */
    fun start(fragmentHandler: (AlertDialog) -> Unit) {
        // Removing it before handing it over means the first click shows the second dialog, not
        // this one again.
        dialogStack.removeFirstOrNull()?.apply {
            fragmentHandler(this)
        } ?: emptyStackCallback()
    }
}
