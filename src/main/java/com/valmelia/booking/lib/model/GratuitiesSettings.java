/*
 * Holds two sets of gratuity values, one under "account" and one under "contact", plus a flag
 * choosing the account settings, as mapped from JSON by Gson. The nested GratuitiesFields type is
 * not Parcelable, so the outer class flattens both instances into the parcel as four doubles after
 * the flag. CREATOR rebuilds them in that same order.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GratuitiesSettings implements Parcelable {

    @SerializedName("useAccountSettings") private boolean useAccountSettings;
    @SerializedName("account") private GratuitiesFields account;
    @SerializedName("contact") private GratuitiesFields contact;

    /**
     * Reads an int flag, where 1 means true and any other value false. It then reads percentage
     * and fixAmount for account, then the same pair for contact. A fresh GratuitiesFields is built
     * for each, so an unparcelled object never has a null account or contact.
     */
    public static final Creator<GratuitiesSettings> CREATOR = new Creator<GratuitiesSettings>() {
        @Override
        public GratuitiesSettings createFromParcel(Parcel in) {
            GratuitiesSettings gratuitiesSettings = new GratuitiesSettings();
            gratuitiesSettings.setUseAccountSettings(in.readInt() == 1);
            GratuitiesFields gratuitiesFields = new GratuitiesFields();
            gratuitiesFields.setPercentage(in.readDouble());
            gratuitiesFields.setFixAmount(in.readDouble());
            gratuitiesSettings.setAccount(gratuitiesFields);
            GratuitiesFields gratuitiesFields2 = new GratuitiesFields();
            gratuitiesFields2.setPercentage(in.readDouble());
            gratuitiesFields2.setFixAmount(in.readDouble());
            gratuitiesSettings.setContact(gratuitiesFields2);
            return gratuitiesSettings;
        }

        @Override
        public GratuitiesSettings[] newArray(int size) {
            return new GratuitiesSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both account and contact must be non-null here, since their fields are read directly.
        // The write order must match the reads in CREATOR.
        dest.writeInt(useAccountSettings ? 1 : 0);
        dest.writeDouble(account.percentage);
        dest.writeDouble(account.fixAmount);
        dest.writeDouble(contact.percentage);
        dest.writeDouble(contact.fixAmount);
    }

    public GratuitiesFields getAccount() {
        return account;
    }

    public GratuitiesFields getContact() {
        return contact;
    }

    public boolean isUseAccountSettings() {
        return useAccountSettings;
    }

    public void setAccount(GratuitiesFields account) {
        this.account = account;
    }

    public void setContact(GratuitiesFields contact) {
        this.contact = contact;
    }

    public void setUseAccountSettings(boolean useAccountSettings) {
        this.useAccountSettings = useAccountSettings;
    }

    /**
     * The outer class reads and writes these private fields directly when parcelling.
     */
    public static class GratuitiesFields {
        @SerializedName("percentage") private double percentage;
        @SerializedName("fixAmount") private double fixAmount;

        public double getFixAmount() {
            return fixAmount;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setFixAmount(double fixAmount) {
            this.fixAmount = fixAmount;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }
    }
}
