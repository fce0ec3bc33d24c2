/*
 * Holds a user's contact details together with the AuthenticationInfo that carries profile and
 * credentials, and is Parcelable. createUserDetails builds both objects at once and copies the
 * email into the login. profile and isBusiness read through authenticationInfo with !!, so they
 * throw if it was never set.
 */
package com.valmelia.booking.lib.model

import android.os.Parcelable
import com.valmelia.booking.lib.services.BookingBusinessLogic
import kotlinx.android.parcel.Parcelize
import org.apache.commons.lang3.StringUtils

@Parcelize
open class UserDetails(
    var accountName: String? = null,
    var authenticationInfo: AuthenticationInfo? = null,
    var contactId: String? = null,
    var email: String? = null,
    var name: String? = null,
    var phone: String? = null
) : Parcelable {

    /**
     * Phones are compared through BookingBusinessLogic ignoring format, and names exactly through
     * StringUtils.equals, which treats two nulls as equal.
     */
    fun isPassengerSamePerson(passenger: Passenger): Boolean {
        return (BookingBusinessLogic.equalsPhoneIgnoreFormat(passenger.phone, phone)
                && StringUtils.equals(passenger.fullName, name))
    }

    /**
     * Only name and email are required; phone and contactId may be null.
     */
    fun isUserValid(): Boolean {
        return !(name == null || email == null)
    }

    override fun describeContents(): Int {
        return 0
    }

    val profile: Profile
        get() = authenticationInfo!!.profile

    val isBusiness: Boolean
        get() = authenticationInfo!!.profile == Profile.BUSINESS

    companion object {
        @JvmStatic
        fun createUserDetails(
            profile: Profile,
            accountNumber: String?,
            email: String,
            phone: String,
            name: String,
            password: String,
            appVersion: String
        ): UserDetails {
            val ai = AuthenticationInfo(appVersion)
            ai.profile = profile
            val ud = UserDetails()
            ud.authenticationInfo = ai
            ai.accountNumber = accountNumber
            ud.email = email
            ud.phone = phone
            ud.name = name
            // Login is read back from the email just set, so it equals the email argument.
            ai.login = ud.email
            ai.password = password
            return ud
        }
    }
}
