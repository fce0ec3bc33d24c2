/*
 * Declares the view calls for the account number step on top of RegistrationInfoView and marks the
 * success callback and the error display as one-execution, so neither is replayed when a view
 * reattaches.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoView;

public interface AccountNumberCheckView extends RegistrationInfoView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onAccountNumberChecked(String accNumber, String accName);

    @Override
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(BookingException ex);
}
