/*
 * Request body for registering a user, with JSON keys given by SerializedName. It is either built
 * empty with its public fields filled by callers, or built from UserDetails.
 */
package com.valmelia.booking.lib.network.http.request;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.UserDetails;

public class RegistrationRequest extends EndpointDependentRequest {

    @SerializedName("supportAndroidSmsRetrieverApi")
    private boolean supportAndroidSmsRetrieverApi = true;

    @SerializedName("fullname")
    public String fullname;

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("password")
    public String password;

    @SerializedName("confirmPassword")
    public String confirmPassword;

    @SerializedName("creditCard")
    public CreditCard creditCard;

    @SerializedName("anonymousUserLogin")
    public String anonymousUserLogin;

    public RegistrationRequest() {
    }

    /**
     * Copies name, email, phone and the account number from the user's authentication info, which
     * must be non-null. The one password fills both password and confirmation, so they always
     * match.
     */
    public RegistrationRequest(UserDetails userDetails, String passwd) {
        this.fullname = userDetails.getName();
        this.email = userDetails.getEmail();
        this.phone = userDetails.getPhone();
        this.accountNumber = userDetails.getAuthenticationInfo().getAccountNumber();
        this.password = passwd;
        this.confirmPassword = passwd;
    }
}
