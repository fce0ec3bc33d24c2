/*
 * Decides what happens to a submitted password. If LoginManager reports it equals the current one,
 * the view shows the same-password error. Otherwise changePassword subscribes to the change
 * request, showing progress on subscribe, then hides it and reports either success or the failure
 * wrapped in a BookingException. init must supply loginManager before any submission arrives.
 */
package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.services.LoginManager;

@InjectViewState
public class NewPasswordPresenter extends MvpPresenter<NewPasswordView> {

    LoginManager loginManager;

    private void changePassword(String password) {
        loginManager.changePasswordAsObservable(password)
                .doOnSubscribe(() -> getViewState().showProgress())
                .subscribe(it -> {
                            getViewState().hideProgress();
                            getViewState().onPasswordChanged();
                        },
                        throwable -> {
                            getViewState().hideProgress();
                            getViewState().showError(new BookingException(throwable));
                        });
    }

    public void onPasswordInputCompleted(String newPassword) {
        if (loginManager.isPasswordEquals(newPassword)) {
            getViewState().showPasswordTheSameError();
        } else {
            changePassword(newPassword);
        }
    }

    public void init(LoginManager loginManager) {
        this.loginManager = loginManager;
    }
}
