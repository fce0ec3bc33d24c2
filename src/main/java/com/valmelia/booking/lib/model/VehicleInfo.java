package com.valmelia.booking.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle near the pickup point, as listed by booking/loadVehicles.
 */
public class VehicleInfo {
    @SerializedName("id")
    public long id;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    /**
     * Degrees clockwise from north; null when the vehicle has not moved.
     */
    @SerializedName("heading")
    public Double heading;
}
