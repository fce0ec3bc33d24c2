/*
 * Commands the profile presenter sends to its screen; showError and progress calls come from
 * ProgressMvpView.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface ProfileView extends ProgressMvpView {
    void refreshInfo();

    void openOptionsMenu();

    void finish();

    void onLogout();

    void openPasswordConfirmation();

    void openProfileEditor();

    void showDeleteAccount();
}
