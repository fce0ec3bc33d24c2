/*
 * Shows a confirmation screen whose title and message come from the arguments Bundle filled by
 * newInstance, with one button that dismisses it. Build it through newInstance: that method writes
 * both strings under the private keys that onViewCreated reads back. It also attaches the optional
 * listener that is told about the button tap.
 */
package com.valmelia.booking.lib.ui.activities.account.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.dialogs.EchoTransparentFragment
import com.valmelia.booking.lib.ui.view.StateButton

class SuccessDialogFragment : EchoTransparentFragment() {

    /**
     * Set only by newInstance; when it is null, the button just closes the dialog.
     */
    private var listener: SuccessDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.f_success_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing title or message leaves the text from the layout in place.
        arguments?.getString(TITLE)?.let {
            view.findViewById<TextView>(R.id.success_title).text = it
        }

        arguments?.getString(MSG)?.let {
            view.findViewById<TextView>(R.id.success_msg).text = it
        }

        // closeDialog runs before onOk, so the listener is notified after the close has been
        // requested.
        view.findViewById<StateButton>(R.id.button_success).setOnClickListener {
            closeDialog()
            listener?.onOk()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TITLE = "title"
        private const val MSG = "msg"

        @JvmStatic
        fun newInstance(title: String, msg: String, listener: SuccessDialogListener?): SuccessDialogFragment {
            val fragment = SuccessDialogFragment()

            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(MSG, msg)
            fragment.arguments = bundle


            fragment.listener = listener

            return fragment
        }
    }

    interface SuccessDialogListener {

        fun onOk()
    }
}
