/*
 * Holds the price breakdown, distance and response time of a quote, and can travel both as an
 * Android Parcelable and through Java Externalizable object streams.
 */
package com.valmelia.booking.lib.model

import android.os.Parcel
import android.os.Parcelable
import com.valmelia.booking.lib.utils.orZero
import com.valmelia.booking.lib.utils.writeDouble
import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PricingResult(
    var vatPrice: Double? = null,
    var netPrice: Double? = null,
    var totalPrice: Double? = null,
    var meteredPriceEstimate: Double? = null,
    var distance: Double? = null,
    var responseTime: Int? = null
) : Externalizable, Parcelable {

    @Throws(IOException::class)
    override fun readExternal(oi: ObjectInput?) {
        // Fields are read in the same order writeExternal writes them, five doubles and then one
        // int, so changing one order without the other shifts every value.
        oi?.let {
            vatPrice = it.readDouble()
            netPrice = it.readDouble()
            totalPrice = it.readDouble()
            meteredPriceEstimate = it.readDouble()
            distance = it.readDouble()
            responseTime = it.readInt()
        }
    }

    @Throws(IOException::class)
    override fun writeExternal(oo: ObjectOutput?) {
        oo?.let {
            oo.writeDouble(vatPrice)
            oo.writeDouble(netPrice)
            oo.writeDouble(totalPrice)
            oo.writeDouble(meteredPriceEstimate)
            oo.writeDouble(distance)
            // Only responseTime goes through orZero before writing; the doubles use the imported
            // writeDouble helper.
            oo.writeInt(responseTime.orZero())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A missing total and a total of exactly 0.0 both count as empty, while 0.01 does not.
     */
    fun isEmpty(): Boolean {
        return totalPrice == null || totalPrice == 0.0
    }
}
