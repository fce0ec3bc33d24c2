/*
 * Declares what the presenter can tell the profile editor screen: fill in fields, enable or show
 * them, flag errors and open the password editor or country code selector.
 */
package com.valmelia.booking.lib.ui.activities.profile.editor;

import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

/**
 * showProgress, hideProgress and showError(BookingException) are not declared here, yet
 * ProfileEditorView$$State overrides them, so they come through ProgressMvpView.
 */
public interface ProfileEditorView extends ProgressMvpView {

    void showProfileName(String name);

    void showProfileCountryCode(CountryCode code);

    void showProfilePhone(String phone);

    void showProfileMail(String mail);

    void setProfileNameEnabled(boolean enabled);

    void setProfileMailEnabled(boolean enabled);

    void showProfileAccountName(String accountName);

    void setProfileAccountNameEnabled(boolean enabled);

    void setProfileAccountNameVisible(boolean visible);

    void showErrorMessage(String error);

    void showPhoneError(boolean isInvalidPhone);

    void showNameError(boolean isInvalidName);

    void showNewPasswordEditor();

    void hideError();

    void setPhoneFocused();

    void profileUpdated();

    void showCountryCodeSelector(CountryCode currentCode);
}
