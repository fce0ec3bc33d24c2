/*
 * Hands the MVP library a new `FavoriteEditorView$$State` whenever it asks for the view state of
 * `FavoriteEditorPresenter`.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.favorite

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `FavoriteEditorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FavoriteEditorView$$State`()
    }
}
