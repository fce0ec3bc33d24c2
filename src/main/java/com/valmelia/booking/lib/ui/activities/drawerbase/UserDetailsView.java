/*
 * Declares the user-detail values a presenter can push to a screen: the two name parts, phone,
 * email, account name and a background colour given as a resource id.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import androidx.annotation.ColorRes;

import com.arellomobile.mvp.MvpView;

public interface UserDetailsView extends MvpView { //NO_UCD

    void showFirstName(String firstName);

    void showLastName(String lastName);

    void showPhone(String phone);

    void showEmail(String email);

    void showAccountName(String accountName);

    void setBackgroundColor(@ColorRes int colorId);
}
