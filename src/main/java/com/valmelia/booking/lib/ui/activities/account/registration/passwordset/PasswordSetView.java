/*
 * Declares what PasswordSetPresenter can ask of its screen: the progress calls from
 * ProgressMvpView, plus passwordSet and a redeclared showError.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.passwordset;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface PasswordSetView extends ProgressMvpView {
    /**
     * OneExecutionStateStrategy makes each call reach a view once, with no replay when the view
     * reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void passwordSet(String password);

    /**
     * Redeclared here so showError carries OneExecutionStateStrategy and an error is not shown
     * again after reattaching.
     */
    @Override
    @StateStrategyType(value = OneExecutionStateStrategy.class)
    void showError(BookingException e);
}
