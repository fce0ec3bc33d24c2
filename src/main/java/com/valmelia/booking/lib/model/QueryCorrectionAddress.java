/*
 * Holds the original and corrected results of an address query, a message, and a flag telling
 * whether a correction exists. Gson fills these fields from JSON using the SerializedName keys,
 * and the object is passed between components as a Parcel. writeToParcel and the CREATOR must keep
 * the same order: flag, message, original list, corrected list. Each list element goes through the
 * parceling of SpecialAddress.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryCorrectionAddress implements Serializable, Parcelable {

    @SerializedName("originalQueryResult")
    public ArrayList<SpecialAddress> originalQueryResult;

    @SerializedName("correctedQueryResult")
    public ArrayList<SpecialAddress> correctedQueryResult;

    @SerializedName("queryCorrectionMessage")
    public String queryCorrectionMessage;

    /**
     * The flag is boxed, so JSON can leave it null. getQueryCorrectionAvailable can therefore
     * return null, and unboxing that result directly can throw.
     */
    @SerializedName("queryCorrectionAvailable")
    public Boolean queryCorrectionAvailable;

    public ArrayList<SpecialAddress> getCorrectedQueryResult() {
        return correctedQueryResult;
    }

    public ArrayList<SpecialAddress> getOriginalQueryResult() {
        return originalQueryResult;
    }

    public Boolean getQueryCorrectionAvailable() {
        return queryCorrectionAvailable;
    }

    public String getQueryCorrectionMessage() {
        return queryCorrectionMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null flag is written as 0, so after a Parcel round trip a null flag comes back as
        // false, never as null.
        parcel.writeInt(queryCorrectionAvailable!=null && queryCorrectionAvailable ? 1 : 0);
        parcel.writeString(queryCorrectionMessage);
        parcel.writeTypedList(originalQueryResult);
        parcel.writeTypedList(correctedQueryResult);
    }

    public static final Parcelable.Creator<QueryCorrectionAddress> CREATOR = new Parcelable.Creator<QueryCorrectionAddress>() {
        @Override
        public QueryCorrectionAddress createFromParcel(Parcel in) {
            QueryCorrectionAddress queryCorrectionAddress = new QueryCorrectionAddress();
            // Only an exact 1 maps to true.
            queryCorrectionAddress.queryCorrectionAvailable = in.readInt() == 1;
            queryCorrectionAddress.queryCorrectionMessage = in.readString();
            // The reader always installs a fresh list before filling it. Both lists are therefore
            // non-null after unparceling, even if they were null when written.
            queryCorrectionAddress.originalQueryResult = new ArrayList<>(); in.readTypedList(queryCorrectionAddress.originalQueryResult, SpecialAddress.CREATOR);
            queryCorrectionAddress.correctedQueryResult = new ArrayList<>(); in.readTypedList(queryCorrectionAddress.correctedQueryResult, SpecialAddress.CREATOR);
            return queryCorrectionAddress;
        }

        @Override
        public QueryCorrectionAddress[] newArray(int size) {
            return new QueryCorrectionAddress[size];
        }
    };
}
