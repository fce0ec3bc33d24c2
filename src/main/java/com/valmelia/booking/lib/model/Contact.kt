/*
 * Holds a contact's account details, payment cards, loyalty card and phone numbers, mapped from
 * JSON by the serialized names and the custom JSON rule annotations. The three phone fields are
 * private, and callers read one through anyValidPhone, which picks the first non-empty one in
 * booking, mobile, landline order. The storage identifiers that IStorable requires always read as
 * zero and ignore writes, so nothing assigned to them is kept.
 */
package com.valmelia.booking.lib.model

import com.google.gson.annotations.SerializedName

class Contact : com.valmelia.booking.lib.network.http.request.EndpointDependentRequest(), IStorable {

    @SerializedName("defaultCreditCard")
    @com.valmelia.booking.lib.utils.json.CustomJsonRule(read = true)
    var creditCard: com.valmelia.booking.lib.model.CreditCard? = null
        private set

    @com.valmelia.booking.lib.utils.json.CustomJsonRule
    var defaultAccountCreditCard: com.valmelia.booking.lib.model.CreditCard? = null


    @SerializedName("creditCards")
    @com.valmelia.booking.lib.utils.json.CustomJsonRule(read = true, write = false)
    var creditCards: MutableList<com.valmelia.booking.lib.model.CreditCard>? = null
        private set

    @SerializedName("accountName")
    var accountName: String? = null
        private set

    @SerializedName("email")
    var email: String? = null
    /**
     * userId converts this with toString, so a missing id yields the text "null".
     */
    @SerializedName("id") var id: Long? = null
    @SerializedName("fullname") var fullName: String? = null

    @SerializedName("mobilePhone")
    private var mobilePhone: String? = null

    @SerializedName("landlinePhone")
    private var landLinePhone: String? = null

    @SerializedName("phoneForBooking")
    private var phoneForBooking: String? = null

    @SerializedName("gratuitiesSettings") var gratuitiesSettings: com.valmelia.booking.lib.model.GratuitiesSettings? = null

    fun setMobilePhone(mobilePhone: String) {
        this.mobilePhone = mobilePhone
    }

    /**
     * Emptiness is judged by StringUtilities.isNullOrEmpty; for example, booking phone empty and
     * mobile "123" returns "123", and all three empty returns null.
     */
    val anyValidPhone: String?
        get() {
            if (!com.valmelia.booking.lib.utils.StringUtilities.isNullOrEmpty(this.phoneForBooking)) {
                return this.phoneForBooking
            }

            if (!com.valmelia.booking.lib.utils.StringUtilities.isNullOrEmpty(this.mobilePhone)) {
                return this.mobilePhone
            }

            return if (!com.valmelia.booking.lib.utils.StringUtilities.isNullOrEmpty(this.landLinePhone)) {
                this.landLinePhone
            } else null

        }

    /**
     * Get the User ID as a string
     * @return String
     */
    val userId: String
        get() = id.toString()

    /**
     * Each getter returns zero and each setter discards its value, so a contact is never tracked
     * by remote, local or account id.
     */
    override var remoteId: Long?
        get() = 0L
        set(value) {}
    override var localId: Long
        get() = 0L
        set(value) {}
    override var accountId: Int
        get() = 0
        set(value) {}

    @SerializedName("loyaltyCard")
    var loyaltyCard: com.valmelia.booking.lib.model.LoyaltyCard? = null
        private set
}
