/*
 * Declares the callbacks the password-reset presenter sends to its view, on top of the progress
 * and error calls it inherits from ProgressMvpView. openLoginScreen is the only method here with
 * its own state strategy.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.mvpbase.ExecuteAndClearStateStrategy;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface PasswordResetView extends ProgressMvpView {

    void showPasswordResetSuccess(int profile, String email);

    @StateStrategyType(ExecuteAndClearStateStrategy.class)
    void openLoginScreen(boolean businessAccount, String accountNumber, String email);

    void updateView(String email, String accountNumber, int userType);
}
