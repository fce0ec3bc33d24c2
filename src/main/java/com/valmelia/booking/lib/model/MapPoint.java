/*
 * A timestamped coordinate with an optional heading, mapped to JSON by Gson and to database
 * columns by ORMLite. It can also be transferred through both Java externalization and Android
 * parcels. Each binary format writes timestamp, latitude, longitude and heading in that order, and
 * its reader must consume them in the same order. The timestamp stays as the JSON string and is
 * turned into a number only on request.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MapPoint implements Externalizable, Parcelable {

    @SerializedName("timestamp")
    @DatabaseField(columnName = "mp_timestamp")
    private String timestamp;

    @SerializedName("latitude")
    @DatabaseField(columnName = "mp_lat")
    private Double latitude;

    @SerializedName("longitude")
    @DatabaseField(columnName = "mp_long")
    private Double longitude;

    @SerializedName("heading")
    @DatabaseField(columnName = "mp_heading")
    private Double heading;

    public MapPoint() {
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Reads the fields in the same order that writeExternal writes them.
        timestamp = in.readUTF();
        latitude = in.readDouble();
        longitude = in.readDouble();
        heading = in.readDouble();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        ExtensionsUtilsKt.writeString(out, timestamp);
        ExtensionsUtilsKt.writeDouble(out, latitude);
        ExtensionsUtilsKt.writeDouble(out, longitude);
        ExtensionsUtilsKt.writeDouble(out, heading);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed Double, so a null coordinate or heading survives the parcel.
        // It comes back as null through readValue in the Parcel constructor.
        dest.writeString(this.timestamp);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeValue(this.heading);
    }

    /**
     * The timestamp stays null for points built this way.
     */
    public MapPoint(Double latitude, Double longitude, Double heading) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.heading = heading;
    }

    /**
     * Copies each field reference; String and Double values are immutable, so the copy shares no
     * mutable state with the source.
     */
    public MapPoint(MapPoint source) {
        this.timestamp = source.timestamp;
        this.latitude = source.latitude;
        this.longitude = source.longitude;
        this.heading = source.heading;
    }

    protected MapPoint(Parcel in) {
        this.timestamp = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.heading = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<MapPoint> CREATOR = new Creator<MapPoint>() {
        @Override
        public MapPoint createFromParcel(Parcel source) {
            return new MapPoint(source);
        }

        @Override
        public MapPoint[] newArray(int size) {
            return new MapPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Never returns null: a missing heading is reported as 0.0, whereas the latitude and longitude
     * getters pass null through.
     */
    public Double getHeading() {
        return heading != null ? heading : 0;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Parses the stored JSON timestamp string with the default format utilities on every call; the
     * result is not cached.
     */
    public long getTimestampAsLong() {
        return FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().parseTimestampFromJson(timestamp);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
