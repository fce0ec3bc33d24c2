/*
 * Flattens a BookingStop into a non-null UI value and can compare that value back against a stop.
 */
package com.valmelia.booking.lib.model.ui

import com.valmelia.booking.lib.model.BookingStop
import kotlin.jvm.JvmStatic

data class UiBookingStop(val remoteId: Long,
						 val formattedAddress: String,
						 val isCompleted: Boolean){

	/**
	 * A null stop makes remoteId compare against null, so the result is false.
	 */
	fun equalsToBookingStop(stop: BookingStop?) = this.remoteId == stop?.remoteId?.toLong() && this.formattedAddress == stop?.formattedAddress && this.isCompleted == stop?.isCompleted

	object Converter {
		@JvmStatic
		fun convertStopToUi(stop: BookingStop) : UiBookingStop {
			return UiBookingStop(
					remoteId = stop.remoteId!!.toLong(),
					formattedAddress = stop.formattedAddress!!,
					isCompleted = stop.isCompleted)
		}
	}
}
