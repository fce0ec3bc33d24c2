/*
 * Declares the screen actions a welcome presenter can ask for: opening the account, login, config,
 * profile, booking and home screens, showing buttons, errors and dialogs, and requesting
 * notification permission. WelcomeView$$State implements it to queue and forward each call.
 */
package com.valmelia.booking.lib.ui.activities.splash;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.exception.BookingException;

public interface WelcomeView extends MvpView {

    void openAccountChooser();

    void openLoginActivity(boolean business);

    void openConfigActivity();

    void openProfileScreen(boolean switchUser, String creditCardId);

    void openBookingDetailsScreen(Long jobId, boolean switchUser);

    void openBookingRatingScreen(Long jobId, boolean switchUser);

    void showButtons();

    void openHomeActivity();

    void showError(BookingException exception);

    void showDialog(Fragment fragment);

    void showFinishDialog();

    void loginClicked();

    void requestNotificationPermissionIfNeeded();

}
