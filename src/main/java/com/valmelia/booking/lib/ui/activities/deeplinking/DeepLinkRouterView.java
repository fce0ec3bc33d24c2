/*
 * Actions the deep-link presenter can ask of its screen: open password reset, open activation
 * after registration, or show a failure message.
 */
package com.valmelia.booking.lib.ui.activities.deeplinking;

import com.arellomobile.mvp.MvpView;

public interface DeepLinkRouterView extends MvpView {
    void openResetPasswordScreen(String confirmationCode, String accountNumberLast6, String login);
    void openSuccessRegistrationScreen(String accountNumberLast6, String login, String tempPassword);
    void showDeepLinkFail(String message);
}
