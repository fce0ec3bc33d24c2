/*
 * Contract between RemindPasswordViaSmsPresenter and PrivatePasswordResetFragment. It adds
 * keyboard, email and success calls to the progress and error calls inherited from
 * ProgressMvpView.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.mvpbase.ExecuteAndClearStateStrategy;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

interface RemindPasswordViaSmsView extends ProgressMvpView {
    /**
     * Нужно показать клавиатуру
     */
    void showKeyboard();

    /**
     * Called by the presenter's setEmail with the email it has just stored.
     */
    void showEmail(String email);

    /**
     * Overrides the default strategy for this call only; the view state passes
     * ExecuteAndClearStateStrategy for remindSuccessful alone.
     */
    @StateStrategyType(ExecuteAndClearStateStrategy.class)
    void remindSuccessful();
}
