/*
 * Carries login credentials, an account number, the app version and an optional Profile enum,
 * together with a flag saying the server has accepted them. The flag starts false, and the only
 * shown way to change it is authenticatedOnServer, which sets it to true. The object travels
 * through a Parcel: writeToParcel writes six values in a fixed order, and CREATOR reads them back
 * in that same order. isCorrect only requires that login and password are both present and
 * non-empty; it does not look at the account, the profile or the flag.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

/**
 * Holder for authentication information.
 */
public class AuthenticationInfo implements Parcelable, EndpointDependentEntity {

    @SerializedName("login")
    private String login;
    @SerializedName("password")
    private String password;
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Not set from JSON by a Gson name; it becomes true only after authenticatedOnServer is
     * called.
     */
    @CustomJsonRule
    private boolean authenticatedOnServer;
    @CustomJsonRule
    private Profile profile;

    /**
     * Leaves the credentials, account and profile null, so isCorrect returns false until login and
     * password are set.
     */
    public AuthenticationInfo(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Returns false when either login or password fails StringUtilities.anyIsNullOrEmpty.
     */
    public boolean isCorrect() {
        return !StringUtilities.anyIsNullOrEmpty(login, password);
    }

    /**
     * A one-way switch: no method shown sets the flag back to false.
     */
    public void authenticatedOnServer() {
        authenticatedOnServer = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel field for field.
        dest.writeString(this.login);
        dest.writeString(this.password);
        dest.writeString(this.accountNumber);
        dest.writeString(this.appVersion);
        // Parcels have no boolean writer here, so the flag is stored as 1 or 0, and
        // createFromParcel treats only 1 as true.
        dest.writeInt(this.authenticatedOnServer ? 1 : 0);
        // A missing profile is written as a null string.
        dest.writeString(this.profile == null ? null : this.profile.name());
    }

    public AuthenticationInfo(String loginId, String password, String account, Profile profile, String appVersion) {
        this(appVersion);
        this.login = loginId;
        this.password = password;
        this.accountNumber = account;
        this.profile = profile;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean isAuthenticatedOnServer() {
        return authenticatedOnServer;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public static final Parcelable.Creator<AuthenticationInfo> CREATOR = new Parcelable.Creator<AuthenticationInfo>() {
        @Override
        public AuthenticationInfo createFromParcel(Parcel source) {
            // The configured app version passed here is replaced two lines later by the version
            // stored in the parcel, so the sender's version wins.
            AuthenticationInfo info = new AuthenticationInfo(Configuration.getInstance().getAppVersion());
            info.login = source.readString();
            info.password = source.readString();
            info.accountNumber = source.readString();
            info.appVersion = source.readString();
            info.authenticatedOnServer = source.readInt() == 1;
            // The profile comes back by enum name. A null string, from a missing profile, is
            // passed straight to lookupEnumByName.
            info.profile = Utilities.lookupEnumByName(Profile.class, source.readString());

            return info;
        }

        @Override
        public AuthenticationInfo[] newArray(int size) {
            return new AuthenticationInfo[size];
        }
    };
}
