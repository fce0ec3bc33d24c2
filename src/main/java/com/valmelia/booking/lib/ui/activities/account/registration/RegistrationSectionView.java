/*
 * Declares a progress view that receives registration details through updateInfo, whose queueing
 * uses ExecuteAndClearStateStrategy instead of the strategy the other calls get.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.valmelia.booking.lib.mvpbase.ExecuteAndClearStateStrategy;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface RegistrationSectionView extends ProgressMvpView {

    @StateStrategyType(ExecuteAndClearStateStrategy.class)
    void updateInfo(String companyNumber, String name, String email, String phone, String password);

}
