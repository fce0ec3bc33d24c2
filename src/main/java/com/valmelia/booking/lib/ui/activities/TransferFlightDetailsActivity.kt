/*
 * Lets the user enter a flight number, pick one of that flight's dates on a wheel, and hands the
 * choice back to the calling activity. Callers build the launch intent with intent(). onCreate
 * passes the extras and wsClient to the presenter's init, then forwards IME Done and select-button
 * clicks to the presenter. The presenter drives the screen through the view callbacks here, which
 * show and hide the landing-time block, progress and errors. The direction dialog routes its
 * buttons back to the presenter, and onFlightDateSelected returns the result and finishes.
 */
package com.valmelia.booking.lib.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.inject.Inject
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.response.AirportTripType
import com.valmelia.booking.lib.ui.adapters.StyledWheelAdapter
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.lib.ui.dialogs.DialogOptions
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment
import com.valmelia.booking.lib.ui.view.ButtonItem
import com.valmelia.booking.lib.ui.view.EchoProgressBar
import com.valmelia.booking.lib.ui.view.ObservableWheelVerticalView
import com.valmelia.booking.lib.ui.view.ProgressButton
import com.valmelia.booking.lib.utils.Utilities
import com.valmelia.booking.lib.utils.rx.Transformers

import java.util.Date

import androidx.fragment.app.Fragment

class TransferFlightDetailsActivity : BaseActivity(), TransferFlightDetailsView {

    @InjectPresenter
    lateinit var transferFlightDetailsPresenter: TransferFlightDetailsPresenter

