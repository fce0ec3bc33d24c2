/*
 * Checks the email entered at registration in two stages. First a local format check runs through
 * BookingBusinessLogic. Then a server call through WsClient sends the address together with the
 * account number from the account-number step. Progress is shown around the server call, and a
 * registration event is logged for each outcome. init must supply the WsClient, and
 * onAccountNumberChecked the account number, before onEmailInputted gets a valid address.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.email;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckPresenter;
import com.valmelia.booking.lib.utils.ParametersBuilder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class EmailPresenter extends MvpPresenter<EmailView> implements AccountNumberCheckPresenter.OnAccountNumberCheckedListener {

    public static final String TAG = "EmailPresenter";
    /**
     * Stored through setAccountName and read through getAccountName; the email check itself does
     * not use it.
     */
    private String accountName;
    private String accountNumber;
    /**
     * Null until init runs; it is only read on the server path.
     */
    private WsClient wsClient;

    public void onEmailInputted(String email) {
        // An address that fails this check never reaches the server. The false argument is passed
        // through to the check as is.
        if (BookingBusinessLogic.isEmailValid(false, email)) {
            getViewState().showProgress();
            // The request runs on the io scheduler, and observeOn brings both callbacks back to
            // the Android main thread so they can drive the view state. accountNumber is whatever
            // onAccountNumberChecked last set, or null if it has not run.
            wsClient.validateEmail(email, accountNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                // The response is not inspected; any emitted value counts as a
                                // passed check and hides progress first.
                                getViewState().hideProgress();
                                ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_EMAIL,
                                        new ParametersBuilder().put("success", "true").build());
                                getViewState().onEmailChecked(email);
                            }
                            , throwable -> {
                                // Progress is hidden on the error path too, before the event is
                                // logged and the error is shown.
                                getViewState().hideProgress();
                                ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_EMAIL,
                                        new ParametersBuilder().put("success", "false").put("error", "remote").build());
                                // network failures are shown as a modal dialog, other errors inline
                                if (throwable instanceof CommunicationException && ((CommunicationException) throwable).isNetworkError()) {
                                    // The empty string is passed as the modal's extra error text.
                                    getViewState().showModalError((BookingException) throwable, "");
                                } else {
                                    getViewState().showError((BookingException) throwable);
                                }
                            }
                    );
        } else {
            // Local failure: the view gets ERROR_REMIND_EMAIL first, and the event is logged after
            // with error "local", as opposed to "remote" on the server path.
            getViewState().showError(new ValidationException.Builder().addCode(ValidationException.ERROR_REMIND_EMAIL).build());
            ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_EMAIL,
                    new ParametersBuilder().put("success", "false").put("error", "local").build());
        }
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Must be called before any valid address is entered, since the server call reads this field.
     */
    public void init(final WsClient wsClient) {
        this.wsClient = wsClient;
    }

    @Override
    public void onAccountNumberChecked(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountName(final String accountName) {
        this.accountName = accountName;
    }
}
