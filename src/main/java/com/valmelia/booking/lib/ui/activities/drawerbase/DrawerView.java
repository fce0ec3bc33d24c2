/*
 * Declares what the drawer screen can be asked to show, from login and account dialogs to footer
 * and version text; progress and error calls come from ProgressMvpView.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface DrawerView extends ProgressMvpView { //NO_UCD

    void showLoginScreen(boolean business);

    void showFooter(String footer, boolean aPrivate);

    void showAppVersion(String version);

    void showCertificateExpiration(String date);

    void showAddAccountDialog(boolean business);

    void showSelectAccountType();

    void accountSwitched();
}
