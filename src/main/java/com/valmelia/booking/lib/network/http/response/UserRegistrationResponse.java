package com.valmelia.booking.lib.network.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the text of the SMS that the server sends with the registration code.
 */
public class UserRegistrationResponse {

    @SerializedName("mobileNotificationTextTemplate")
    public String mobileNotificationTextTemplate;
}
