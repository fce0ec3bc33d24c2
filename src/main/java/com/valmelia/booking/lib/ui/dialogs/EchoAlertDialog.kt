/*
 * Wraps AlertDialog so a click listener is kept on the instance and the base dialog's callback is
 * routed back to it with this dialog as the first argument. newInstance stores the options under
 * "arg_options" and attaches the listener if one is given.
 */
package com.valmelia.booking.lib.ui.dialogs

import androidx.core.os.bundleOf
import kotlin.jvm.JvmStatic

class EchoAlertDialog : AlertDialog() {

    private var _onClick: ((AlertDialog, Int) -> Unit)? = null

    override fun setAlertDialogListener(listener: ((AlertDialog, Int) -> Unit)) {
        _onClick = listener
        // The forwarding lambda reads onClickListener when a click happens, so it picks up
        // whatever _onClick holds at that moment.
        super.setDialogListener {
            onClickListener?.invoke(this, it)
        }
    }

    override val onClickListener: ((AlertDialog, Int) -> Unit)? get() {
        return _onClick
    }

    companion object {

        @JvmStatic
        fun newInstance(dialogOptions: DialogOptions, listener: ((AlertDialog, Int) -> Unit)? = null) = EchoAlertDialog().apply {
            arguments = bundleOf("arg_options" to dialogOptions)
            listener?.let { setAlertDialogListener(it) }
        }

    }
}
