/*
 * A passenger's identity and contact data with optional pickup and drop identifiers, mapped from
 * JSON by Gson. It can be transferred through both Java externalization and Android parcels. Both
 * formats keep the field order id, email, fullName, phone, pickup, drop, passport, and each reader
 * must follow it. In the parcel the three Long fields travel as decimal strings so that null can
 * be carried.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Passenger implements Parcelable, Externalizable {

    @SerializedName("id")
    private Long id;

    @SerializedName("email")
    private String email;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("mobilePhone")
    private String phone;

    @SerializedName("pickup")
    private Long pickup;

    @SerializedName("drop")
    private Long drop;

    @SerializedName("passportId")
    private String passport;

    public Passenger() {
    }

    /**
     * Resets only the id and the pickup and drop references; name, email, phone and passport are
     * kept.
     */
    public void clearInfo() {
        setId(null);
        setPickup(null);
        setDrop(null);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Long fields go through readLongOrNull and text fields through readUTF, following the
        // sequence that writeExternal uses.
        id = ExtensionsUtilsKt.readLongOrNull(in);
        email = in.readUTF();
        fullName = in.readUTF();
        phone = in.readUTF();
        pickup = ExtensionsUtilsKt.readLongOrNull(in);
        drop = ExtensionsUtilsKt.readLongOrNull(in);
        passport = in.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Every field, including the three Long ones, is passed to the writeString extension, in
        // the order readExternal reads them.
        ExtensionsUtilsKt.writeString(out, id);
        ExtensionsUtilsKt.writeString(out, email);
        ExtensionsUtilsKt.writeString(out, fullName);
        ExtensionsUtilsKt.writeString(out, phone);
        ExtensionsUtilsKt.writeString(out, pickup);
        ExtensionsUtilsKt.writeString(out, drop);
        ExtensionsUtilsKt.writeString(out, passport);
    }

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            Passenger p = new Passenger();
            // A null string means the Long was null; otherwise the decimal text is parsed back, so
            // "42" becomes 42L. Pickup and drop below follow the same pattern.
            String idTmp = source.readString();
            p.id = idTmp == null ? null : Long.parseLong(idTmp);
            p.email = source.readString();
            p.fullName = source.readString();
            p.phone = source.readString();

            String pickupTmp = source.readString();
            p.pickup = pickupTmp == null ? null : Long.parseLong(pickupTmp);
            String dropTmp = source.readString();
            p.drop = dropTmp == null ? null : Long.parseLong(dropTmp);
            p.passport = source.readString();
            return p;
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String.valueOf turns 42L into "42". A null Long is written as a null string, which
        // CREATOR maps back to null.
        dest.writeString(id == null ? null : String.valueOf(id));
        dest.writeString(email);
        dest.writeString(fullName);
        dest.writeString(phone);
        dest.writeString(pickup == null ? null : String.valueOf(pickup));
        dest.writeString(drop == null ? null : String.valueOf(drop));
        dest.writeString(passport);
    }

    /**
     * Copies all seven fields, so the copy keeps the id, pickup and drop unless clearInfo is
     * called on it.
     */
    public Passenger(Passenger source) {
        this.id = source.id;
        this.email = source.email;
        this.fullName = source.fullName;
        this.phone = source.phone;
        this.pickup = source.pickup;
        this.drop = source.drop;
        this.passport = source.passport;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getId() {
        return id;
    }

    public String getPassport() {
        return passport;
    }

    public String getPhone() {
        return phone;
    }

    public void setDrop(Long drop) {
        this.drop = drop;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPickup(Long pickup) {
        this.pickup = pickup;
    }
}
