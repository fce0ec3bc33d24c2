/*
 * Gson fills the three fields from a failed reply's body. A field missing from the body keeps its
 * Java default, so message and type read as null and needToShowCallUsOption as false.
 */
package com.valmelia.booking.lib.network.http.error;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a failed reply: {"message", "type", "needToShowCallUsOption"}.
 */
public class ErrorResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("type")
    private String type;

    @SerializedName("needToShowCallUsOption")
    private boolean needToShowCallUsOption;

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public boolean isNeedToShowCallUsOption() {
        return needToShowCallUsOption;
    }
}
