/*
 * A name and value pair describing one property of a service, such as seats or luggage. It is kept
 * two ways: Java serialization inside the service's stored row, and Parcel for passing between
 * Android components. The Parcel constructor and writeToParcel must handle the fields in the same
 * order. equals and hashCode both use only name and value.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.Utilities;

import java.io.Serializable;

/**
 * A named property of a service (seats, luggage and the like), shown as a name and a value. Kept
 * serialized inside the service's row, and parcelled with the service.
 */
public class ServiceParameter implements Serializable, Parcelable {
    /**
     * Java serialization checks this id when reading stored rows back, so changing it makes rows
     * that are already saved unreadable.
     */
    static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    /**
     * Reads name and then value, the same order writeToParcel writes them; reordering either side
     * swaps the two fields.
     */
    protected ServiceParameter(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceParameter that = (ServiceParameter) o;
        return Utilities.safeEquals(name, that.name) && Utilities.safeEquals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Example: name "a" (hash 97) and a null value give 31 * 97 + 0 = 3007.
        return 31 * (name != null ? name.hashCode() : 0) + (value != null ? value.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<ServiceParameter> CREATOR = new Creator<ServiceParameter>() {
        @Override
        public ServiceParameter createFromParcel(Parcel source) {
            return new ServiceParameter(source);
        }

        @Override
        public ServiceParameter[] newArray(int size) {
            return new ServiceParameter[size];
        }
    };
}
