/*
 * Holds the outcome of a cancellation request: whether it was cancelled, a message, and the
 * booking returned with it. The Creator builds the object with the no-argument constructor and
 * sets the fields directly. Its read order must match writeToParcel exactly.
 */
package com.valmelia.booking.lib.network.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.model.Booking;

public class CancellationResultResponse implements Parcelable {

    @SerializedName("cancelled")
    private boolean cancelled;
    @SerializedName("message")
    private String message;
    @SerializedName("booking")
    private Booking booking;

    public static final Creator<CancellationResultResponse> CREATOR = new Creator<CancellationResultResponse>() {
        @Override
        public CancellationResultResponse createFromParcel(Parcel source) {
            CancellationResultResponse response = new CancellationResultResponse();
            // The boolean travels as an int, 1 for true and 0 for false; any other value reads
            // back as false.
            response.cancelled = source.readInt() == 1;
            response.message = source.readString();
            response.booking = source.readParcelable(Booking.class.getClassLoader());
            return response;
        }

        @Override
        public CancellationResultResponse[] newArray(int size) {
            return new CancellationResultResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cancelled ? 1 : 0);
        dest.writeString(message);
        // The caller's flags are not passed on to the nested booking, which is written with 0.
        dest.writeParcelable(booking, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Booking getBooking() {
        return booking;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
