/*
 * Shows one scrolling list of bookings in a RecyclerView. It reports taps, scrolls to the end of
 * the list and view creation to an optional Listener. New data arrives through updateBookings,
 * which replaces the adapter's contents and attaches the endless-scroll listener once. The loader
 * and flight-number flags are forwarded to the adapter, which is created lazily, so they can be
 * set before the view exists.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.ui.adapters.BookingListAdapter
import com.valmelia.booking.lib.ui.view.EndlessRecyclerOnScrollListener

class BookingListFragment : Fragment(), BookingList {

    /**
     * Must be set before onViewCreated so that initRecycler can give it to the RecyclerView. If
     * the same pool is given to several lists, they can reuse row views.
     */
    var bookingRecycledViewPool : RecyclerView.RecycledViewPool? = null
    private val bookingsAdapter by lazy {
        BookingListAdapter { booking ->
            listListener?.onClickBooking(booking)
        }
    }

    /**
     * Stops the same scroll listener from being added again on later data updates.
     */
    private var hasScrollListener = false

    /**
     * Calls requireContext on first access, so the first access must happen while the fragment is
     * attached, as it is in initRecycler.
     */
    private val linearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

    private val scrollListener by lazy {
        object : EndlessRecyclerOnScrollListener(linearLayoutManager) {
            /**
             * The page number is ignored; each load-more event only reports reaching the end.
             */
            override fun onLoadMore(current_page: Int) {
                listListener?.onScrollToEnd()
            }
        }
    }

    var listListener : Listener? = null

    var isFlightNumberVisible: Boolean
        get() = bookingsAdapter.isFlightNumberVisible
        set(value) { bookingsAdapter.isFlightNumberVisible = value }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.f_booking_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        setupInsets(view)
        listListener?.onViewCreated()
    }

    /**
     * Because the scroll listener is attached here rather than in onViewCreated, end-of-list
     * events start only after the first data arrives.
     */
    override fun updateBookings(list: List<Booking>) {
        bookingsAdapter.setData(list)
        setupScrollListener()
    }

    override var isLoaderEnabled = false
        set(value) {
            bookingsAdapter.setLoaderVisible(value)
            field = value
        }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recycler_bookings).apply {
            setRecycledViewPool(bookingRecycledViewPool)
            layoutManager = this@BookingListFragment.linearLayoutManager
            adapter = bookingsAdapter
        }
    }

    private fun setupScrollListener() {
        // When the fragment has no context, the listener is not added and the flag stays false, so
        // the next update tries again.
        if (!hasScrollListener && context != null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_bookings).addOnScrollListener(scrollListener)
            hasScrollListener = true
        }
    }

    /**
     * The list's bottom padding is set to the system window's bottom inset so the last rows can
     * scroll clear of it. The insets are returned unchanged.
     */
    private fun setupInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            requireView().findViewById<RecyclerView>(R.id.recycler_bookings).apply {
                val bottom = insets.systemWindowInsetBottom
                setPadding(paddingLeft, paddingTop, paddingRight, bottom)
            }

            insets
        }
    }

    /**
     * Events go to this listener only while listListener is set; otherwise they are dropped.
     */
    interface Listener {

        fun onClickBooking(booking: Booking)

        fun onScrollToEnd()

        fun onViewCreated()
    }
}
