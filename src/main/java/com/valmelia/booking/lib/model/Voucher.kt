/*
 * Holds a promo voucher as read from JSON by Gson, and can travel through a Parcel or through Java
 * object streams. The constructor turns the validTo text into validToDate, which Gson skips
 * because it is transient. writeExternal and readExternal must keep the same field order:
 * promoCode, state, description, discount, unit, validTo.
 */
package com.valmelia.booking.lib.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valmelia.booking.lib.utils.orNull
import com.valmelia.booking.lib.utils.writeDouble
import com.valmelia.booking.lib.utils.writeString
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
class Voucher(
        @SerializedName("promoCode")
		var promoCode: String? = null,
        @SerializedName("state")
		var state: State? = null,
        @SerializedName("description")
		var description: String? = null,
        @SerializedName("discount")
		var discount: Double? = null,
        @SerializedName("unit")
        var unit: Type? = null,
        @SerializedName("validTo")
		var validTo: String? = null,
        @Transient
		var validToDate: Date? = null
) : Parcelable, Externalizable {

	init {
		// This runs only at construction, so a readExternal call refills validTo but leaves
		// validToDate as it was.
		validTo?.let { validToDate = FormatUtilitiesFactory.getDefaultInstance().formatUtilities.parseDateFromJson(it)}
	}

	@Throws(java.io.IOException::class)
	override fun readExternal(input: ObjectInput?) {
		input?.apply {
			promoCode = readUTF().orNull()
			with(readUTF()) {
				// An empty string stands for a null enum here, and valueOf throws on any other
				// unknown name.
				state = if (isNotEmpty()) State.valueOf(this) else null
			}
			description = readUTF().orNull()
			discount = readDouble()
			with(readUTF()) {
				unit = if (isNotEmpty()) Type.valueOf(this) else null
			}
			validTo = readUTF().orNull()
		}
	}

	@Throws(java.io.IOException::class)
	override fun writeExternal(output: ObjectOutput?) {
		output?.apply {
			writeString(promoCode)
			writeString(state?.name)
			writeString(description)
			writeDouble(discount)
			writeString(unit?.name)
			writeString(validTo)
		}
	}
	override fun describeContents(): Int = 0
	enum class Type {
		PERCENT,
		MONEY
	}
	enum class State {
		NONE,
		OK,
		NOT_FOUND,
		NOT_APPLIED
	}

}
