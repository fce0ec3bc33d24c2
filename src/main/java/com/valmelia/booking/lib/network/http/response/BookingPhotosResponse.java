/*
 * Holds the driver photo string from a booking photos reply. Gson fills it through the serialized
 * name, and it travels between Android components as a Parcelable. The parcel holds exactly one
 * string, so the protected constructor and writeToParcel must stay in step if fields are added.
 */
package com.valmelia.booking.lib.network.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookingPhotosResponse implements Parcelable {
    @SerializedName("driverPhoto")
    private String driverPhoto;

    public BookingPhotosResponse() {
    }

    /**
     * Reads back the single string that writeToParcel wrote, so a null photo comes back as null.
     */
    protected BookingPhotosResponse(Parcel in) {
        this.driverPhoto = in.readString();
    }

    public static final Parcelable.Creator<BookingPhotosResponse> CREATOR = new Parcelable.Creator<BookingPhotosResponse>() {
        @Override
        public BookingPhotosResponse createFromParcel(Parcel source) {
            return new BookingPhotosResponse(source);
        }

        @Override
        public BookingPhotosResponse[] newArray(int size) {
            return new BookingPhotosResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverPhoto);
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

}
