/*
 * Lists the four calls a presenter can make on this view; email, countryCode, phoneNumber and the
 * declined message may be null, but extraId may not.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard

import com.arellomobile.mvp.MvpView

interface SecurityAddCreditCardView : MvpView {
    fun openSecureRegistrationActivity(extraId: String, email: String?, countryCode: String?, phoneNumber: String?)

    fun onSuccess()

    fun showSecureError()

    fun showDeclined(message: String?)
}
