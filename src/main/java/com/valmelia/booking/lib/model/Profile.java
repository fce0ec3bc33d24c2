/*
 * Profile constants hold the preference keys that each kind of account uses for its stored name,
 * phone, email, password and related settings, plus a numeric code. Callers ask a constant for a
 * key and then read or write their settings under that key. A null key means that kind of account
 * does not have that setting. A Parcel carries only the code, and the CREATOR turns it back into a
 * constant, so the codes 1, 2 and 3 must stay distinct.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmelia.booking.lib.utils.Utilities;

public enum Profile implements Parcelable {

	/**
	 * ANONYMOUS has no logged-in, account number, account name, user id or default mop key.
	 * PRIVATE lacks only the account number and account name keys. The arguments follow the
	 * constructor order, so propertyPrefix comes before accountNameKey.
	 */
	ANONYMOUS(1, ".an_name", ".an_phone", ".an_email", ".an_pswd", null, null, ".an", null, null, null),
	PRIVATE(2, ".pr_name", ".pr_phone", ".pr_email", ".pr_pswd", ".pr_logged_in", null, ".pr", null, ".pr_user_id", ".pr_default_mop"),
	BUSINESS(3, ".bs_name", ".bs_phone", ".bs_email", ".bs_pswd", ".bs_logged_in", ".bs_number", ".bs", ".bs_account_name", ".bs_user_id", ".bs_default_mop");

	private int code;
	private String nameKey, phoneKey, emailKey, passwordKey, loggedInKey, accountNumberKey, propertyPrefix, accountNameKey, userIdKey, defaultMopKey;

	private Profile(int code, String nameKey, String phoneKey, String emailKey, String passwordKey, String loggedInKey,
			String accountNumberKey, String propertyPrefix, String accountNameKey, String userIdKey, String defaultMopKey) {
		this.code = code;
		this.phoneKey = phoneKey;
		this.nameKey = nameKey;
		this.emailKey = emailKey;
		this.passwordKey = passwordKey;
		this.loggedInKey = loggedInKey;
		this.accountNumberKey = accountNumberKey;
		this.propertyPrefix = propertyPrefix;
		this.accountNameKey = accountNameKey;
		this.userIdKey = userIdKey;
		this.defaultMopKey = defaultMopKey;
	}

	public String getLoginKey() {
		// key used to authenticate on server.
		// it is email if account is private or business and a separate login key otherwise
		if (this == BUSINESS) {
			return getEmailKey();
		} else {
			// Only ANONYMOUS reaches the literal, because BUSINESS returns above.
			return this == PRIVATE ? getEmailKey() : ".an_login";
		}
	}

	public int code() {
		return code;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAccountNameKey() {
		return accountNameKey;
	}

	public String getAccountNumberKey() {
		return accountNumberKey;
	}

	public String getDefaultMopKey() {
		return defaultMopKey;
	}

	public String getEmailKey() {
		return emailKey;
	}

	public String getLoggedInKey() {
		return loggedInKey;
	}

	public String getNameKey() {
		return nameKey;
	}

	public String getPasswordKey() {
		return passwordKey;
	}

	public String getPhoneKey() {
		return phoneKey;
	}

	public String getPropertyPrefix() {
		return propertyPrefix;
	}

	public String getUserIdKey() {
		return userIdKey;
	}

	/**
	 * True only for PRIVATE; BUSINESS and ANONYMOUS both give false.
	 */
	public boolean isPrivate() {
		return this.equals(PRIVATE);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only the code is written; for example, BUSINESS writes 3.
		out.writeInt(code());
	}

	public static final Creator<Profile> CREATOR = new Creator<Profile>() {

		@Override
		public Profile createFromParcel(Parcel in) {
			// The int read here is the code that writeToParcel wrote, such as 2 for PRIVATE. It is
			// passed to Utilities.lookupEnumBy together with the field name "code".
			return Utilities.lookupEnumBy(Profile.class, "code", in.readInt());
		}

		@Override
		public Profile[] newArray(int size) {
			return new Profile[size];
		}
	};
}
