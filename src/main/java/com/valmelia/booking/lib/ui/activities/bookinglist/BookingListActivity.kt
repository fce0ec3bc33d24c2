/*
 * Shows two booking lists, current and history, as tabs in a view pager, and passes the
 * presenter's results to both list fragments. In onCreate the presenter receives the injected
 * services. It reloads bookings on every resume and on every update broadcast. The fragments'
 * clicks, end-of-list scrolls and view creation reach the presenter through the
 * BookingListListener that the activity gives the pager adapter. Booking details open for a
 * result, and a booking returned in that result opens its own details screen. A launch intent that
 * carries a booking id opens details once, on a fresh creation only.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.viewpager.widget.ViewPager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.tabs.TabLayout
import com.google.inject.Inject
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.services.BookingPropertiesProvider
import com.valmelia.booking.lib.services.sync.SyncProcessor
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.lib.ui.dialogs.DialogOptions
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment
import com.valmelia.booking.lib.utils.annotations.BReceiver

@BReceiver("com.magenta.booking.android.extra.bookings_updated")
class BookingListActivity : BaseActivity(), BookingListView, BookingListListener {

    /**
     * Built on first access, which is normally setupTabs during onCreate. The activity passes
     * itself both as the context and as the BookingListListener for the fragments.
     */
    private val pagerAdapter by lazy {
        BookingListPagerAdapter(
                supportFragmentManager,
                this@BookingListActivity,
                bookingListListener = this@BookingListActivity
        )
    }

    /**
     * These injected services are read only once, when onCreate passes them to the presenter's
     * init.
     */
    @Inject
    var bookingPropertiesProvider: BookingPropertiesProvider? = null

    @Inject
    var configuration: Configuration? = null

    @Inject
    var dbHelper: BookingDataBaseHelper? = null

    /**
     * Assigned by BookingListActivity$$PresentersBinder. Because it is lateinit, reading it before
     * it is bound throws.
     */
    @InjectPresenter
    lateinit var bookingListPresenter: BookingListPresenter

    @Inject
    var syncProcessor: SyncProcessor? = null

    @Inject
    var wsClient: WsClient? = null

    /**
     * Both tabs use the same flight-number setting. Current bookings go to the first fragment and
     * recent bookings to the history fragment.
     */
    override fun showBookings(
            current: List<Booking>,
            recent: List<Booking>,
            isShowFlightNumber: Boolean
    ) {
        pagerAdapter.currentListFragment.isFlightNumberVisible = isShowFlightNumber
        pagerAdapter.historyListFragment.isFlightNumberVisible = isShowFlightNumber
        pagerAdapter.currentListFragment.updateBookings(current)
        pagerAdapter.historyListFragment.updateBookings(recent)
    }

    /**
     * Both tabs show their loaders together, even when only one list is loading.
     */
    override fun showProgress() {
        pagerAdapter.historyListFragment.isLoaderEnabled = true
        pagerAdapter.currentListFragment.isLoaderEnabled = true
    }

    override fun hideProgress() {
        pagerAdapter.historyListFragment.isLoaderEnabled = false
        pagerAdapter.currentListFragment.isLoaderEnabled = false
    }

    /**
     * Any throwable is wrapped in a BookingException so that the full-screen dialog can show it
     * under the error title.
     */
    override fun showError(throwable: Throwable) {
        showDialog(
                FullScreenDialogFragment.newInstance(
                        DialogOptions.create()
                                .setException(BookingException(throwable))
                                .setTitle(getString(R.string.alert_error_title)),
                        null
                )
        )
    }

    /**
     * Only forwards the click; nothing is opened here directly.
     */
    override fun onClickBooking(booking: Booking) {
        bookingListPresenter.onListItemClicked(booking)
    }

    /**
     * setContentView must run before injectViews because setupTabs looks up the pager and the tab
     * views. The presenter is initialised only after the tabs exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_booking_list)
        injectViews()
        bookingListPresenter.init(
                dbHelper,
                syncProcessor,
                wsClient,
                bookingPropertiesProvider,
                configuration
        )
        // Skipped when the activity is recreated, so a restored screen does not open details a
        // second time.
        if (savedInstanceState == null) {
            checkDetailsIntent()
        }
    }

    // Opens the booking details right away when the activity was started with a booking id.
    private fun checkDetailsIntent() {
        // Reads the key written by intent(context, booking). If the extra is present but is not a
        // long, getLongExtra returns 0 and details open for id 0.
        if (intent.hasExtra("com.magenta.booking.android.extra.booking")) {
            startBookingDetails(intent.getLongExtra("com.magenta.booking.android.extra.booking", 0))
        }
    }

    /**
     * The toolbar and tabs are set up before the base class's injectViews runs.
     */
    override fun injectViews() {
        configureToolbar(true, getString(R.string.bookings))
        setupTabs()
        super.injectViews()
    }

    private fun setupTabs() {
        val viewPager = findViewById<ViewPager>(R.id.viewpager_bookings)
        // setupWithViewPager builds one tab for each adapter page, using the adapter's page
        // titles.
        viewPager.adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tabs_bookings).setupWithViewPager(viewPager)
    }

    override fun onResume() {
        super.onResume()
        // Bookings are reloaded each time the screen comes back into view, before the presenter's
        // own onResume logic runs.
        bookingListPresenter.loadBookings()
        bookingListPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        bookingListPresenter.onPause()
    }

    /**
     * Every details screen is started with REQUEST_CODE_CREATED_BOOKING. If it returns RESULT_OK
     * with a Booking under "data", details open again for that booking's remoteId. Any other
     * request code goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CREATED_BOOKING ->
                if (resultCode == RESULT_OK) {
                    data?.getParcelableExtra<Booking>("data")?.let {
                        openBookingDetails(it.remoteId)
                    }
                }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * remoteId must not be null; a null value throws a NullPointerException at the !! operator.
     */
    override fun openBookingDetails(remoteId: Long?) {
        startBookingDetails(remoteId!!)
    }

    /**
     * Always opens a non-editable details screen, with the one request code that onActivityResult
     * handles.
     */
    fun startBookingDetails(remoteId: Long) {
        startActivityForResult(
                BookingDetailsActivity.notEditable(this, remoteId),
                REQUEST_CODE_CREATED_BOOKING
        )
    }

    override fun onReceiveUpdate(action: String) {
        super.onReceiveUpdate(action)
        // Each update broadcast leads to a full reload from the presenter.
        bookingListPresenter.loadBookings()
    }

    /**
     * The activity turns per-tab events into separate presenter calls, so the presenter can tell
     * the current list from the history list.
     */
    override fun onScrollToCurrentEnd() {
        bookingListPresenter.onScrollToEndCurrent()
    }

    override fun onScrollToHistoryEnd() {
        bookingListPresenter.onScrollToEndHistory()
    }

    override fun onViewCreatedCurrent() {
        bookingListPresenter.onCurrentCreated()
    }

    override fun onViewCreatedHistory() {
        bookingListPresenter.onHistoryCreated()
    }

    override fun showError(e: BookingException) {
    }

    companion object {

        private const val REQUEST_CODE_CREATED_BOOKING = 1

        /**
         * A plain launch with no extras shows only the list.
         */
        fun intent(context: Context?): Intent {
            return Intent(context, BookingListActivity::class.java)
        }

        /**
         * Stores the booking's remote id under the key that checkDetailsIntent reads as a long.
         */
        fun intent(context: Context?, booking: Booking?): Intent {
            val intent = intent(context)
            // Nothing is added when the booking or its remoteId is null, so checkDetailsIntent
            // finds no extra and stays on the list.
            booking?.remoteId?.let {
                intent.putExtra("com.magenta.booking.android.extra.booking", it)
            }

            return intent
        }
    }
}
