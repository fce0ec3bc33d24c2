/*
 * Stores a booking address as an ORMLite-persisted entity that can also be written to an Android
 * Parcel and to an ObjectOutput stream. Gson names label some fields for JSON, and the others
 * carry CustomJsonRule. Each write method stores the inherited state first and then a fixed field
 * order, which its matching read method consumes in the same sequence. getFormattedAddress chooses
 * the display text: the alias, then the address text, then the formatted coordinates.
 * isDifferentLocation compares the stored coordinates with new ones within a small tolerance. The
 * copy constructor, equals, hashCode and all four read/write methods each cover the same thirteen
 * own fields, so a new field has to be added to every one of them in a matching position.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.valmelia.booking.lib.utils.Coordinates;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.NumberFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * Address representation. For database purposes has default constructor and protected fields. There are getters and
 * setters to work with values and hide actual impl. details of address storage. Use {@link Address#setAddress(String)}
 * and {@link Address#getAddress()} to get or set currently used <b>customer fields</b>.
 */
public class Address extends AbstractStorableEntity implements Addressable {

    /**
     * isStation compares specialPlaceType with this value. The field's default of -1 never matches
     * it.
     */
    public static final int STATION = 0;

    /**
     * isAirport compares specialPlaceType with this value.
     */
    public static final int AIRPORT = 22;

    @SerializedName("addrId")
    @DatabaseField(columnName = "address_id")
    protected String addrId;

    @SerializedName("placeId")
    @DatabaseField(columnName = "place")
    protected String placeId;
    //notes user can add to address

    @SerializedName("notes")
    @DatabaseField(columnName = "notes")
    protected String notes;

    @SerializedName("meetingPlaceId")
    @DatabaseField(columnName = "meeting_place")
    protected String meetingPlace;

    /**
     * Boxed so that an unset coordinate can stay null. getFormattedCoordinates and
     * isDifferentLocation treat null as a missing coordinate.
     */
    @SerializedName(value = "latitude")
    @DatabaseField(columnName = "latitude", dataType = DataType.DOUBLE_OBJ)
    protected Double latitude;

    @SerializedName(value = "longitude")
    @DatabaseField(columnName = "longitude", dataType = DataType.DOUBLE_OBJ)
    protected Double longitude;

    @SerializedName("sourceType")
    @DatabaseField(columnName = "source_type")
    private String source;
    //type of special place

    @SerializedName("meetingPlaceTypeName")
    @DatabaseField(columnName = "special_type_name")
    protected String specialPlaceTypeName;

    /**
     * Boxed so that it can be absent. Parcels carry it as a decimal string so that null survives
     * the round trip, and the stream form reads it back through readLongOrNull.
     */
    @SerializedName("clientAddressId")
    @DatabaseField(columnName = "client_addr_id")
    private Long clientAddressId;

    /**
     * <b>App impl. field. App specific code should use setters and getters instead of this value whenever possible!</b>
     */
    @DatabaseField(columnName = "alias")
    @CustomJsonRule
    protected String alias;
    /**
     * <b>App impl. field. App specific code should use setters and getters instead of this value whenever possible!</b>
     */
    @DatabaseField(columnName = "address")
    @CustomJsonRule
    protected String address;

    /**
     * Starts at -1, so a fresh address is neither a station (0) nor an airport (22) until the type
     * is set.
     */
    @DatabaseField(columnName = "special_type")
    @CustomJsonRule
    protected int specialPlaceType = -1;

    @DatabaseField(columnName = "details")
    @CustomJsonRule
    protected String details;

    /**
     * The parcel CREATOR builds an empty instance through this constructor and then fills it with
     * readFromParcel.
     */
    public Address() {
        super();
    }

    /**
     * The superclass copies the inherited state, then each own field is copied through the
     * source's getters. The values are strings, boxed numbers and an int, so the copy shares only
     * immutable objects with the source.
     */
    public Address(Address address) {
        super(address);
        this.address = address.getAddress();
        this.details = address.getDetails();
        this.specialPlaceTypeName = address.getSpecialPlaceTypeName();
        this.alias = address.getAlias();
        this.specialPlaceType = address.getSpecialPlaceType();
        this.placeId = address.getPlaceId();
        this.notes = address.getNotes();
        this.addrId = address.getAddrId();
        this.meetingPlace = address.getMeetingPlace();
        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
        this.source = address.getSource();
        this.clientAddressId = address.getClientAddressId();
    }

