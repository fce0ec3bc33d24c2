/*
 * A screen where the user enters a flight number and picks a landing time for a booking stop. It
 * renders what FlightDetailsPresenter tells it to show: progress, warning and error panels, and
 * the time wheels. The arguments bundle carries the booking stop and an optional date, and
 * onViewCreated hands them to the presenter's init together with the two injected services. User
 * input goes back to the presenter: select clicks, wheel changes, back presses and the flight
 * number when the keyboard closes. The chosen flight is finally passed up to the hosting
 * FlightDetailsActivity. Any view method that touches binding must run between onCreateView and
 * onDestroyView.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.flightdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.inject.Inject
import com.jakewharton.rxbinding.view.RxView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.databinding.FFlightDetailsBinding
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.ExceptionRenderer
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.BookingStop
import com.valmelia.booking.lib.model.FlightStatus
import com.valmelia.booking.lib.services.BookingPropertiesProvider
import com.valmelia.booking.lib.services.FlightDetailsService
import com.valmelia.booking.lib.ui.adapters.StyledWheelAdapter
import com.valmelia.booking.lib.ui.base.OnBackPressListenerFragment
import com.valmelia.booking.lib.ui.dialogs.DialogOptions
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment
import com.valmelia.booking.lib.ui.view.ButtonItem
import com.valmelia.booking.lib.utils.Utilities
import com.valmelia.booking.lib.utils.collapse
import com.valmelia.booking.lib.utils.expand
import com.valmelia.booking.lib.utils.rx.Transformers
import java.util.Date
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class FlightDetailsFragment : OnBackPressListenerFragment(), FlightDetailsView {

    /**
     * This field is non-null only while the view exists. Using the binding getter outside that
     * window throws a NullPointerException.
     */
    private var _binding: FFlightDetailsBinding? = null
    private val binding get() = _binding!!

    /**
     * The presenter binder assigns this field with a new FlightDetailsPresenter.
     */
    @InjectPresenter
    lateinit var flightDetailsPresenter: FlightDetailsPresenter

    /**
     * Both services must be injected before onViewCreated, which passes them to init. Otherwise
     * reading the lateinit fields throws.
     */
    @Inject
    lateinit var flightDetailsService: FlightDetailsService

    @Inject
    lateinit var propertiesProvider: BookingPropertiesProvider

    /**
     * This is null when there are no arguments or when newInstance got a null date. The value is
     * read only once.
     */
    private val date by lazy {
        arguments?.getSerializable(ARG_DATE) as Date?
    }

    /**
     * If the arguments are missing, an empty BookingStop is used, so the stop fields read in
     * onViewCreated may be null.
     */
    private val bookingStop by lazy {
        arguments?.getParcelable<BookingStop>(ARG_BOOKING_STOP) ?: BookingStop()
    }

    /**
     * This casts baseActivity to FlightDetailsActivity, so hosting the fragment in any other
     * activity throws a ClassCastException.
     */
    override fun onFlightDateSelected(flightNumber: String, date: Date, flightStatus: FlightStatus?, address: Address?, departureAirport: String?, flightDelay: Int) {
        (baseActivity as FlightDetailsActivity).onFlightDateSelected(date, flightNumber, flightStatus, address, departureAirport, flightDelay)
    }

    /**
     * The presenter's return value decides whether the back press is consumed.
     */
    override fun onBackPressed(): Boolean {
        return flightDetailsPresenter.onBackPressed()
    }

    override fun showFlightDatesProgress() {
        // The keyboard is hidden first so it does not cover the progress view.
        Utilities.hideKeyboard(baseActivity)
        binding.progressView.visibility = View.VISIBLE
    }

    override fun hideFlightDatesProgress() {
        binding.progressView.visibility = View.GONE
    }

    /**
     * The dialog's callback receives the index of the clicked button. Each index is mapped back to
     * the presenter together with that button's label.
     */
    override fun showWarning(positiveButton: String, negativeButton: String, message: String?) {
        (baseActivity as FlightDetailsActivity).showSolidDialog(FullScreenDialogFragment.newInstance(
                DialogOptions.create()
                        .setMessage(message)
                        .addButton(ButtonItem(positiveButton, POSITIVE_BUTTON))
                        .addButton(ButtonItem(negativeButton, NEGATIVE_BUTTON))) {
            // Any index other than the two button constants is ignored.
            when (it) {
                POSITIVE_BUTTON -> {
                    flightDetailsPresenter.onPositiveWarningButtonClicked(positiveButton)
                }
                NEGATIVE_BUTTON -> {
                    flightDetailsPresenter.onNegativeWarningButtonClicked(negativeButton)
                }
            }
        })
    }

    /**
     * There is one message and no buttons or callback, so the presenter is not told when the
     * dialog is dismissed.
     */
    override fun showModalError(e: BookingException) {
        (baseActivity as FlightDetailsActivity).showSolidDialog(FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setMessage(ExceptionRenderer().getUiMessage(e)), null))
    }

    override fun showProgress() {
        Utilities.hideKeyboard(baseActivity)
        // showProgress and hideProgress signal loading only through the select button's state,
        // switching it between 1 and 0.
        binding.buttonSelect.setState(1)
    }

    override fun hideProgress() {
        binding.buttonSelect.setState(0)
    }

    /**
     * The message is rendered from the exception, and the warning panel is expanded without the
     * extra flag that showUnavailableError passes.
     */
    override fun showError(e: BookingException) {
        binding.warningContainer.information.text = ExceptionRenderer().getUiMessage(e)
        expand(binding.warningContainer.informationContainer)
    }

    override fun showUnavailableError() {
        with(binding.warningContainer) {
            information.setText(R.string.flight_checker_unavailable)
            expand(informationContainer, true)
        }
    }

    override fun setSelectEnabled(enable: Boolean) {
        binding.buttonSelect.isEnabled = enable
    }

    override fun hideError() {
        collapse(binding.warningContainer.informationContainer)
    }

    override fun setPickerCurrentItem(index: Int) {
        binding.timeWheel.currentItem = index
    }

    override fun setFlightNumber(flightNumber: String?) {
        binding.editFlightNum.setText(flightNumber)
        Utilities.placeCursorAtEnd(binding.editFlightNum)
    }

    override fun clearFocus() {
        // Focus is cleared only if the field currently has it.
        if (binding.editFlightNum.isFocused) binding.editFlightNum.clearFocus()
    }

    private fun handleView() {
        // Select stays disabled until the presenter calls setSelectEnabled(true).
        binding.buttonSelect.isEnabled = false

        // The single-click transformer keeps fast repeated taps from calling onSelectClicked more
        // than once.
        RxView.clicks(binding.buttonSelect)
                .compose(Transformers.applySingleClick())
                .subscribe { flightDetailsPresenter.onSelectClicked() }

        binding.timeWheel.currentItemObservable.subscribe {
            flightDetailsPresenter.onCurrentItemChanged(it)
        }

        binding.dateTimeWheel.currentSelectedDate().subscribe {
            flightDetailsPresenter.onCurrentDateChanged(it)
        }
    }

    /**
     * Exactly one of three layouts is shown. ValuesWheel fills the time wheel with the given
     * values without cycling. DateTime hides that wheel and configures the date-time wheel. Hidden
     * hides every landing-time and departure-airport view.
     */
    override fun setLandingTimeVisible(state: LandingTimeState) {
        when (state) {
            is LandingTimeState.ValuesWheel -> {
                // A new adapter replaces the old one each time, so the wheel shows only the latest
                // values.
                binding.timeWheel.viewAdapter = StyledWheelAdapter(baseActivity, state.values, R.layout.wheel_item_layout_gravity_center)
                binding.timeWheel.isCyclic = false
                binding.labelLandingTime.visibility = View.VISIBLE
                binding.layoutLandingTime.visibility = View.VISIBLE
                binding.labelDepartureAirportTitle.visibility = if (state.isDepartureVisible) View.VISIBLE else View.GONE
                binding.labelDepartureAirport.visibility = if (state.isDepartureVisible) View.VISIBLE else View.GONE
                binding.dateTimeWheel.visibility = View.GONE
            }
            is LandingTimeState.DateTime -> {
                binding.labelLandingTime.visibility = View.VISIBLE
                binding.layoutLandingTime.visibility = View.GONE
                binding.labelDepartureAirportTitle.visibility = if (state.isDepartureVisible) View.VISIBLE else View.GONE
                binding.labelDepartureAirport.visibility = if (state.isDepartureVisible) View.VISIBLE else View.GONE
                binding.dateTimeWheel.visibility = View.VISIBLE
                // start, selected and end are set before build() is called on the date-time wheel.
                binding.dateTimeWheel.setStart(state.start).setSelected(state.selected).setEnd(state.end).build()
            }
            LandingTimeState.Hidden -> {
                binding.labelLandingTime.visibility = View.GONE
                binding.layoutLandingTime.visibility = View.GONE
                binding.labelDepartureAirportTitle.visibility = View.GONE
                binding.labelDepartureAirport.visibility = View.GONE
                binding.dateTimeWheel.visibility = View.GONE
            }
        }
    }

    override fun showDepartureAirport(airport: String?, isVisible: Boolean) {
        // The text is set even when isVisible is false, so it is already in place if a later call
        // shows the labels.
        binding.labelDepartureAirport.text = airport
        binding.labelDepartureAirportTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.labelDepartureAirport.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned root itself.
        _binding = FFlightDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // handleView runs before init, so the select button is already disabled and the inputs are
        // subscribed when the presenter starts.
        handleView()

        flightDetailsPresenter.init(
            flightDetailsService,
            propertiesProvider,
            bookingStop.alias ?: bookingStop.address,
            bookingStop.flightNumber,
            date,
            bookingStop.departureAirport
        )

        // The select button is made INVISIBLE rather than GONE while the keyboard is open, so the
        // layout keeps its space. When the keyboard closes, the typed flight number is sent to the
        // presenter.
        KeyboardVisibilityEvent.setEventListener(activity) { isOpen ->
            binding.buttonSelect.visibility = if (isOpen) View.INVISIBLE else View.VISIBLE
            if (!isOpen) {
                flightDetailsPresenter.flightNumberEntered(binding.editFlightNum.text.toString())
            }
        }

        // The field is focused as soon as the view opens, so the user can type a flight number
        // right away.
        binding.editFlightNum.run {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy. Any later view call
        // from the presenter would throw.
        _binding = null
    }

    companion object {
        @JvmField
        val TAG: String = FlightDetailsFragment::class.java.name
        private const val ARG_DATE = "arg_date"
        private const val ARG_BOOKING_STOP = "arg_booking_stop"
        /**
         * These button ids are stored in the warning dialog's ButtonItems and compared in its
         * callback.
         */
        private const val POSITIVE_BUTTON = 0
        private const val NEGATIVE_BUTTON = 1

        @JvmStatic
        fun newInstance(bookingStop: BookingStop, date: Date?): FlightDetailsFragment {
            return FlightDetailsFragment().apply {
                arguments = bundleOf(ARG_DATE to date, ARG_BOOKING_STOP to bookingStop)
            }
        }
    }
}
