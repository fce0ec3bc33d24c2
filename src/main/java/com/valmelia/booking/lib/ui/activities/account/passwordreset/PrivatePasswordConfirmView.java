/*
 * Screen actions for the password confirmation step: SMS receiver and permission handling,
 * password, keyboard, pickup screen, plus inherited progress calls.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

interface PrivatePasswordConfirmView extends ProgressMvpView {
    void registerSmsReceiver();
    void unregisterSmsReceiver();
    void setPassword(String password);
    void showKeyboard();
    void requestSmsPermission();
    void openPickupScreen();
}
