/*
 * Declares the four calls the resend-timer presenter makes on its screen: the timer text and its
 * visibility, and whether the next and resend buttons are enabled. Each call uses
 * AddToEndStrategy, so calls are queued in order.
 */
package com.valmelia.booking.lib.ui.activities.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface ResendTimerView extends MvpView {
    @StateStrategyType(AddToEndStrategy.class)
    void setTimerValue(String timerValue);

    @StateStrategyType(AddToEndStrategy.class)
    void setTimerVisibility(boolean isVisible);

    @StateStrategyType(AddToEndStrategy.class)
    void setNextButtonAvailability(boolean isAvailable);

    @StateStrategyType(AddToEndStrategy.class)
    void setResendButtonAvailability(boolean isAvailable);
}
