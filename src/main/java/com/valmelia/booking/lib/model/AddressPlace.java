/*
 * Presents an Address through the Place interface. Each accessor and setter forwards to the one
 * wrapped Address, so changes made through the place show up in that Address and in anyone else
 * who holds it. getTitle returns the alias, and getDescription returns the address text. Equality,
 * hashing and parceling all defer to the wrapped Address.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Place created from address.
 */
public class AddressPlace implements Place {

    /**
     * Never expected to be null: equals, hashCode and every delegate dereference it without a
     * check.
     */
    private Address address;

    public AddressPlace(@NonNull Address address) {
        this.address = address;
    }

    /**
     * Two places are equal when their wrapped addresses are equal by Address.equals, which
     * compares every address field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressPlace that = (AddressPlace) o;

        return address.equals(that.address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String getAddrId() {
        return address.getAddrId();
    }

    /**
     * Returns the wrapped instance itself, not a copy, so edits to it change this place.
     */
    @Override
    public Address getAddressReference() {
        return address;
    }

    @Override
    public String getAlias() {
        return address.getAlias();
    }

    @Override
    public Long getClientAddressId() {
        return address.getClientAddressId();
    }

    @Override
    public String getDescription() {
        return address.getAddress();
    }

    @Override
    public Double getLatitude() {
        return address.getLatitude();
    }

    @Override
    public Double getLongitude() {
        return address.getLongitude();
    }

    @Override
    public String getMeetingPlace() {
        return address.getMeetingPlace();
    }

    @Override
    public String getPlaceId() {
        return address.getPlaceId();
    }

    @Override
    public Long getRemoteId() {
        return address.getRemoteId();
    }

    @Override
    public String getSource() {
        return address.getSource();
    }

    @Override
    public int getSpecialPlaceType() {
        return address.getSpecialPlaceType();
    }

    /**
     * The title is the alias, which may be null; it does not fall back to the address text.
     */
    @Override
    public String getTitle() {
        return getAlias();
    }

    @Override
    public boolean isMeetingPlace() {
        return address.isMeetingPlace();
    }

    /**
     * Writes the new alias straight into the wrapped Address.
     */
    @Override
    public void setAlias(@Nullable String name) {
        address.setAlias(name);
    }

    @Override
    public void setClientAddressId(Long clientAddressId) {
        address.setClientAddressId(clientAddressId);
    }

    @Override
    public void setRemoteId(Long remoteId) {
        address.setRemoteId(remoteId);
    }

    @Override
    public void setSource(String source) {
        address.setSource(source);
    }

    /**
     * Reads the nested Address that writeToParcel stored, using Address's class loader to locate
     * its CREATOR.
     */
    protected AddressPlace(Parcel in) {
        address = in.readParcelable(Address.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the Address as a nested parcelable, so Address's own writeToParcel defines the
     * layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(address, flags);
    }

    public static final Parcelable.Creator<AddressPlace> CREATOR = new Parcelable.Creator<AddressPlace>() {
        @Override
        public AddressPlace createFromParcel(Parcel source) {
            return new AddressPlace(source);
        }

        @Override
        public AddressPlace[] newArray(int size) {
            return new AddressPlace[size];
        }
    };
}
