/*
 * Supplies a two-page pager of booking lists, with page 0 for current bookings and page 1 for
 * history. Both pages share one recycled view pool. Each page gets a listener that forwards
 * clicks, scroll-to-end and view-created events to the single BookingListListener, marked by page.
 * getItem hands out the fragment held in each field and wires it up on every call. instantiateItem
 * first swaps in whatever fragment the fragment manager returns, so restored pages are wired up
 * too.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.model.Booking

class BookingListPagerAdapter(
        fragmentManager: FragmentManager,
        private val context: Context,
        private val bookingListListener: BookingListListener
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Shared by both pages, so rows that scroll off one list can be reused by the other. It keeps
     * up to 10 views of type 0, which is the booking row type in BookingListAdapter.
     */
    private val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool().apply {
            this.setMaxRecycledViews(0, 10)
        }
    }

    /**
     * Returned by every getItem call, so callers can reach the pages directly. Pages that the
     * fragment manager restores take their place when they are instantiated.
     */
    var currentListFragment = BookingListFragment()
        private set
    var historyListFragment = BookingListFragment()
        private set
    /**
     * Lazy, so every getItem call for this page attaches the same listener object.
     */
    private val currentListener by lazy {
        object : BookingListFragment.Listener {
            override fun onClickBooking(booking: Booking) {
                bookingListListener.onClickBooking(booking)
            }

            override fun onScrollToEnd() {
                bookingListListener.onScrollToCurrentEnd()
            }

            override fun onViewCreated() {
                bookingListListener.onViewCreatedCurrent()
            }
        }
    }
    private val historyListener by lazy {
        object : BookingListFragment.Listener {
            override fun onClickBooking(booking: Booking) {
                bookingListListener.onClickBooking(booking)
            }

            override fun onScrollToEnd() {
                bookingListListener.onScrollToHistoryEnd()
            }

            override fun onViewCreated() {
                bookingListListener.onViewCreatedHistory()
            }
        }
    }
    /**
     * Built from the two initial fragments. It only fixes the page count at two and is not changed
     * when instantiateItem replaces a field.
     */
    private val fragments = listOf(currentListFragment, historyListFragment)

    /**
     * Any index other than 0 maps to HISTORY.
     */
    private fun getFragmentType(index: Int) =
            if (index == 0) BookingListType.CURRENT else BookingListType.HISTORY

    override fun getItem(position: Int): Fragment =
            when (getFragmentType(position)) {
                BookingListType.CURRENT -> currentListFragment.apply {
                    listListener = currentListener
                    bookingRecycledViewPool = recycledViewPool
                }
                BookingListType.HISTORY -> historyListFragment.apply {
                    listListener = historyListener
                    bookingRecycledViewPool = recycledViewPool
                }
            }

    /**
     * Titles are matched by fragment identity. Looking up the item also reattaches that page's
     * listener and pool.
     */
    override fun getPageTitle(position: Int): CharSequence? =
            when (getItem(position)) {
                currentListFragment -> context.getString(R.string.active_booking_tab)
                historyListFragment -> context.getString(R.string.history_booking_tab)
                else -> throw IllegalStateException("Unknown booking list fragment")
            }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // If the fragment manager already holds a fragment for this position, the base class
        // returns it; otherwise it returns the result of getItem. The cast requires that fragment
        // to be a BookingListFragment.
        val fragment = super.instantiateItem(container, position) as BookingListFragment
        when (getFragmentType(position)) {
            BookingListType.CURRENT -> currentListFragment = fragment
            BookingListType.HISTORY -> historyListFragment = fragment
        }
        // Runs after the field swap, so the listener and pool land on the fragment that is
        // actually shown.
        val item = getItem(position) as BookingListFragment
        // A restored page already has its view, so its onViewCreated ran before the listener was set.
        if (item.view != null) {
            item.listListener?.onViewCreated()
        }
        return item
    }

    override fun getCount() = fragments.size
}
