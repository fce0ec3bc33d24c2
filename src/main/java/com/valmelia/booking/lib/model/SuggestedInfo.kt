/*
 * Carries an estimated pickup date that Gson reads from the estPickupDate key.
 */
package com.valmelia.booking.lib.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class SuggestedInfo(
    @field:SerializedName("estPickupDate")
    var estPickupDate: Date?
)
