package com.valmelia.booking.lib.ui.activities.account.registration.activation;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * State methods use AddToEndStrategy. Each such call is queued and replayed in order to any view that
 * attaches later; navigation calls run once.
 */
public interface AccountActivationView extends MvpView {

    @StateStrategyType(AddToEndStrategy.class)
    void showMessage(String message);

    @StateStrategyType(AddToEndStrategy.class)
    void showSubMessage(String message);

    @StateStrategyType(AddToEndStrategy.class)
    void setContinueButtonVisible(boolean visible);

    @StateStrategyType(AddToEndStrategy.class)
    void setBackButtonVisible(boolean visible);

    @StateStrategyType(AddToEndStrategy.class)
    void setAccountTypesButtonVisible(boolean visible);

    @StateStrategyType(AddToEndStrategy.class)
    void setResendLinkButtonVisible(boolean visible);

    @StateStrategyType(AddToEndStrategy.class)
    void setLinkOptionsVisible(boolean visible);

    @StateStrategyType(AddToEndStrategy.class)
    void setReLoginOptionsVisible(boolean visible);

    /**
     * This navigation call runs once, on the next attach if no view is attached, and not again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openPickupScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoginScreen(String accountNumber, String email, boolean isShowTabs);
}
