/*
 * Declares what the registration presenter can ask its screen to do, adding page moves, error
 * display, default contact reading and screen launches to RegistrationSectionView. Methods without
 * a StateStrategyType annotation are queued with AddToEndStrategy by the view state.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ExecuteAndClearStateStrategy;

public interface RegistrationView extends RegistrationSectionView {

    void hideError();

    void setNextEnabled(boolean enabled);

    /**
     * Page moves run once each, so a re-attached view does not step pages again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void nextPage();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void previousPage();

    void openPickupScreen();

    @StateStrategyType(ExecuteAndClearStateStrategy.class)
    void openAccountActivationScreen(String email);

    void registerSmsReceiver();

    void readDefaultPhone();

    void hideBackArrow();

    void openSuggestCreditCardScreen();

    void readDefaultEmail();

    void setTimerVisibility(boolean isVisible);

    void setLeftButtonVisible(boolean visible);

    void showModalError(BookingException exception, String title);
}
