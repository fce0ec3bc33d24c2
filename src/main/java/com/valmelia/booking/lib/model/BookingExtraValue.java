/*
 * Records the value chosen for one extra in a booking. It is built from a BookingExtra or copied
 * from another value, and it can be written in three ways: Gson through the SerializedName fields,
 * an Android Parcel, and Java Externalizable. The value is kept as a string and parsed into a
 * count on demand, and the type string decides whether that count is shown. The Parcel and
 * Externalizable paths each write and read the same six fields in one fixed order.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class BookingExtraValue implements Parcelable, Comparable<BookingExtraValue>, Externalizable {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("id")
    private long id;
    @SerializedName("extrasId")
    private long extraId;
    @SerializedName("mandatory")
    private boolean isMandatory;
    /**
     * Final and initialised to true; neither the parcel nor the Externalizable path carries it.
     */
    @SerializedName("enabled")
    private final boolean enabled = true;

    public BookingExtraValue() {
    }

    public BookingExtraValue(BookingExtraValue item) {
        this.id = item.id;
        this.name = item.name;
        this.value = item.value;
        this.extraId = item.extraId;
        this.isMandatory = item.isMandatory;
        this.type = item.type;
    }

    public BookingExtraValue(BookingExtra item) {
        // id takes the extra's local id, while extraId takes its remote id.
        this.id = item.getLocalId();
        this.name = item.getName();
        // LOGICAL extras always store "1"; NUMERIC ones store the current count, so a count of 3
        // becomes "3". getType throws if the extra's type string is unknown.
        this.value = item.getType() == BookingExtra.CountType.NUMERIC ? String.valueOf(item.getCount()) : "1"; // '1' for LOGICAL
        this.extraId = item.getRemoteId();
        this.isMandatory = item.isMandatory();
        this.type = item.getType().toString();
    }

    /**
     * Reads in the order writeToParcel writes: id, name, value, extraId, mandatory flag, type.
     */
    protected BookingExtraValue(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.value = in.readString();
        this.extraId = in.readLong();
        this.isMandatory = in.readInt() == 1;
        this.type = in.readString();
    }

    public int getCount() {
        // A null or non-numeric value gives 0, while "-1" gives -1.
        return NumberUtils.toInt(value, 0);
    }

    public long getExtraId() {
        return extraId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(@NonNull BookingExtraValue other) {
        String string1 = StringUtils.defaultString(name).toLowerCase();
        String string2 = StringUtils.defaultString(other.name).toLowerCase();
        return string1.compareTo(string2);
    }

    /**
     * Checks the value is int and returns true if the corresponding badge is needed to view.
     *
     * @return true if you need to show the badge
     */
    public boolean isAllowShowCount() {
        // An unknown or null type is caught and hides the count; for a NUMERIC value, a count of
        // -1 also hides it.
        try {
            BookingExtra.CountType extraType = BookingExtra.CountType.valueOf(type);
            return extraType == BookingExtra.CountType.NUMERIC && getCount() >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public boolean isUnsetMandatory() {
        // True only for a mandatory value whose count is still -1, the mandatory sentinel defined
        // on BookingExtra.
        return isMandatory && getCount() == BookingExtra.STANDARD_MANDATORY_COUNT;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        // For a NUMERIC value "2" this gives "name x 2"; for LOGICAL values only the name is
        // shown.
        if (isAllowShowCount()) {
            sb.append(" x ").append(getCount());
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(value);
        dest.writeLong(extraId);
        dest.writeInt(isMandatory ? 1 : 0);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingExtraValue> CREATOR = new Creator<BookingExtraValue>() {
        @Override
        public BookingExtraValue createFromParcel(Parcel in) {
            return new BookingExtraValue(in);
        }

        @Override
        public BookingExtraValue[] newArray(int size) {
            return new BookingExtraValue[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookingExtraValue that = (BookingExtraValue) o;

        // When both values are null, the objects are equal if id, extraId, the mandatory flag and
        // name match, whatever their types are.
        if (id == that.id &&
                extraId == that.extraId &&
                isMandatory == that.isMandatory &&
                ((name == null && that.name == null) || (name != null && name.equals(that.name))) &&
                value == null && that.value == null) {
            return true;
        }

        // Otherwise the value must be non-null and equal, and the type must match as well.
        return id == that.id &&
                extraId == that.extraId &&
                isMandatory == that.isMandatory &&
                ((name == null && that.name == null) || (name != null && name.equals(that.name))) &&
                value != null && value.equals(that.value) &&
                ((type == null && that.type == null) || (type != null && type.equals(that.type)));
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
            // Writes the fields in the same order readExternal reads them back.
            out.writeLong(id);
            ExtensionsUtilsKt.writeString(out, name);
            ExtensionsUtilsKt.writeString(out, value);
            out.writeLong(extraId);
            out.writeBoolean(isMandatory);
            ExtensionsUtilsKt.writeString(out, type);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        id = in.readLong();
        name = in.readUTF();
        value = in.readUTF();
        extraId = in.readLong();
        isMandatory = in.readBoolean();
        type = in.readUTF();
    }

}
