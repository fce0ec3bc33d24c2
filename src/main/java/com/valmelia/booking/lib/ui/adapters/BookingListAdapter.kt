/*
 * Shows a list of bookings followed by one trailing progress footer row. getItemViewType gives
 * every position below the list size the booking type and the last position the loader type. An
 * empty list therefore still shows the footer at position 0. Each booking row is filled from the
 * booking's stops, status, flight number and service, and a click passes that booking to the
 * constructor callback. Footer visibility is kept as a flag. The flag is applied at bind time, and
 * setLoaderVisible also applies it at once to the most recently created footer holder.
 */
package com.valmelia.booking.lib.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.BookingStatus
import com.valmelia.booking.lib.utils.format.FormatUtilities.getQuantityString
import com.valmelia.booking.lib.utils.format.FormatUtilities.getString
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory

class BookingListAdapter(private val onItemClickListener: (Booking) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val BOOKING_TYPE = 0
        private const val LOADER_TYPE = 1
    }

    /**
     * Read only when a row is bound, so changing it does not update rows already on screen.
     */
    var isFlightNumberVisible: Boolean = false
    var isLoaderVisible: Boolean = false
        private set

    /**
     * Only the most recently created footer holder is kept. onBindViewHolder applies the stored
     * flag to whichever footer holder it binds.
     */
    private var loaderViewHolder: LoaderViewHolder? = null
    private val formatUtilities = FormatUtilitiesFactory.getDefaultInstance().formatUtilities
    private var data: List<Booking> = emptyList()

    inner class BookingViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_booking, parent, false)) {

        private val textFirstStop: TextView = itemView.findViewById(R.id.text_first_stop)
        private val textLastStop: TextView = itemView.findViewById(R.id.text_last_stop)
        private val textVehicle: TextView = itemView.findViewById(R.id.text_vehicle)
        private val textFlightNumber: TextView = itemView.findViewById(R.id.text_flight_number)
        private val textStatus: TextView = itemView.findViewById(R.id.text_status)
        private val textAsDirected: TextView = itemView.findViewById(R.id.text_as_directed)
        private val iconStops: ImageView = itemView.findViewById(R.id.icon_stops)

        // The as-directed line is hidden first because holders are reused and may still show it
        // from an earlier booking. With a last drop, its address is shown, and directed jobs also
        // get their hours on the extra line. Without one, the last-stop text shows the
        // unknown-destination text, then the directed hours, then nothing, in that order of
        // precedence.
        private fun setupDropInfo(booking: Booking) {
            textAsDirected.visibility = View.GONE

            if (booking.getLastDrop() != null) {
                textLastStop.text = booking.getLastDrop().formattedAddress
                if (booking.isDirectedJob) {
                    textAsDirected.visibility = View.VISIBLE
                    textAsDirected.text = formatUtilities.formatAsDirectedHours(booking.getHoursForDirectedJob())
                }
            } else if (booking.isUnknownDestinationJob) {
                textLastStop.setText(R.string.as_destination_unknown)
            } else if (booking.isDirectedJob) {
                textLastStop.text = formatUtilities.formatAsDirectedHours(booking.getHoursForDirectedJob())
            } else {
                textLastStop.text = ""
            }
        }

        private fun setupFlightNumber(booking: Booking, visible: Boolean) {
            val flightNumber: String? = booking.getFlightNumber()
            // Shown only when the caller allows it and the booking has a number. Otherwise it is
            // hidden, so a reused row shows no stale number.
            if (visible && flightNumber != null) {
                textFlightNumber.visibility = View.VISIBLE
                textFlightNumber.text = flightNumber
            } else {
                textFlightNumber.visibility = View.GONE
            }
        }

        private fun setupStopsIndicator(booking: Booking) {
            // The icon follows the stop count. A one-stop booking with an unknown destination uses
            // the two-stop icon. A count of 0 or more than 5 falls through to the more-than-5
            // icon.
            @DrawableRes val icon: Int = when (booking.stops.size) {
                1 -> if (booking.isUnknownDestinationJob) R.drawable.ic_route_2_stops else R.drawable.ic_route_1_stop
                2 -> R.drawable.ic_route_2_stops
                3 -> R.drawable.ic_route_3_stops
                4 -> R.drawable.ic_route_4_stops
                5 -> R.drawable.ic_route_5_stops
                else -> R.drawable.ic_route_more_than_5_stops
            }
            iconStops.apply {
                setImageResource(icon)
                // Active bookings get the active tint and all others get grey.
                @ColorRes val tintColor = if (BookingStatus.isActive(booking.status)) {
                    R.color.color_active_booking_icon_tint
                } else {
                    R.color.brownish_grey
                }
                setColorFilter(ContextCompat.getColor(itemView.context, tintColor))
            }
        }

        private fun setupVehicleInfo(booking: Booking) {
            if (booking.isAirportTransfer) {
                textVehicle.visibility = View.GONE
            } else {
                textVehicle.visibility = View.VISIBLE
                textVehicle.text = booking.serviceName
            }
        }

        fun bind(booking: Booking, flightNumberVisible: Boolean, clickListener: () -> Unit) {
            // Set on every bind, so a reused row reports the booking it now shows.
            itemView.setOnClickListener { clickListener.invoke() }

            setupFlightNumber(booking, flightNumberVisible)
            textFirstStop.text = booking.firstStopForBookingList.formattedAddress
            setupDropInfo(booking)
            setupVehicleInfo(booking)
            textStatus.text = getStatusString(booking)
            setupStopsIndicator(booking)
        }
    }

    private fun getStatusString(booking: Booking): String {
        // A booking with no status shows an empty string.
        val status = booking.status ?: return ""
        // Built before the branch is chosen, even though only ASAP branches use it. The same
        // integer both picks the plural form and fills in the minutes.
        val pickupTimeString = getString(R.string.pickup_time,
                getQuantityString(R.plurals.minutes, booking.responseTime.toInt(), booking.responseTime.toInt()))

        // Each branch must name every BookingStatus, because the when is used as a value and has
        // no else. ASAP bookings show the pickup estimate until the car is on route and the live
        // status string once it arrives. Scheduled bookings show their booking date through
        // arrival. Cancelled and COA look the same in both branches.
        return if (booking.isAsap) {
            when (status) {
                BookingStatus.BOOKED, BookingStatus.ALLOCATED -> pickupTimeString
                BookingStatus.ON_ROUTE -> getString(R.string._comma_, pickupTimeString, getString(R.string.status_on_route))
                BookingStatus.ARRIVED, BookingStatus.IN_PROGRESS -> booking.statusString
                BookingStatus.COMPLETED -> formatUtilities.formatDateWithTimeZone(booking.getBookingDate().date)
                BookingStatus.CANCELLED, BookingStatus.COA -> formatUtilities.formatBookingStatus(booking.status)
            }
        } else {
            when (status) {
                BookingStatus.BOOKED, BookingStatus.ALLOCATED -> formatUtilities.formatBookingDateForUi(booking)
                BookingStatus.ON_ROUTE -> getString(R.string._comma_, formatUtilities.formatDateWithTimeZone(booking.bookingDate.date), getString(R.string.status_on_route))
                BookingStatus.ARRIVED, BookingStatus.COMPLETED -> formatUtilities.formatDateWithTimeZone(booking.getBookingDate().date)
                BookingStatus.IN_PROGRESS -> booking.statusString
                BookingStatus.CANCELLED, BookingStatus.COA -> formatUtilities.formatBookingStatus(booking.status)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookingViewHolder) {
            val booking = data[position]
            holder.bind(booking, this.isFlightNumberVisible) { onItemClickListener.invoke(booking) }
        } else if (holder is LoaderViewHolder) {
            // The footer follows the stored flag, so a footer that is rebound or newly created
            // matches the last setLoaderVisible call.
            if (this.isLoaderVisible) holder.show() else holder.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BOOKING_TYPE -> BookingViewHolder(parent)
            // Kept so setLoaderVisible can update the footer without a rebind.
            LOADER_TYPE -> LoaderViewHolder(parent).also {
                this.loaderViewHolder = it
            }
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    fun setData(value: List<Booking>) {
        this.data = value
        notifyDataSetChanged()
    }

    fun setLoaderVisible(value: Boolean) {
        if (value) {
            this.loaderViewHolder?.show()
        } else {
            this.loaderViewHolder?.hide()
        }
        this.isLoaderVisible = value
    }

    fun getData() = data

    /**
     * The extra item is the loader footer, which is always last.
     */
    override fun getItemCount() = data.size + 1

    /**
     * Only booking positions are valid here; the footer position lies past the end of data, so the
     * list lookup throws for it.
     */
    fun getItem(position: Int) = data[position]

    override fun getItemViewType(position: Int): Int {
        return if (position < data.size) BOOKING_TYPE else LOADER_TYPE
    }
}
