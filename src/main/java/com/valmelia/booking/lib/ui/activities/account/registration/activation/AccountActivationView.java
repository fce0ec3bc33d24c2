package com.valmelia.booking.lib.ui.activities.account.registration.activation;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Every method uses AddToEndStrategy. Each call is queued and replayed in order to any view that
 * attaches later, navigation calls included.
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
     * This navigation call is queued like the rest, so it runs again on every later attach.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void openPickupScreen();

    @StateStrategyType(AddToEndStrategy.class)
    void showLoginScreen(String accountNumber, String email, boolean isShowTabs);
}
