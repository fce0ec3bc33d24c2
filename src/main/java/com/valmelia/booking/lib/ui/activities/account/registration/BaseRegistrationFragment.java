/*
 * Abstract fragment base for registration steps. It fills every RegistrationInfoView call with an
 * empty body, so a subclass overrides only the calls it handles and must supply makeAction.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.ui.base.BaseFragment;

public abstract class BaseRegistrationFragment extends BaseFragment implements RegistrationInfoView {

    /**
     * Each concrete step decides what its action does, and nothing in this class calls it.
     */
    public abstract void makeAction();

    public void showProgress() {
        // no-op
    }

    public void hideProgress() {
        // no-op
    }

    public void showError(BookingException e) {
        // no-op
    }

    public void showModalError(BookingException e, String title) {
        // no-op
    }

    public void showInfo(String accountNumber, String accountName, String contactName, String contactEmail, String contactPhone) {
        // no-op
    }
}
