/*
 * Validates an account number entered during registration or a password reminder.
 * checkAccountNumber either rejects an empty number locally or calls the web service on an IO
 * thread and handles the answer on the main thread. It reports through the view state, which shows
 * and hides progress and then shows the result or an error. On success, every attached listener
 * also receives the number. init must run before the first check, because wsClient is null until
 * then.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.utils.ParametersBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class AccountNumberCheckPresenter extends MvpPresenter<AccountNumberCheckView> {

    public static final String TAG = "AccountNumberCheckPresenter";

    private WsClient wsClient;
    /**
     * Passed unchanged to validateCustomerAccount along with the number.
     */
    private boolean forRemindPassword;
    /**
     * Listeners are only ever added, never removed, so each attached listener is notified on every
     * later successful check.
     */
    private List<OnAccountNumberCheckedListener> onAccountNumberCheckedListeners = new ArrayList<>();

    public void init(WsClient wsClient, boolean forRemindPassword) {
        this.wsClient = wsClient;
        this.forRemindPassword = forRemindPassword;
    }

    public void checkAccountNumber(String accountNumber) {
        // An empty or null number skips the service call, shows ERROR_P_AC_NUMBER at once and is
        // logged as a local error.
        if (StringUtils.isNotEmpty(accountNumber)) {
            getViewState().showProgress();
            wsClient.validateCustomerAccount(
                    accountNumber, forRemindPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(accountName -> {
                        EventLogger.logEvent("RegistrationBANumberSet", new ParametersBuilder()
                                .put("success", "true").build());
                        getViewState().hideProgress();
                        // The view receives both the number and the account name returned by the
                        // service, while listeners receive only the number.
                        getViewState().onAccountNumberChecked(accountNumber, accountName);
                        for (OnAccountNumberCheckedListener listener : onAccountNumberCheckedListeners) {
                            listener.onAccountNumberChecked(accountNumber);
                        }
                    }, throwable -> {
                        EventLogger.logEvent("RegistrationBANumberSet", new ParametersBuilder()
                                .put("error", "remote").build());
                        getViewState().hideProgress();

                        // Only CommunicationExceptions that report a network error go to the modal
                        // error, with an empty string as its second argument; every other failure
                        // goes to showError.
                        if (throwable instanceof CommunicationException && ((CommunicationException) throwable).isNetworkError()) {
                            getViewState().showModalError((BookingException) throwable, "");
                        } else {
                            getViewState().showError((BookingException) throwable);
                        }
                    });
        } else {
            getViewState().showError(new ValidationException.Builder()
                    .addCode(ValidationException.ERROR_P_AC_NUMBER).build());
            EventLogger.logEvent("RegistrationBANumberSet", new ParametersBuilder()
                    .put("error", "local").build());
        }
    }

    public AccountNumberCheckPresenter attachOnAccountNumberCheckedListener(OnAccountNumberCheckedListener listener) {
        onAccountNumberCheckedListeners.add(listener);
        return this;
    }

    public interface OnAccountNumberCheckedListener {
        void onAccountNumberChecked(String accNumber);
    }
}
