package com.valmelia.booking.lib.model

/**
 * Any one of zoneBlock, responseBlock or cmBlock makes isBlock true; cmHardLimitExceeded and
 * warning do not count toward it. ETA is rebuilt on each read from the two nullable limits.
 */
class CheckBookingAvailabilityResponse(
        address: Address?,
        isZoneBlock: Boolean,
        /**
         * Return the upper limit of the Estimated Time of Arrival (ETA)
         * @return Int
         */
        val responseTime: Int?,
        /**
         * Return the lower limit of the Estimated Time of Arrival (ETA)
         * @return Int
         */
        val responseTimeLower: Int?,
        val responseBlock: Boolean,
        val cmHardLimitExceeded: Boolean,
        val cmBlock: Boolean,
        val warning: String? = null) : com.valmelia.booking.lib.model.CheckDropAvailabilityResponse(address, isZoneBlock) {
    /**
     * Return the Estimated Time of Arrival (ETA) range
     * @return ResponseTimeRange
     */
    val ETA: ResponseTimeRange
        get() = ResponseTimeRange(responseTime, responseTimeLower)

    /**
     * Returns if there is a block in the availability
     * @return boolean
     */
    val isBlock: Boolean
        get() = zoneBlock || responseBlock || cmBlock

}
