package com.valmelia.booking.lib.model

/**
 * This class holds the Airport Address
 */
class AirportAddress : com.valmelia.booking.lib.model.Address() {

    /**
     * Null by default; only this field is added to the inherited Address fields.
     */
    var customerNotes: String? = null
}
