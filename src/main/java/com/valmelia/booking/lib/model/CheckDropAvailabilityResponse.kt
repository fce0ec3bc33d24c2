/*
 * Serializable drop availability result: the checked address and a zone-block flag.
 */
package com.valmelia.booking.lib.model

open class CheckDropAvailabilityResponse(
        var address: com.valmelia.booking.lib.model.Address?,
        var zoneBlock: Boolean) : java.io.Serializable
