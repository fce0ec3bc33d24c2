/*
 * Callbacks the presenter sends to the password screen, added to the inherited progress and error
 * methods.
 */
package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface NewPasswordView extends ProgressMvpView {

    void showPasswordLengthError();

    void showPasswordTheSameError();

    void onPasswordChanged();
}
