/*
 * Screen contract that AuthPresenter drives through AuthView$$State: besides the progress and
 * error calls inherited from ProgressMvpView, it covers field error flags, modal errors, password
 * reset screens, dialogs and login success.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import androidx.fragment.app.Fragment;

import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface AuthView extends ProgressMvpView {
    void loginSuccess();

    void showDialog(Fragment fragment);

    void hideKeyboard();

    void setAccountNumberVisible(boolean visible);

    void openPrivatePasswordReset(String email);

    void openBusinessPasswordReset(String email);

    void showModalError(BookingException bookingException);

    void showAccountNotActivatedError(BookingException bookingException);

    void showNumberError(boolean error);

    void showEmailError(boolean error);

    void showPasswordError(boolean error);
}
