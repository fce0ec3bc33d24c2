/*
 * Declares the screen commands the password-reset presenter can send: login, password, account
 * choosers, edit profile, pickup, menu and keyboard. Progress and error display come from
 * ProgressMvpView, as the state class's showError and progress overrides show.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

interface BusinessPasswordResetView extends ProgressMvpView {

    void openLoginScreen(boolean isBusiness, String accountNumber, String email);

    void openPasswordScreen();

    void openAccountChoosingScreen(String accountNumber, String email, boolean isPersonalAccount);

    void openBusinessAccountChoosingScreen(String loggedInAccountNumber, String loggedInEmail, String requestingAccountNumber, String requestingEmail);

    void openPrivateAccountChoosingScreen(String loggedInEmail, String requestingEmail);

    void openEditProfileScreen();

    void openPickupScreen();

    void openHamburgerMenu();

    void hideKeyboard();
}
