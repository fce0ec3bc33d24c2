/*
 * Represents a place found through Google Places as a Place: an id, title, description and
 * coordinates, plus a remote id that is set but not parceled. Most Place members give fixed
 * answers here: no alias, address id, place id, client address id or meeting place, special place
 * type -1 and source GOOGLE_PLACES. getAddressReference turns the place into a new Address, and
 * the parcel constructor and writeToParcel carry the five main fields in one shared order.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class GooglePlace implements Parcelable, Place {
    public static final Creator<GooglePlace> CREATOR = new Creator<GooglePlace>() {
        @Override
        public GooglePlace createFromParcel(Parcel in) {
            return new GooglePlace(in);
        }

        @Override
        public GooglePlace[] newArray(int size) {
            return new GooglePlace[size];
        }
    };
    /**
     * Stored by setRemoteId and read by getAddressReference; getRemoteId does not return it, and
     * neither the copy constructor nor the parcel carries it.
     */
    private Long remoteId;
    private String id;
    private String title;
    private String description;
    private Double latitude;
    private Double longitude;

    /**
     * Copies id, title, description and coordinates; remoteId stays null in the copy.
     */
    public GooglePlace(GooglePlace copy) {
        id = copy.id;
        title = copy.title;
        description = copy.description;
        latitude = copy.latitude;
        longitude = copy.longitude;
    }

    public GooglePlace() {
    }

    /**
     * Builds a fresh Address on each call: the title becomes the alias, the description becomes
     * the address text, the coordinates and remote id pass through, and the source is
     * GOOGLE_PLACES.
     */
    @Override
    public Address getAddressReference() {
        Address address = new Address();
        address.setRemoteId(remoteId);
        address.setAlias(title);
        address.setAddress(description);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setSource(getSource());
        return address;
    }

    @Nullable
    @Override
    public String getAddrId() {
        return null;
    }

    @Nullable
    @Override
    public String getAlias() {
        return null;
    }

    /**
     * Stores the alias as the title, which getAddressReference then uses as the Address alias;
     * getAlias itself still returns null.
     */
    @Override
    public void setAlias(@Nullable String alias) {
        setTitle(alias);
    }

    @Override
    public Long getClientAddressId() {
        return null;
    }

    @Override
    public void setClientAddressId(Long id) {

    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String getMeetingPlace() {
        return null;
    }

    @Nullable
    @Override
    public String getPlaceId() {
        return null;
    }

    @Override
    public Long getRemoteId() {
        return null;
    }

    @Override
    public void setRemoteId(Long id) {
        this.remoteId = id;
    }

    @Override
    public String getSource() {
        return "GOOGLE_PLACES";
    }

    /**
     * The value is discarded; getSource returns GOOGLE_PLACES whatever is passed here.
     */
    @Override
    public void setSource(String source) {

    }

    @Override
    public int getSpecialPlaceType() {
        return -1;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isMeetingPlace() {
        return false;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue keeps the boxed coordinates nullable; the field order must match the parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    /**
     * Reads the fields in writeToParcel's order, passing Double's class loader to readValue for
     * the boxed coordinates, which may come back null.
     */
    protected GooglePlace(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }
}
