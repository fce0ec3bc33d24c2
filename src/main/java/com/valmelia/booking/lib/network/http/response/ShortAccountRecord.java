/*
 * Gson reads one account name from a reply into this public field.
 */
package com.valmelia.booking.lib.network.http.response;

import com.google.gson.annotations.SerializedName;

public class ShortAccountRecord {

    @SerializedName("accountName")
    public String accountName;
}
