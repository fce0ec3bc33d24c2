/*
 * Saves the authentication info, clears a profile's data, and reads back the active credentials;
 * implementations choose where these are kept.
 */
package com.valmelia.booking.lib.network;

import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.Profile;

/**
 * Keeps the credentials of the profiles (LoginManager).
 */
public interface AuthDataStorage {

    void saveAuthenticationInfo(AuthenticationInfo authentication);

    void clearProfile(Profile profile);

    void onUpgradeDataStorage();

    AuthenticationInfo getActiveAuthenticationInfo();
}
