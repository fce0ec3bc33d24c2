/*
 * Declares the calls a presenter makes on the transfer flight details screen, built on
 * ProgressMvpView: address, label and flight number text, the select toggle, a direction dialog,
 * flight-date loading and listing, and date selection with its label.
 */
package com.valmelia.booking.lib.ui.activities

import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.mvpbase.ProgressMvpView
import com.valmelia.booking.lib.network.http.response.AirportTripType
import java.util.Date

interface TransferFlightDetailsView : ProgressMvpView {

    fun setAddressText(formattedAddress: String)
    fun setLabelText(text: String)
    fun setFlightNumber(flightNumber: String)
    fun setSelectEnabled(enabled: Boolean)
    fun showChooseDirectionDialog(flightNumber: String, positiveButton: String, negativeButton: String)
    fun showFlightDatesProgress()
    fun hideFlightDatesProgress()
    fun showDates(dateStrings: List<String>)
    fun setSelectedDate(position: Int)
    /**
     * Unlike the setters, this takes a whole selected flight as five values in one call.
     */
    fun onFlightDateSelected(flightNumber: String, date: Date, arrivalAirport: Address, type: AirportTripType, counterpartAirport: String)
    fun setDateLabelText(labelString: String)
}
