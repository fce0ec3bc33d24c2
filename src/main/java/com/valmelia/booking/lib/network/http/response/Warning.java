/*
 * Describes a warning shown to the user: its message, labels for a positive and a negative button,
 * and a WarningType. Gson fills it from JSON, and it crosses component boundaries as a Parcelable.
 */
package com.valmelia.booking.lib.network.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Warning implements Parcelable {

    @SerializedName("warningMessage")
    private String warningMessage;

    @SerializedName("negativeButton")
    private String negativeButton;

    @SerializedName("positiveButton")
    private String positiveButton;

    @SerializedName("warningType")
    private WarningType warningType;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.warningMessage);
        // The positive label is written before the negative one, the reverse of the field
        // declarations. The constructor reads in this same order, so both must change together.
        dest.writeString(this.positiveButton);
        dest.writeString(this.negativeButton);
        // The enum travels as its ordinal, with -1 for null. Reordering or inserting WarningType
        // constants therefore changes what a parcel decodes to: ordinal 2 always reads back as
        // whatever constant is third at read time.
        dest.writeInt(this.warningType == null ? -1 : this.warningType.ordinal());
    }

    public Warning() {
    }

    protected Warning(Parcel in) {
        this.warningMessage = in.readString();
        this.positiveButton = in.readString();
        this.negativeButton = in.readString();
        int tmpWarningType = in.readInt();
        this.warningType = tmpWarningType == -1 ? null : WarningType.values()[tmpWarningType];
    }

    public static final Parcelable.Creator<Warning> CREATOR = new Parcelable.Creator<Warning>() {
        @Override
        public Warning createFromParcel(Parcel source) {
            return new Warning(source);
        }

        @Override
        public Warning[] newArray(int size) {
            return new Warning[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public WarningType getWarningType() {
        return warningType;
    }
}
