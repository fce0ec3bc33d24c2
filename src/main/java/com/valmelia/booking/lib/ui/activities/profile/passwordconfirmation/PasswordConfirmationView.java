/*
 * Actions PasswordConfirmationPresenter can ask of its screen beyond the progress handling from
 * ProgressMvpView: warnings, success and two reset routes.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface PasswordConfirmationView extends ProgressMvpView {

    void showWarning(String text);

    void onCorrectPassword();

    void openPasswordResetConfirm(String email, String accountNumber);

    void openPrivatePasswordReset(String email);
}
