/*
 * Adds the email step's result callback to the registration info view contract and redeclares
 * showError. Both are marked one-execution, so the view state delivers each to a view once and
 * then drops it.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.email;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoView;

public interface EmailView extends RegistrationInfoView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onEmailChecked(String email);

    @Override
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(BookingException exception);
}
