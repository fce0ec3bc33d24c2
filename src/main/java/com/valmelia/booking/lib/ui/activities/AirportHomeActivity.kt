/*
 * Airport home screen where the user enters a flight number and builds a transfer booking step by
 * step. Typing is reported to the presenter, which enables or disables Search through
 * setSelectEnabled. Search opens flight details for a result, and that result goes back to the
 * presenter. The presenter then drives openAddressPick and openBookingConfirm, and their results
 * return through onActivityResult. createBookingService is attached to the presenter before either
 * is initialised. A confirmed booking replaces the screen stack with home, the bookings list and a
 * read-only booking view.
 */
package com.valmelia.booking.lib.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.inject.Inject
import com.jakewharton.rxbinding.widget.RxTextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.Place
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.response.AirportTripType
import com.valmelia.booking.lib.services.CreditCardManager
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.ui.activities.booking.address.AddressActivity
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity
import com.valmelia.booking.lib.ui.activities.booking.map.CreateBookingService
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivity
import com.valmelia.booking.lib.utils.AndroidBug5497Workaround
import com.valmelia.booking.lib.utils.annotations.BReceiver
import java.util.Date

/**
 * The four broadcast actions listed here reach onReceiveUpdate. Only extras_updated gets extra
 * handling in this class.
 */
@BReceiver("com.magenta.booking.android.extra.services_updated", "com.magenta.booking.android.extra.extras_updated",
    "com.magenta.booking.android.extra.switch_account", "com.magenta.booking.android.extra.logout")
class AirportHomeActivity : DrawerActivity(), AirportHomeView {

    @InjectPresenter
    lateinit var airportHomePresenter: AirportHomePresenter

    /**
     * These injected fields are already read inside onCreate, so injection must be complete once
     * super.onCreate returns.
     */
    @Inject
    lateinit var createBookingService: CreateBookingService
    @Inject
    lateinit var creditCardManager: CreditCardManager
    @Inject
    lateinit var wsClient: WsClient
    @Inject
    lateinit var dataBaseHelper: BookingDataBaseHelper

