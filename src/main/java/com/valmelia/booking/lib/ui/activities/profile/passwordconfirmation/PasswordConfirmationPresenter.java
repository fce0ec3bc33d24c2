/*
 * Decides what the password confirmation screen shows, and init must supply LoginManager and
 * WsClient before any other call. onPasswordInputCompleted checks the typed password.
 * onResetPasswordClicked either calls wsClient.remind for business accounts or sends other
 * accounts to a private reset screen. Every result goes through getViewState(), so a view that is
 * detached at that moment still receives it when it reattaches.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.AccountInfo;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthFragment;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.apache.commons.lang3.StringUtils.defaultString;

@InjectViewState
public class PasswordConfirmationPresenter extends MvpPresenter<PasswordConfirmationView> {

    public static final String TAG = "PasswordConfirmationPresenter";


    private LoginManager loginManager;
    private WsClient wsClient;

    public void init(LoginManager loginManager, WsClient wsClient) {
        this.loginManager = loginManager;
        this.wsClient = wsClient;
    }

    /**
     * A blank value such as "   " gets a prompt to type the password, and a non-blank one is
     * compared by loginManager.isPasswordEquals. All three outcomes log "isPasswordInput", with
     * success "true" only for a match.
     */
    public void onPasswordInputCompleted(String password) {
        if (StringUtils.isNotBlank(password)) {
            if (loginManager.isPasswordEquals(password)) {
                getViewState().onCorrectPassword();
                EventLogger.logEvent("isPasswordInput", new ParametersBuilder().put("success", "true").build());
            } else {
                getViewState().showWarning(FormatUtilities.getString(R.string.error_wrong_password));
                EventLogger.logEvent("isPasswordInput", new ParametersBuilder().put("success", "false").build());
            }
        } else {
            getViewState().showWarning(FormatUtilities.getString(R.string.type_password));
            EventLogger.logEvent("isPasswordInput", new ParametersBuilder().put("success", "false").build());
        }
    }

    public void onResetPasswordClicked() {
        EventLogger.logEvent("openResetPassword", null);
        AccountInfo currentAccountInfo = loginManager.getCurrentAccountInfo();
        // Only business accounts make the network call; any other type opens the private reset
        // screen at once, with no progress dialog.
        if(currentAccountInfo.getAccountType() == AuthFragment.USER_BUSINESS) {
            getViewState().showProgress();
            // A null account number is sent and forwarded as an empty string through
            // defaultString. The request runs on the io scheduler and delivers its result on the
            // main thread, where the view is touched.
            wsClient.remind(currentAccountInfo.getEmail(), defaultString(currentAccountInfo.getAccountNumber()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                getViewState().hideProgress();
                                getViewState().openPasswordResetConfirm(currentAccountInfo.getEmail(), defaultString(currentAccountInfo.getAccountNumber()));
                            }, e -> {
                                // Progress is hidden on both paths. A CommunicationException goes
                                // to the full-screen error dialog, and any other failure becomes
                                // an inline warning with the text from ExceptionRenderer.
                                getViewState().hideProgress();
                                if (e instanceof CommunicationException) {
                                    getViewState().showError(new BookingException(e));
                                } else {
                                    getViewState().showWarning(new ExceptionRenderer().getUiMessage(new BookingException(e)));
                                }
                            }
                    );
        } else {
            getViewState().openPrivatePasswordReset(currentAccountInfo.getEmail());
        }
    }
}
