/*
 * Declares the two screen-opening calls that AddMopPresenter makes through its view state.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.addmethodofpayment;

import com.arellomobile.mvp.MvpView;

public interface AddMopView extends MvpView {

    void openPickupScreen();

    void openAddCardScreen();
}
