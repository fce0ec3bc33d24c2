/*
 * Holds a latitude/longitude pair with no setters, filled either by Gson from the JSON keys lat
 * and lng or from an Android parcel. The no-argument constructor leaves both at 0.0.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RoutePoint implements Parcelable {
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;


    public RoutePoint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written before longitude, and RoutePoint(Parcel) reads them in that same
        // order; changing either side alone would silently swap the coordinates.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public RoutePoint(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public RoutePoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public static final Creator<RoutePoint> CREATOR = new Creator<RoutePoint>() {
        @Override
        public RoutePoint createFromParcel(Parcel source) {
            return new RoutePoint(source);
        }

        @Override
        public RoutePoint[] newArray(int size) {
            return new RoutePoint[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
