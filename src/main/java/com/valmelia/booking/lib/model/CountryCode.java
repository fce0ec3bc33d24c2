/*
 * Gson fills each entry from the JSON field names, Android parcels carry it between components,
 * and compareTo orders lists alphabetically by name. The parcel form writes name, phoneCode and
 * code, then isDefault as one byte. The Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * A country of the phone-code list read from the assets country_codes.json and
 * country_codes_es.json, e.g. ("United Kingdom", "+44", "GB"). Lists sort by name.
 */
public class CountryCode implements Parcelable, Comparable<CountryCode> {

    @SerializedName("name")
    private String name;
    /**
     * May hold spaces, e.g. "+1 264".
     */
    @SerializedName("phoneCode")
    private String phoneCode;
    /**
     * ISO 3166 two-letter code.
     */
    @SerializedName("code")
    private String code;
    /**
     * Marks the country picked among several sharing one phone code (e.g. "+1").
     */
    @SerializedName("isDefault")
    private boolean isDefault;

    public CountryCode(String name, String phoneCode, String code) {
        this.name = name;
        this.phoneCode = phoneCode;
        this.code = code;
    }

    protected CountryCode(Parcel in) {
        name = in.readString();
        phoneCode = in.readString();
        code = in.readString();
        isDefault = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /**
     * Strips every space, so "+1 264" becomes "+1264"; a null phoneCode throws
     * NullPointerException.
     */
    public String getPhoneCodeNonSpaced() {
        return phoneCode.replace(" ", "");
    }

    public String getCode() {
        return code;
    }

    public String getLowerCaseCode() {
        return code.toLowerCase(Locale.ENGLISH);
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public int compareTo(@NonNull CountryCode other) {
        // Compares with String.compareTo, so the order is case-sensitive by UTF-16 code unit
        // rather than locale-aware; a null name throws.
        return name.compareTo(other.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneCode);
        dest.writeString(code);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel source) {
            return new CountryCode(source);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
