/*
 * Turns a deep-link URI into one view command. onHandleUri picks a handler by host, and each
 * handler reads the "success" query flag. On success it calls the matching screen-opening method
 * with values from the query string; otherwise it shows an expiry message from string resources.
 * Commands go through getViewState(), so they still reach a view attached later. init must run
 * before a register link is handled, because that path reads the temporary password from
 * LoginManager.
 */
package com.valmelia.booking.lib.ui.activities.deeplinking;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@InjectViewState
public class DeepLinkRouterPresenter extends MvpPresenter<DeepLinkRouterView> {
    public static final String PARAMETER_ACCOUNT_NUMBER = "accountNumber";
    public static final String PARAMETER_LOGIN = "login";
    public static final String PARAMETER_CONFIRMATION_CODE = "confirmationCode";

    private static final String HOST_RESET_PASSWORD = "resetPassword";
    private static final String HOST_REGISTER = "register";
    private static final String PARAMETER_SUCCESS = "success";

    private LoginManager loginManager;

    public void init(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    public void handleRegisterIntent(UriAdapter uri) {
        // BooleanUtils.toBoolean accepts "true", "on", "yes", "y" or "t" in any case. With
        // success=Yes the result is true; a missing parameter gives null and therefore false,
        // which leads to the expired-link message.
        boolean success = BooleanUtils.toBoolean(uri.getQueryParameter(PARAMETER_SUCCESS));
        if (success) {
            String accountNumberLast6 = uri.getQueryParameter(PARAMETER_ACCOUNT_NUMBER);
            String login = uri.getQueryParameter(PARAMETER_LOGIN);
            // The temporary password comes from LoginManager, not from the link.
            String tempPassword = loginManager.getBusinessRegistrationDataPassword();
            getViewState().openSuccessRegistrationScreen(accountNumberLast6, login, tempPassword);
        } else {
            getViewState().showDeepLinkFail(FormatUtilities.getString(R.string.expired_link_message));
        }
    }

    public void handleResetPasswordIntent(UriAdapter uri) {
        boolean success = BooleanUtils.toBoolean(uri.getQueryParameter(PARAMETER_SUCCESS));
        if (success) {
            String confirmationCode = uri.getQueryParameter(PARAMETER_CONFIRMATION_CODE);
            String login = uri.getQueryParameter(PARAMETER_LOGIN);
            String accountNumberLast6 = uri.getQueryParameter(PARAMETER_ACCOUNT_NUMBER);
            // Missing parameters become "" through defaultString, so the reset screen receives
            // non-null strings. Example: no confirmationCode parameter gives "".
            getViewState().openResetPasswordScreen(StringUtils.defaultString(confirmationCode), StringUtils.defaultString(accountNumberLast6), StringUtils.defaultString(login));
        } else {
            getViewState().showDeepLinkFail(FormatUtilities.getString(R.string.reset_password_link_expired));
        }
    }

    public void onHandleUri(UriAdapter uri) {
        String host = uri.getHost();
        // Comparing the constant against the host with equals tolerates a null host. Any host
        // other than these two does nothing, leaving the router layout on screen.
        if (HOST_REGISTER.equals(host)) {
            handleRegisterIntent(uri);
        } else if (HOST_RESET_PASSWORD.equals(host)) {
            handleResetPasswordIntent(uri);
        }
    }
    
}
