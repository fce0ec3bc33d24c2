/*
 * Reports a capacity check: whether a hard limit was exceeded, whether booking is blocked, and an
 * optional warning text. There is no no-argument constructor and only getters are offered.
 * Instances therefore come from deserialization or from a Parcel.
 */
package com.valmelia.booking.lib.network.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CapacityManagementCheckResponse implements Parcelable{
    @SerializedName("hardLimitExceeded")
    private boolean hardLimitExceeded;
    @SerializedName("blockBooking")
    private boolean blockBooking;
    @SerializedName("warning")
    private String warning;

    protected CapacityManagementCheckResponse(Parcel in) {
        // Each boolean is stored as one byte, and any nonzero byte reads as true. The two flags
        // and the warning must be read in the same order they are written.
        hardLimitExceeded = in.readByte() != 0;
        blockBooking = in.readByte() != 0;
        warning = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hardLimitExceeded ? 1 : 0));
        dest.writeByte((byte) (blockBooking ? 1 : 0));
        dest.writeString(warning);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CapacityManagementCheckResponse> CREATOR = new Creator<CapacityManagementCheckResponse>() {
        @Override
        public CapacityManagementCheckResponse createFromParcel(Parcel in) {
            return new CapacityManagementCheckResponse(in);
        }

        @Override
        public CapacityManagementCheckResponse[] newArray(int size) {
            return new CapacityManagementCheckResponse[size];
        }
    };

    public String getWarning() {
        return warning;
    }

    public boolean isBlockBooking() {
        return blockBooking;
    }

    public boolean isHardLimitExceeded() {
        return hardLimitExceeded;
    }
}
