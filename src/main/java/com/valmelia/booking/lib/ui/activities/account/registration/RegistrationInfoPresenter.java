/*
 * Forwards account and contact details to the view state, which keeps only the latest showInfo
 * call and replays it when a view attaches.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

@InjectViewState
public class RegistrationInfoPresenter extends MvpPresenter<RegistrationInfoView> {
    public static final String TAG = "RegistrationInfoPresent";

    void showInfo(String accountNumber, String accountName, String contactName, String contactEmail, String contactPhone) {
        getViewState().showInfo(accountNumber, accountName, contactName, contactEmail, contactPhone);
    }

}
