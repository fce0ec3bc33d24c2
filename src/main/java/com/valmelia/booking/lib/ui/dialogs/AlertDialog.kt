/*
 * A full-screen dialog that reports each button click to a listener, passing itself and the
 * clicked button id.
 */
package com.valmelia.booking.lib.ui.dialogs

abstract class AlertDialog : FullScreenDialogFragment() {

    abstract fun setAlertDialogListener(listener: ((alertDialog: AlertDialog, buttonId: Int) -> Unit))

    open val onClickListener: ((alertDialog: AlertDialog, buttonId: Int) -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
