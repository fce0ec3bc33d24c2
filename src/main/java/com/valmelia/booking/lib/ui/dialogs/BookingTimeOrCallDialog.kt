/*
 * Shows a layout of booking options and reports which one the user tapped. newInstance stores two
 * visibility flags in the arguments and sets the listener directly. onViewCreated reads the flags
 * back, falls back to the parent fragment as listener when none was set, and wires each of the
 * four buttons to notifyOptionClicked with its own code.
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
import com.valmelia.booking.lib.ui.view.StateButton
import com.valmelia.booking.lib.utils.ui.setVisible

class BookingTimeOrCallDialog : EchoTransparentFragment() {
    /**
     * Only newInstance sets this, and it is not kept in the arguments. An instance created any
     * other way takes its parent fragment as listener, if that is one; otherwise a click is ignored.
     */
    private lateinit var optionClickedListener: OnBookingOptionClickedListener

    /**
     * Checks the lateinit field first because reading it before it is set would throw; with no
     * listener a tap is dropped.
     */
    private fun notifyOptionClicked(code: OnBookingOptionClickedListener.Code) {
        if (::optionClickedListener.isInitialized) optionClickedListener.onBookingOptionClicked(code)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.v_edit_time_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps a listener given to newInstance and asks the parent only when none was set. A
        // parent that does not implement the interface leaves the field unset.
        if (!::optionClickedListener.isInitialized) {
            (parentFragment as? OnBookingOptionClickedListener)?.let { optionClickedListener = it }
        }
        val button_edit_time = requireView().findViewById<StateButton>(R.id.button_edit_time)
        // A missing arguments bundle or key yields false here, so the edit-time button and the
        // cancel container stay hidden unless newInstance asked for them.
        button_edit_time.setVisible(arguments?.getBoolean(EXTRA_AVAILABLE_TIME) == true)
        val cancel_button_container = requireView().findViewById<LinearLayout>(R.id.cancel_button_container)
        cancel_button_container.setVisible(arguments?.getBoolean(EXTRA_AVAILABLE_CANCEl) == true)
        RxView.clicks(requireView().findViewById<StateButton>(R.id.button_cancel_booking)).compose(singleAction<Void?>())
            .subscribe { notifyOptionClicked(OnBookingOptionClickedListener.Code.CANCEL) }
        RxView.clicks(requireView().findViewById<StateButton>(R.id.button_call_controller)).compose(singleAction<Void?>())
                .subscribe { notifyOptionClicked(OnBookingOptionClickedListener.Code.CALL) }
        RxView.clicks(button_edit_time).compose(singleAction<Void?>()).subscribe { notifyOptionClicked(OnBookingOptionClickedListener.Code.EDIT_TIME) }
        RxView.clicks(requireView().findViewById<ImageButton>(R.id.close_button)).compose(singleAction<Void?>())
                .subscribe { notifyOptionClicked(OnBookingOptionClickedListener.Code.CLOSE) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "booking_options"
        private const val EXTRA_AVAILABLE_TIME = "timeAvailable"
        private const val EXTRA_AVAILABLE_CANCEl = "cancelAvailable"

        @JvmStatic
        fun newInstance(availableTime : Boolean, availableCancel : Boolean, onBookingOptionClickedListener: OnBookingOptionClickedListener) = BookingTimeOrCallDialog().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_AVAILABLE_TIME, availableTime)
                putBoolean(EXTRA_AVAILABLE_CANCEl, availableCancel)
            }
            optionClickedListener = onBookingOptionClickedListener
        }
    }
}
