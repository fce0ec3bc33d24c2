/*
 * Sends an SMS password-reminder request for an email and reports the outcome to the view and to
 * registered listeners. onEmailDone and setEmail store the email. remindPassword checks it, shows
 * progress, and calls WsClient on an IO thread, with results handled on the Android main thread.
 * init must supply a WsClient before any request. Listeners added through attach are notified in
 * the order they were added.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.response.WsResponse;
import com.valmelia.booking.lib.services.BookingBusinessLogic;

import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@InjectViewState
public class RemindPasswordViaSmsPresenter extends MvpPresenter<RemindPasswordViaSmsView> {

    public static final String TAG = "RemindPasswordViaSmsPresenter";

    private WsClient wsClient;
    /**
     * A LinkedList keeps attach order; a listener attached twice is notified twice.
     */
    private List<OnPasswordResetSentListener> onPasswordResetSentListeners = new LinkedList<>();

    public void init(WsClient wsClient){
        this.wsClient=wsClient;
    }

    private String email;

    private void remindPassword(final String email){
        // An invalid email skips the network call and shows a ValidationException carrying
        // ERROR_REMIND_EMAIL instead.
        if (BookingBusinessLogic.isEmailValid(false, email)) {
            getViewState().showProgress();
            wsClient.remindPasswordViaSms(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WsResponse>() {
                        @Override
                        public void call(WsResponse response) {
                            // On success the view first stops progress and shows the keyboard.
                            // Then every listener receives the email that was sent, and only after
                            // that does remindSuccessful fire.
                            getViewState().hideProgress();
                            getViewState().showKeyboard();
                            for (OnPasswordResetSentListener listener : onPasswordResetSentListeners) {
                                listener.onPasswordResetSent(email);
                            }
                            getViewState().remindSuccessful();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error from the call is wrapped in a BookingException for the
                            // view; listeners are not notified on this path.
                            getViewState().hideProgress();
                            getViewState().showKeyboard();
                            getViewState().showError(new BookingException(throwable));
                        }
                    });
        } else {
            getViewState().showError(new ValidationException.Builder().addCode(ValidationException.ERROR_REMIND_EMAIL).build());
        }
    }

    public void onEmailDone(String email) {
        this.email = email;
        remindPassword(email);
    }

    public void setEmail(String email) {
        this.email = email;
        getViewState().showEmail(email);
    }

    /**
     * Reuses the email stored by the last setEmail or onEmailDone call; if neither has run, null
     * is passed on to isEmailValid.
     */
    public void onEmailDone() {
        remindPassword(email);
    }

    public interface OnPasswordResetSentListener {
        void onPasswordResetSent(String mobile);
    }

    /**
     * Returns this so attach calls can be chained.
     */
    public RemindPasswordViaSmsPresenter attach(OnPasswordResetSentListener listener) {
        onPasswordResetSentListeners.add(listener);
        return this;
    }
}