    @NonNull
    private String getFormattedCoordinates() {
        // getInstance follows the device's default locale, so the decimal separator and any digit
        // grouping vary by locale. The min and max settings force exactly five decimals. For
        // example, longitude 2.35 and latitude 48.8566 in an English locale give "2.35000,
        // 48.85660", with longitude first.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(5);
        nf.setMinimumFractionDigits(5);
        // Returns an empty string unless both coordinates are set; they are passed to format as Double objects.
        if (getLongitude() == null || getLatitude() == null) {
            return "";
        }
        return nf.format(getLongitude()) + ", " + nf.format(getLatitude());
    }

    /**
     * Equality needs the same concrete class and equal inherited state, then compares every own
     * field with null treated as equal only to null. It uses the same field set as hashCode, so
     * equal addresses always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Address address1 = (Address) o;

        if (specialPlaceType != address1.specialPlaceType) return false;
        if (addrId != null ? !addrId.equals(address1.addrId) : address1.addrId != null)
            return false;
        if (address != null ? !address.equals(address1.address) : address1.address != null)
            return false;
        if (details != null ? !details.equals(address1.details) : address1.details != null)
            return false;
        if (alias != null ? !alias.equals(address1.alias) : address1.alias != null) return false;
        if (meetingPlace != null ? !meetingPlace.equals(address1.meetingPlace) : address1.meetingPlace != null)
            return false;
        if (notes != null ? !notes.equals(address1.notes) : address1.notes != null) return false;
        if (placeId != null ? !placeId.equals(address1.placeId) : address1.placeId != null)
            return false;
        if (latitude != null ? !latitude.equals(address1.latitude) : address1.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(address1.longitude) : address1.longitude != null)
            return false;
        if (specialPlaceTypeName != null ? !specialPlaceTypeName.equals(address1.specialPlaceTypeName) : address1.specialPlaceTypeName != null)
            return false;
        if (source != null ? !source.equals(address1.source) : address1.source != null)
            return false;
        return !(clientAddressId != null ? !clientAddressId.equals(address1.clientAddressId) : address1.clientAddressId != null);
    }

    public String getAddrId() {
        return addrId;
    }

    public String getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public Long getClientAddressId() {
        return clientAddressId;
    }

    /**
     * isNotBlank also skips whitespace-only text. For example, alias "  " with address "Main St 1"
     * returns "Main St 1". When both are blank and a coordinate is missing, the result is the
     * empty string from getFormattedCoordinates.
     */
    public String getFormattedAddress() {
        if (StringUtils.isNotBlank(alias)) {
            return alias;
        } else if (StringUtils.isNotBlank(getAddress())) {
            return getAddress();
        } else {
            return getFormattedCoordinates();
        }
    }

    public String getDetails() {
        return details;
    }

