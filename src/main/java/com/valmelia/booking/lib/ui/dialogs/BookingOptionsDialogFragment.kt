/*
 * Shows the booking options panel and reports each button tap as a Code to one
 * OnBookingOptionClickedListener. newInstance packs three flags into the arguments bundle and sets
 * the listener. onViewCreated then calls injectViews, which uses those flags to choose the receipt
 * label and to show or hide the receipt, edit and cancel controls. Repeat and return visibility
 * comes from resource booleans instead. Every click stream passes through singleAction() before it
 * reaches the listener.
 */
package com.valmelia.booking.lib.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import com.jakewharton.rxbinding.view.RxView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.dialogs.OnBookingOptionClickedListener.Code
import com.valmelia.booking.lib.ui.view.StateButton

class BookingOptionsDialogFragment : EchoTransparentFragment() {

    /**
     * Set only through the setter, which newInstance calls. It is not stored in the arguments
     * bundle, so any instance not built by newInstance must have it set before the first tap, or
     * the lateinit access throws.
     */
    private lateinit var onBookingOptionClickedListener: OnBookingOptionClickedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.v_booking_details_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view exists, because injectViews dereferences view with !!.
        injectViews()
    }

    fun setOnBookingOptionClickedListener(onBookingOptionClickedListener: OnBookingOptionClickedListener) {
        this.onBookingOptionClickedListener = onBookingOptionClickedListener
    }

    private fun injectViews() {
        // If arguments are null, this whole block is skipped and the receipt, edit and cancel
        // controls keep their layout defaults. A missing key reads as false.
        arguments?.run {
            // The cash flag only changes the label. For example, true gives the cash receipt text
            // and false gives the plain one.
            val shouldSendReceipt = getBoolean(ARG_CASH)
            view!!.findViewById<StateButton>(R.id.button_send_receipt).text = if (shouldSendReceipt) {
                getString(R.string.send_cash_receipt)
            } else {
                getString(R.string.send_receipt)
            }
            view!!.findViewById<StateButton>(R.id.button_send_receipt).visibility =
                    if (getBoolean(ARG_RECEIPT)) View.VISIBLE else View.GONE

            // The single edit flag drives both the edit button and the cancel container, so edit
            // and cancel are always shown or hidden together.
            view!!.findViewById<StateButton>(R.id.button_edit_booking).visibility =
                    if (getBoolean(ARG_EDIT)) View.VISIBLE else View.GONE
            view!!.findViewById<LinearLayout>(R.id.cancel_button_container).visibility =
                    if (getBoolean(ARG_EDIT)) View.VISIBLE else View.GONE
        }

        // Repeat and return are controlled by resource booleans, not arguments, so they apply even
        // when arguments are null.
        view!!.findViewById<StateButton>(R.id.button_repeat_booking).visibility =
                if (resources.getBoolean(R.bool.repeatBookingAvailable)) View.VISIBLE else View.GONE

        view!!.findViewById<StateButton>(R.id.button_return_booking).visibility =
                if (resources.getBoolean(R.bool.returnBookingAvailable)) View.VISIBLE else View.GONE

        RxView.clicks(view!!.findViewById<StateButton>(R.id.button_send_receipt))
                .compose(singleAction())
                .subscribe { onBookingOptionClickedListener.onBookingOptionClicked(Code.SEND_RECEIPT) }

        RxView.clicks(view!!.findViewById<StateButton>(R.id.button_edit_booking))
                .compose(singleAction())
                .subscribe { onBookingOptionClickedListener.onBookingOptionClicked(Code.EDIT) }

        RxView.clicks(view!!.findViewById<StateButton>(R.id.button_repeat_booking))
                .compose(singleAction())
                .subscribe { onBookingOptionClickedListener.onBookingOptionClicked(Code.REPEAT) }

        RxView.clicks(view!!.findViewById<StateButton>(R.id.button_return_booking))
                .compose(singleAction())
                .subscribe { onBookingOptionClickedListener.onBookingOptionClicked(Code.RETURN) }

        RxView.clicks(view!!.findViewById<StateButton>(R.id.button_cancel_booking))
                .compose(singleAction())
                .subscribe { onBookingOptionClickedListener.onBookingOptionClicked(Code.CANCEL) }

        // The fragment does not dismiss itself here. It only reports Code.CLOSE, and the listener
        // decides what happens next.
        RxView.clicks(view!!.findViewById<ImageButton>(R.id.close_button))
                .compose(singleAction())
                .subscribe { onBookingOptionClickedListener.onBookingOptionClicked(Code.CLOSE) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val ARG_RECEIPT = "arg_receipt"
        private const val ARG_EDIT = "arg_edit"
        private const val ARG_CASH = "arg_cash"

        const val TAG = "booking_options"

        /**
         * For example, newInstance(true, false, true, listener) shows the receipt button with the
         * cash label and hides edit and cancel. Repeat and return still follow the resource
         * booleans.
         */
        @JvmStatic
        fun newInstance(showSendReceipt: Boolean, showEditAndCancel: Boolean,
                        cash: Boolean, onBookingOptionClickedListener: OnBookingOptionClickedListener): BookingOptionsDialogFragment {
            val args = Bundle().apply {
                putBoolean(ARG_RECEIPT, showSendReceipt)
                putBoolean(ARG_EDIT, showEditAndCancel)
                putBoolean(ARG_CASH, cash)
            }

            val fragment = BookingOptionsDialogFragment().apply {
                setOnBookingOptionClickedListener(onBookingOptionClickedListener)
            }
            // The arguments are attached before the fragment is added, so injectViews can read
            // them in onViewCreated.
            fragment.arguments = args
            return fragment
        }
    }
}
