/*
 * Callback the presenter uses to deliver the corrected address.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.correction

import com.arellomobile.mvp.MvpView

interface AddressCorrectionView : MvpView {

    fun complete(corrected: String)
}