    @Inject
    lateinit var wsClient: WsClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_transfer_flight_details)
        // The time-picker layout starts hidden, and nothing in this class shows it again.
        findViewById<FrameLayout>(R.id.layout_time_picker).visibility = View.GONE

        // The `!!` throws if the flight-number extra is missing, so launch through intent(). The
        // date extra may legitimately be null.
        transferFlightDetailsPresenter.init(wsClient, intent.getStringExtra(EXTRA_FLIGHT_NUMBER)!!,
                intent.getSerializableExtra(EXTRA_FLIGHT_DATE) as Date?)
        configureToolbar(true, getString(R.string.flight_details))
        // Only the Done action triggers a lookup, and the flight number is read from the field
        // when the event fires, not when it is subscribed.
        RxTextView.editorActionEvents(findViewById<EditText>(R.id.edit_flight_num))
                .filter { actionEvent -> actionEvent.actionId() == EditorInfo.IME_ACTION_DONE }
                .compose(Transformers.applySingleClick<TextViewEditorActionEvent>())
                .subscribe { textViewEditorActionEvent ->
                    transferFlightDetailsPresenter.onFlightNumberEntered(findViewById<EditText>(R.id.edit_flight_num).text.toString())
                }
        RxView.clicks(findViewById<ProgressButton>(R.id.button_select))
                .compose(Transformers.applySingleClick<Any>())
                .subscribe {
                    // currentItem is the wheel row index, which matches the index into the
                    // dateStrings list last passed to showDates, because the adapter is built from
                    // that list in order.
                    transferFlightDetailsPresenter.onSelectClicked(
                            findViewById<ObservableWheelVerticalView>(R.id.time_wheel).currentItem, findViewById<EditText>(R.id.edit_flight_num).text.toString())
                }
    }

    /**
     * While dates load, the keyboard is closed, the landing-time block is hidden and select is
     * disabled. hideFlightDatesProgress only removes the spinner, so the block stays hidden until
     * showDates runs.
     */
    override fun showFlightDatesProgress() {
        Utilities.hideKeyboard(this)
        findViewById<EchoProgressBar>(R.id.progress_view).visibility = View.VISIBLE
        setLandingTimeVisible(false)
        setSelectEnabled(false)
    }

    override fun hideFlightDatesProgress() {
        findViewById<EchoProgressBar>(R.id.progress_view).visibility = View.GONE
    }


    override fun showProgress() {
        Utilities.hideKeyboard(this)
        // 1: progress state of the button
        findViewById<ProgressButton>(R.id.button_select).state = 1
    }

    override fun hideProgress() {
        // 0: normal state of the button
        findViewById<ProgressButton>(R.id.button_select).state = 0
    }

    override fun setSelectEnabled(enabled: Boolean) {
        findViewById<ProgressButton>(R.id.button_select).isEnabled = enabled
    }

    /**
     * Toggles the landing-time label, the wheel container, the airport title and the airport label
     * together, so they always share one visibility.
     */
    private fun setLandingTimeVisible(visible: Boolean) {
        findViewById<TextView>(R.id.label_landing_time).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(R.id.layout_landing_time).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.label_departure_airport_title).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.label_departure_airport).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDates(dateStrings: List<String>) {
        setLandingTimeVisible(true)
        // Each call installs a fresh adapter, replacing any earlier dates. The selected row is set
        // separately through setSelectedDate.
        findViewById<ObservableWheelVerticalView>(R.id.time_wheel).setViewAdapter(StyledWheelAdapter(this, dateStrings.toTypedArray(), R.layout.wheel_item_layout_gravity_center))
        // A non-cyclic wheel stops at the first and last date instead of wrapping around.
        findViewById<ObservableWheelVerticalView>(R.id.time_wheel).isCyclic = false
    }

    /**
     * A null exception is replaced with a default BookingException, so the dialog always has one.
     * After an error the screen returns to the same hidden, disabled state as during loading.
     */
    override fun showError(e: BookingException?) {
        showDialog(FullScreenDialogFragment.newInstance(
                DialogOptions.create()
                        .setException(e ?: BookingException())
                        .setTitle(getString(R.string.alert_error_title)),
                null))
        setLandingTimeVisible(false)
        setSelectEnabled(false)
    }

    override fun setAddressText(formattedAddress: String) {
        findViewById<TextView>(R.id.label_departure_airport).text = formattedAddress
    }

    override fun setFlightNumber(flightNumber: String) {
        findViewById<EditText>(R.id.edit_flight_num).setText(flightNumber)
    }

    override fun setDateLabelText(labelString: String) {
        findViewById<TextView>(R.id.label_landing_time).text = labelString
    }

    override fun setLabelText(text: String) {
        findViewById<TextView>(R.id.label_departure_airport_title).text = text
    }

    /**
     * The choice arrives as a button id through the callback. Any id other than 1 or 2 is ignored.
     */
    override fun showChooseDirectionDialog(flightNumber: String, positiveButton: String, negativeButton: String) {
        // Button id 1 selects arrival, id 2 selects departure
        val fragment = FullScreenDialogFragment.newInstance(
                DialogOptions.create().setMessage(flightNumber)
                        .addButton(ButtonItem(positiveButton, 1))
                        .addButton(ButtonItem(negativeButton, 2))
        ) { id ->
            when (id) {
                1 -> transferFlightDetailsPresenter.onArrivalClicked()
                2 -> transferFlightDetailsPresenter.onDepartureClicked()
            }
        }
        // Unlike showDialog, this swaps the fragment into the activity's content area and adds a
        // back-stack entry, so Back returns to the form.
        showSolidDialog(fragment)
    }

    /**
     * The caller reads the result under these literal keys. The Address is cast to Parcelable so
     * the Parcelable overload of putExtra is chosen.
     */
    override fun onFlightDateSelected(flightNumber: String, date: Date, arrivalAirport: Address, type: AirportTripType, counterpartAirport: String) {
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("date", date)
                .putExtra("flight_number", flightNumber)
                .putExtra("airportTripType", type)
                .putExtra("counterpartAirport", counterpartAirport)
                .putExtra("address", arrivalAirport as Parcelable))
        finish()
    }

    override fun setSelectedDate(position: Int) {
        findViewById<ObservableWheelVerticalView>(R.id.time_wheel).currentItem = position
    }

    /**
     * The fragment replaces everything in android.R.id.content under the tag "dialog_fragment",
     * and the back-stack entry is named after the fragment's class.
     */
    private fun showSolidDialog(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment, "dialog_fragment")
                .addToBackStack(fragment.javaClass.name)
                .commit()
    }

    companion object {

        /**
         * Both keys are shared by intent(), which writes the extras, and onCreate, which reads
         * them, so they must stay identical.
         */
        private const val EXTRA_FLIGHT_NUMBER = "extra_flight_number"
        private const val EXTRA_FLIGHT_DATE = "extra_flight_date"

        /**
         * JvmStatic exposes this as a static method to Java callers. A null flightDate is stored
         * as a null extra and read back as null in onCreate.
         */
        @JvmStatic
        fun intent(context: Context, flightNumber: String, flightDate: Date?): Intent {
            return Intent(context, TransferFlightDetailsActivity::class.java)
                    .putExtra(EXTRA_FLIGHT_NUMBER, flightNumber)
                    .putExtra(EXTRA_FLIGHT_DATE, flightDate)
        }
    }
}
