/*
 * Stands between the presenter and the activity, recording each complete call as a command and
 * forwarding it to attached views.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.correction

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

class `AddressCorrectionView$$State` : MvpViewState<AddressCorrectionView>(), AddressCorrectionView {

    override fun complete(corrected: String) {
        val command = CompleteCommand(corrected)
        // AddToEndStrategy appends the command to the queue first, so it is replayed to a view
        // that attaches later.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            // With no view attached, the queued command waits instead of being lost.
            return
        }

        for (view in mViews) {
            view.complete(corrected)
        }

        mViewCommands.afterApply(command)
    }

    inner class CompleteCommand(@JvmField val corrected: String) : ViewCommand<AddressCorrectionView>("complete", AddToEndStrategy::class.java) {

        override fun apply(view: AddressCorrectionView) {
            view.complete(corrected)
        }
    }
}
