/*
 * Declares the calls ContactNamePresenter makes on its screen beyond those inherited from
 * ProgressMvpView. It redeclares showError to change its strategy, and marks both calls
 * one-execution so the view state delivers each only once.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.contactname;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface ContactNameView extends ProgressMvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onNameChecked(String name);

    @Override
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(BookingException exception);
}
