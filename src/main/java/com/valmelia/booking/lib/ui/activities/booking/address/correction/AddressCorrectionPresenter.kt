/*
 * Passes the edited address straight back to the view, which finishes the activity with it.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.correction

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

@InjectViewState
class AddressCorrectionPresenter : MvpPresenter<AddressCorrectionView>() {

    fun onSave(correctedAddress: String) {
        viewState.complete(correctedAddress)
    }
}