    /**
     * Every action goes to DrawerActivity first. Only an extras update is also passed on to the
     * booking service.
     */
    public override fun onReceiveUpdate(action: String) {
        super.onReceiveUpdate(action)
        if (action == "com.magenta.booking.android.extra.extras_updated") {
            createBookingService.onExtrasUpdateReceived()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawableResource(R.drawable.welcome_background)
        window.enterTransition = null

        // The service is attached to the presenter and initialised before the presenter's own init
        // receives the card manager.
        createBookingService.attach(airportHomePresenter).init()
        airportHomePresenter.init(creditCardManager)
        // Tapping anywhere on the root replays the intro animation.
        findViewById<ConstraintLayout>(R.id.root).setOnClickListener { _ -> showIntroTransition() }
        toolbar = findViewById(R.id.toolbar)
        // Posting delays the animation until the root has been laid out, so the change of bounds
        // has real sizes to animate from.
        findViewById<ConstraintLayout>(R.id.root).post {
            showIntroTransition()

            toolbar.toolbar.setTitle(null)
            toolbar.setIconColor(resources.getColor(R.color.white))
        }

        AndroidBug5497Workaround.assistActivity(this)

        // RxBinding emits the field's current text at subscription, so the presenter gets the
        // starting value before any typing. After that, every edit is forwarded.
        RxTextView.textChanges(findViewById<EditText>(R.id.editFlightNumber))
                .subscribe { text -> airportHomePresenter.onInputChanged(text.toString()) }
        // The flight number is read when the button is tapped, not taken from the last emitted
        // value.
        findViewById<Button>(R.id.buttonSearch).setOnClickListener { _ ->
            startActivityForResult(TransferFlightDetailsActivity.intent(this, findViewById<EditText>(R.id.editFlightNumber).text.toString(), null), REQUEST_CODE_FLIGHT_DETAILS)
        }
        drawer.drawerLayout.setStatusBarBackground(R.drawable.status_bar_background)

        if (intent.getBooleanExtra(EXTRA_OPEN_DRAWER, false)) {
            openDrawer()
        }
    }

    /**
     * Called by the presenter after it validates the typed input.
     */
    override fun setSelectEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.buttonSearch).isEnabled = enabled
    }

    override fun getLayoutRes(): Int = R.layout.a_home_airport_start

    /** The history is opened for a result, which comes back under REQUEST_CODE_BOOKING_HISTORY. */
    override fun openHistoryScreen(): Boolean {
        startActivityForResult(navigationManager.getBookingsListIntent(this), REQUEST_CODE_BOOKING_HISTORY)
        return false
    }

    /**
     * Clearing the translucent and fullscreen flags makes the status bar opaque, with the colour
     * from resources.
     */
    override fun setupStatusBar() {
        window.apply {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_FULLSCREEN)
            statusBarColor = ContextCompat.getColor(this@AirportHomeActivity, R.color.color_status_bar)
        }
    }

    override fun openAddressPick(booking: Booking, stopOrder: Int, pickupPicked: Boolean) {
        // The stop order and the pickup flag pass through unchanged, and the remaining argument is
        // null.
        val intent = AddressActivity.intent(this, booking, null, stopOrder, pickupPicked)
        // Once the pickup is chosen, the next pick is the drop-off
        startActivityForResult(intent, if (pickupPicked) REQUEST_CODE_DROP else REQUEST_CODE_PICKUP)
    }

    override fun openBookingConfirm(booking: Booking) {
        val intent = BookingDetailsActivity.intent(this, booking, true, null)
        startActivityForResult(intent, AirportHomeActivity.REQUEST_CODE_BOOKING_DETAILS)
    }

    /**
     * The screen starts from the a_home_airport_start layout and moves over 300 ms to the
     * constraints of a_home_airport. Running it again once those constraints are applied moves
     * nothing.
     */
    private fun showIntroTransition() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, R.layout.a_home_airport)

        val transition = ChangeBounds()
        transition.interpolator = LinearInterpolator()
        transition.duration = 300L

        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.root), transition)
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.root))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The flight result is used only when all five extras are present. If any one is
            // missing, the whole result is ignored without notice.
            REQUEST_CODE_FLIGHT_DETAILS -> if (resultCode == Activity.RESULT_OK) {
                val pickupDate: Date? = data?.getSerializableExtra("date") as Date?
                val flightNumber: String? = data?.getStringExtra("flight_number")
                val address: Address? = data?.getParcelableExtra("address")
                val counterpartAirport: String? = data?.getStringExtra("counterpartAirport")
                val transferFlightType: AirportTripType? = data?.getSerializableExtra("airportTripType") as AirportTripType?
                if (pickupDate != null && flightNumber != null && address != null && counterpartAirport != null && transferFlightType != null) {
                    airportHomePresenter.onFlightDetailsSelected(pickupDate, flightNumber, address, counterpartAirport,
                        transferFlightType)
                }
            }
            REQUEST_CODE_PICKUP -> if (resultCode == Activity.RESULT_OK && data != null) {
                // A "data" extra that is absent or not a Place gives null, so nothing is
                // forwarded.
                val place = data.getParcelableExtra<Parcelable?>("data") as? Place
                if (place != null) {
                    airportHomePresenter.onPickupSelected(place)
                }
            }
            REQUEST_CODE_DROP -> if (resultCode == Activity.RESULT_OK && data != null) {
                val place = data.getParcelableExtra<Parcelable?>("data") as? Place
                if (place != null) {
                    airportHomePresenter.onDropSelected(place)
                }
            }
            // RESULT_OK with a booking builds a three-screen stack whose top screen is the
            // read-only booking. The remoteId!! throws if the returned booking has no remote id. A
            // cancel resets the booking service, and any other result code does nothing.
            REQUEST_CODE_BOOKING_DETAILS -> when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.getParcelableExtra<Booking>("data")?.let { booking ->
                        TaskStackBuilder.create(this)
                                .addNextIntent(navigationManager.getHomeIntent(this))
                                .addNextIntent(navigationManager.getBookingsListIntent(this))
                                .addNextIntent(BookingDetailsActivity.notEditable(this, booking.remoteId!!))
                                .startActivities()
                    }
                }
                Activity.RESULT_CANCELED -> createBookingService.onBookingCancelled()
            }
            // Coming back from history resets the booking service whatever the result code is.
            REQUEST_CODE_BOOKING_HISTORY -> createBookingService.onBookingCancelled()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val EXTRA_OPEN_DRAWER = "extra_open_drawer"

        /**
         * Each code is distinct, which lets the when branch know which screen replied.
         */
        private const val REQUEST_CODE_FLIGHT_DETAILS = 0
        private const val REQUEST_CODE_DROP = 1
        private const val REQUEST_CODE_PICKUP = 2
        private const val REQUEST_CODE_BOOKING_DETAILS = 3
        private const val REQUEST_CODE_BOOKING_HISTORY = 4

        /**
         * Clearing the task makes this screen the only one in a fresh task, with the drawer left
         * closed.
         */
        @JvmStatic
        fun intent(context: Context): Intent = intent(context, false)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * openDrawer is read in onCreate to open the drawer right after setup.
         */
        @JvmStatic
        fun intent(context: Context, openDrawer: Boolean): Intent = Intent(context, AirportHomeActivity::class.java)
            .putExtra(EXTRA_OPEN_DRAWER, openDrawer)
    }
}
