package com.valmelia.booking.lib.network.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * One reference value found for a reference type.
 */
public class ReferenceResponseResult {

    @SerializedName("id")
    private Long id;

    @SerializedName("refname")
    private String refname;

    public Long getId() {
        return id;
    }

    public String getRefname() {
        return refname;
    }
}
