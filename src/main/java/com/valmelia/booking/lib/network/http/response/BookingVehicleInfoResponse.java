/*
 * Carries live vehicle data for a booking: route points, an eta, the vehicle position, the
 * heading, a raw status string and an echo status. Gson fills the fields from JSON. writeToParcel
 * and the protected constructor copy them through a Parcel, and getStatus turns the raw string
 * into a BookingStatus on each call.
 */
package com.valmelia.booking.lib.network.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.EchoStatus;
import com.valmelia.booking.lib.model.RoutePoint;
import com.valmelia.booking.lib.network.http.request.RoutePointRecord;
import com.valmelia.booking.lib.utils.Utilities;

import java.util.List;
import java.util.Locale;

public class BookingVehicleInfoResponse implements Parcelable {
    @SerializedName("bookingRoute")
    private List<RoutePointRecord> bookingRoute;
    @SerializedName("eta")
    private Long eta;
    @SerializedName("vehiclePosition")
    private RoutePoint vehiclePosition;
    @SerializedName("heading")
    private Double heading;
    @SerializedName("status")
    private String status;
    @SerializedName("echoStatus")
    private EchoStatus echoStatus;

    public BookingVehicleInfoResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order (position, eta, heading, status, echo status, route) must match the
        // constructor read for read, or later fields decode from the wrong bytes.
        dest.writeParcelable(this.vehiclePosition, flags);
        // writeValue keeps a null eta or heading as null, which writeLong or writeDouble could not
        // do.
        dest.writeValue(this.eta);
        dest.writeValue(this.heading);
        dest.writeString(this.status);
        // The enum travels by name, so reordering EchoStatus constants does not change what a
        // parcel decodes to.
        dest.writeString(this.echoStatus == null ? null : this.echoStatus.name());
        dest.writeList(this.bookingRoute);
    }

    protected BookingVehicleInfoResponse(Parcel in) {
        this.vehiclePosition = in.readParcelable(RoutePoint.class.getClassLoader());
        this.eta = (Long) in.readValue(Long.class.getClassLoader());
        this.heading = (Double) in.readValue(Double.class.getClassLoader());
        this.status = in.readString();
        this.echoStatus = Utilities.lookupEnumByName(EchoStatus.class, in.readString());
        this.bookingRoute = in.readArrayList(RoutePointRecord.class.getClassLoader());
    }

    public static final Parcelable.Creator<BookingVehicleInfoResponse> CREATOR = new Parcelable.Creator<BookingVehicleInfoResponse>() {
        @Override
        public BookingVehicleInfoResponse createFromParcel(Parcel source) {
            return new BookingVehicleInfoResponse(source);
        }

        @Override
        public BookingVehicleInfoResponse[] newArray(int size) {
            return new BookingVehicleInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<RoutePointRecord> getBookingRoute() {
        return bookingRoute;
    }

    public EchoStatus getEchoStatus() {
        return echoStatus;
    }

    public Long getEta() {
        return eta;
    }

    public Double getHeading() {
        return heading;
    }

    public BookingStatus getStatus() {
        // Lower-cases with Locale.ENGLISH so the match does not shift with the device locale; for
        // example, "ACTIVE" becomes "active" rather than getting a dotless i under a Turkish
        // locale. It then looks for the BookingStatus whose jsonName equals that text. A null
        // status throws NullPointerException before the lookup.
        return Utilities.lookupEnumBy(BookingStatus.class, "jsonName", status.toLowerCase(Locale.ENGLISH));
    }

    public RoutePoint getVehiclePosition() {
        return vehiclePosition;
    }

    public void setEchoStatus(EchoStatus echoStatus) {
        this.echoStatus = echoStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVehiclePosition(RoutePoint vehiclePosition) {
        this.vehiclePosition = vehiclePosition;
    }
}