    @Override
    public int hashCode() {
        // Folds the inherited hash and each own field with the usual multiply-by-31 step, using 0
        // for null fields, over the same fields that equals compares.
        int result = super.hashCode();
        result = 31 * result + (addrId != null ? addrId.hashCode() : 0);
        result = 31 * result + (placeId != null ? placeId.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (meetingPlace != null ? meetingPlace.hashCode() : 0);
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (details != null ? details.hashCode() : 0);
        result = 31 * result + specialPlaceType;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (specialPlaceTypeName != null ? specialPlaceTypeName.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (clientAddressId != null ? clientAddressId.hashCode() : 0);
        return result;
    }

    /**
     * Compares address with new given coordinates and identify if that location is new. Note that it is
     * correct if called between instances that have coordinates.
     *
     * @param newCoordinates coordinates to compare with those of current address
     * @return true if lat/lon from current instance are different from lat/lon in given coordinates
     */
    public boolean isDifferentLocation(Coordinates newCoordinates) {
        // Starts as true, so a missing coordinate on either side, or a null argument, counts as a
        // new location.
        boolean result = true;
        if (latitude != null
                && longitude != null
                && newCoordinates != null) {
            double latDiff = latitude - newCoordinates.getLatitude();
            double lonDiff = longitude - newCoordinates.getLongitude();
            // The tolerance is 0.0001 degrees per axis and must be strictly exceeded. Latitude
            // 45.00000 against 45.00005 differs by 0.00005; if longitude is equally close, the
            // result is false.
            result = Math.abs(latDiff) > 0.0001
                    || Math.abs(lonDiff) > 0.0001;
        }
        return result;
    }

    public boolean isMeetingPlace() {
        // Any non-null meetingPlace, even an empty string, marks the address as a meeting place.
        return meetingPlace != null;
    }

    public boolean isAirport() {
        return getSpecialPlaceType() == AIRPORT;
    }

    public boolean isStation() {
        return getSpecialPlaceType() == STATION;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // The superclass reads first, then the fields follow exactly the order writeExternal uses.
        // Reordering one method without the other shifts every later field onto the wrong value.
        super.readExternal(input);
        addrId = input.readUTF();
        // Of the strings, only placeId passes through orNull on the way back in.
        placeId = ExtensionsUtilsKt.orNull(input.readUTF());
        address = input.readUTF();
        details = input.readUTF();
        alias = input.readUTF();
        specialPlaceType = input.readInt();
        specialPlaceTypeName = input.readUTF();
        notes = input.readUTF();
        meetingPlace = input.readUTF();
        latitude = input.readDouble();
        longitude = input.readDouble();
        source = input.readUTF();
        this.clientAddressId = ExtensionsUtilsKt.readLongOrNull(input);
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads in the same order as writeToParcel, after the superclass state.
        super.readFromParcel(in);
        addrId = in.readString();
        placeId = in.readString();
        address = in.readString();
        details = in.readString();
        alias = in.readString();
        specialPlaceType = in.readInt();
        specialPlaceTypeName = in.readString();
        notes = in.readString();
        meetingPlace = in.readString();
        // writeToParcel stores a null coordinate as 0, so it comes back as 0.0 rather than null.
        // getFormattedCoordinates then formats it instead of returning an empty string.
        latitude = in.readDouble();
        longitude = in.readDouble();
        source = in.readString();
        String clientAddressId = in.readString();
        // A null string means there was no id. Any other value is the decimal form written by
        // writeToParcel and is parsed back into a Long.
        this.clientAddressId = clientAddressId == null ? null : Long.parseLong(clientAddressId);
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // Writes the superclass state first, then each own field in the order readExternal
        // expects.
        super.writeExternal(output);
        ExtensionsUtilsKt.writeString(output, this.addrId);
        ExtensionsUtilsKt.writeString(output, this.placeId);
        ExtensionsUtilsKt.writeString(output, this.address);
        ExtensionsUtilsKt.writeString(output, this.details);
        ExtensionsUtilsKt.writeString(output, this.alias);
        output.writeInt(this.specialPlaceType);
        ExtensionsUtilsKt.writeString(output, this.specialPlaceTypeName);
        ExtensionsUtilsKt.writeString(output, this.notes);
        ExtensionsUtilsKt.writeString(output, this.meetingPlace);
        ExtensionsUtilsKt.writeDouble(output, this.latitude);
        ExtensionsUtilsKt.writeDouble(output, this.longitude);
        ExtensionsUtilsKt.writeString(output, this.source);
        ExtensionsUtilsKt.writeString(output, this.clientAddressId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state goes first, and field order must stay in step with readFromParcel.
        super.writeToParcel(dest, flags);
        dest.writeString(this.addrId);
        dest.writeString(this.placeId);
        dest.writeString(this.address);
        dest.writeString(this.details);
        dest.writeString(this.alias);
        dest.writeInt(this.specialPlaceType);
        dest.writeString(this.specialPlaceTypeName);
        dest.writeString(this.notes);
        dest.writeString(this.meetingPlace);
        // Parcel.writeDouble takes a primitive, so a null coordinate is replaced by 0 here.
        dest.writeDouble(this.latitude == null ? 0 : this.latitude);
        dest.writeDouble(this.longitude == null ? 0 : this.longitude);
        dest.writeString(this.source);
        // Sent as a string so that null can be encoded; readFromParcel parses it back with
        // Long.parseLong.
        dest.writeString(this.clientAddressId == null ? null : String.valueOf(this.clientAddressId));
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public void setClientAddressId(Long clientAddressId) {
        this.clientAddressId = clientAddressId;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpecialPlaceType(int specialPlaceType) {
        this.specialPlaceType = specialPlaceType;
    }

    public String getNotes() {
        return notes;
    }

    public String getMeetingPlace() {
        return meetingPlace;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSource() {
        return source;
    }

    public int getSpecialPlaceType() {
        return specialPlaceType;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getSpecialPlaceTypeName() {
        return specialPlaceTypeName;
    }

    /**
     * Creates an empty Address and lets readFromParcel restore both the inherited and own fields.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            Address address = new Address();
            address.readFromParcel(source);

            return address;
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
