/*
 * Keeps the e-mail, account number and user type for a password reset, and drives the view through
 * its view state. The fragment calls setData and then onViewCreated to prefill the form. A button
 * tap reaches sendRecoveryButtonClicked, which checks the e-mail and starts a remind request on an
 * I/O thread. Progress stays shown until onFinishRequest reports success or the error on the main
 * thread. init must supply the WsClient before any request is sent.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingBusinessLogic;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class PasswordResetPresenter extends MvpPresenter<PasswordResetView> {
    public static final String TAG = "PasswordResetPresenter";

    String email;
    String accountNumber;
    private WsClient wsClient;
    int userType;
    String accountName;

    public PasswordResetPresenter() {
    }

    public void init(WsClient wsClient) {
        this.wsClient = wsClient;

    }

    /**
     * hideProgress is sent first in both branches, so progress is cleared on success and on
     * failure alike; a null e means the request succeeded.
     */
    private void onFinishRequest(int userType, BookingException e) {
        getViewState().hideProgress();

        if(e == null) {
            getViewState().showPasswordResetSuccess(userType, email);
        } else {
            getViewState().showError(e);
        }
    }

    private void resetPassword(String email, String accountNumber, int userType) {
        this.email = email;
        this.accountNumber = accountNumber;
        this.userType = userType;
        getViewState().showProgress();
        // StringUtils.defaultString turns a null account number into "", so users without one
        // still send a non-null value. Because of observeOn, both callbacks run on the main
        // thread, so the view state is touched from one thread only.
        wsClient.remind(email, StringUtils.defaultString(accountNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFinishRequest(userType, null),
                        e -> onFinishRequest(userType, (BookingException) e));
    }

    public void onBackPressed() {
        onOkClicked();
    }

    public void onOkClicked() {
        // An account counts as business when the stored userType equals Profile.BUSINESS.code().
        getViewState().openLoginScreen(userType == Profile.BUSINESS.code(), accountNumber, email);
        // Clears the stored values afterwards: email and accountNumber become null and userType
        // becomes 0 once the login screen has been requested.
        setData(null, null, 0);
    }

    // ACTIONS
    public void sendRecoveryButtonClicked(String email) {
        // Only a valid address is stored and sent. An invalid one leaves the previous email in
        // place and reports ERROR_REMIND_EMAIL instead.
        if(BookingBusinessLogic.isEmailValid(false, email)) {
            this.email = email;
            resetPassword();
        } else
            // 1037: invalid e-mail validation code
            getViewState().showError(new ValidationException.Builder()
                    .addCode(ValidationException.ERROR_REMIND_EMAIL)
                    .build());
    }

    public void onSendAgainClicked() {
        resetPassword();
    }

    // UTIL

    /**
     * Set data to use in this view
     * @param email - user email to recover password, can be empty
     * @param accountNumber - user account number for business profiles
     */
    public void setData(String email, String accountNumber, int userType) {
        this.email = email;
        this.accountNumber = accountNumber;
        this.userType = userType;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        getViewState().updateView(email, accountName, userType);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Resends with the email, account number and type stored at that moment; onSendAgainClicked
     * reaches the request this way.
     */
    public void resetPassword() {
        resetPassword(email, accountNumber, userType);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getEmail() {
        return email;
    }

    // VIEW
    public void onViewCreated() {
        // The view state keeps this command under AddToEndStrategy, so a view that attaches later
        // also receives the prefill.
        getViewState().updateView(email, accountName, userType);
    }
}
