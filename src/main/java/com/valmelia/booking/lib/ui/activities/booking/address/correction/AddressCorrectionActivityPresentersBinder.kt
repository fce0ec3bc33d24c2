/*
 * Tells Moxy how to create the presenter for AddressCorrectionActivity's @InjectPresenter field
 * and assign it to that field.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.correction

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AddressCorrectionActivity$$PresentersBinder` : PresenterBinder<AddressCorrectionActivity>() {

    override fun getPresenterFields(): List<PresenterField<AddressCorrectionActivity>> {
        val presenters: MutableList<PresenterField<AddressCorrectionActivity>> = ArrayList()
        // One entry, for the single annotated field named "presenter".
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL presenter type with a null tag; each new instance comes from providePresenter below.
     */
    inner class presenterBinder : PresenterField<AddressCorrectionActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            AddressCorrectionPresenter::class.java
    ) {

        override fun bind(target: AddressCorrectionActivity, presenter: MvpPresenter<*>?) {
            // The cast holds because providePresenter only ever returns an
            // AddressCorrectionPresenter.
            target.presenter = presenter as AddressCorrectionPresenter
        }

        override fun providePresenter(delegateTag: AddressCorrectionActivity): MvpPresenter<*> {
            return AddressCorrectionPresenter()
        }
    }
}
