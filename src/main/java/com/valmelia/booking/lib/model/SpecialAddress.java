/*
 * Wraps an Address as a stored special place (favorite, meeting place, recent or account
 * favorite), kept by ORMLite in the special_addresses table and parcelable on Android. Nearly
 * every Addressable and Place accessor delegates to addressRef, so that reference must be set
 * before those calls. setAddressRef also copies the address string and remote id from the Address,
 * and both the parcel CREATOR and ORMLite loading go through it.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;

import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "special_addresses", daoClass = MagentaBaseDao.class)
public class SpecialAddress extends AbstractStorableEntity implements Addressable, Place {
	
	/**
	 * These values go in the type column; RECENT also blanks the title in getTitle.
	 */
	public static final int FAVORITE = 1;
	public static final int MEETING_PLACE = 2;
	public static final int RECENT = 3;
	public static final int ACCOUNT_FAVORITE = 4;

	/**
	 * Orders by specData read as a number, largest first, with null or non-numeric specData
	 * counting as 0. Example: specData "5", "12" and "abc" sort as "12", "5", "abc".
	 */
	public static Comparator<SpecialAddress> COMPARATOR_BY_SPEC_DATA = new Comparator<SpecialAddress>() {
		 
        public int compare(SpecialAddress left, SpecialAddress right) {
            long leftSpecData = left.getSpecDataAsLong();
            long rightSpecData = right.getSpecDataAsLong();
            return -Long.valueOf(leftSpecData).compareTo(rightSpecData);
        }
 
    };	

	@DatabaseField(columnName = "spec_data")
	private String specData;

	@DatabaseField(columnName = "type")
	private int specialAddressType;

	/**
	 * useGetSet makes ORMLite call getAddressRef/setAddressRef, so a loaded row also gets its
	 * address string and remote id refreshed.
	 */
	@DatabaseField(columnName = "address_id", dataType = DataType.SERIALIZABLE, useGetSet = true)
	private Address addressRef;
	
	public static Parcelable.Creator<SpecialAddress> CREATOR = new Parcelable.Creator<SpecialAddress>()
    {
        public SpecialAddress createFromParcel(final Parcel source)
        {
            // Reads the base entity fields first, then addressRef, specData and type, mirroring
            // writeToParcel. The address string is not in the parcel; setAddressRef rebuilds it.
            SpecialAddress result = new SpecialAddress();
            result.readFromParcel(source);
            
            result.setAddressRef((Address) source.readParcelable(Address.class.getClassLoader()));
            result.specData = source.readString();
            result.specialAddressType = source.readInt();

            return result;
        }

        public SpecialAddress[] newArray(final int size)
        {
            return new SpecialAddress[size];
        }
    };
    
	@DatabaseField(columnName = "address_str")
	private String address;

	/**
	 * Not a database column, not parceled, and not part of equals or hashCode.
	 */
	private String owner;
	
	/**
	 * Compares the base entity state plus type, address string, addressRef and specData, ignoring
	 * owner. hashCode uses the same fields, so the two stay consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		SpecialAddress that = (SpecialAddress) o;
		if (specialAddressType != that.specialAddressType) return false;
		if (address != null ? !address.equals(that.address) : that.address != null) return false;
		if (addressRef != null ? !addressRef.equals(that.addressRef) : that.addressRef != null) return false;
		return !(specData != null ? !specData.equals(that.specData) : that.specData != null);
	}

	@Override
	public String getDescription() {
		// Falls back step by step: the Address's address text, then its details, then "longitude,
		// latitude". Example: blank address and details with longitude 24.1 and latitude 56.9 give
		// "24.1, 56.9".
		String desc = getAddress();
		if (StringUtils.isBlank(desc)) {
			desc = getAddressRef().getDetails();
		}

		if (StringUtils.isBlank(desc)) {
			desc = getAddressRef().getLongitude() + ", " + getAddressRef().getLatitude();
		}

		return desc;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (address != null ? address.hashCode() : 0);
		result = 31 * result + (addressRef != null ? addressRef.hashCode() : 0);
		result = 31 * result + (specData != null ? specData.hashCode() : 0);
		result = 31 * result + specialAddressType;
		return result;
	}

	public String getSpecData() {
		return specData;
	}

	public long getSpecDataAsLong() {
		try {
			// Long.parseLong throws NumberFormatException for null as well as for non-numeric
			// text, so both yield 0.
			return Long.parseLong(specData);
		} catch (NumberFormatException numberFormatException) {
			return 0L;
		}
	}
	
	public int getSpecialAddressType() {
		return specialAddressType;
	}

	public void setAddressRef(Address address) {
		this.addressRef = address;
		// Keeps the cached address string and the remote id in step with the Address; a null
		// Address clears both.
		if (address != null) {
			this.address = address.getAddress();
			setRemoteId(address.getRemoteId());
		} else {
			this.address = null;
			setRemoteId(null);
		}
	}

	public void setSpecData(String specData) {
		this.specData = specData;
	}

	public void setSpecialAddressType(int specialAddressType) {
		this.specialAddressType = specialAddressType;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        
        dest.writeParcelable(addressRef, flags);
        dest.writeString(specData);
        dest.writeInt(specialAddressType);
    }

	@Override
	public String getAddrId() {
		return getAddressRef().getAddrId();
	}

	@Override
	public String getAddress() {
		return addressRef.getAddress();
	}

	public Address getAddressRef() {
		return addressRef;
	}

	@Override
	public Address getAddressReference() {
		return getAddressRef();
	}

	@Override
	public String getAlias() {
		return addressRef.getAlias();
	}

	@Override
	public Long getClientAddressId() {
		return addressRef.getClientAddressId();
	}

	@Override
	public Double getLatitude() {
		return getAddressRef().getLatitude();
	}

	@Override
	public Double getLongitude() {
		return getAddressRef().getLongitude();
	}

	@Override
	public String getMeetingPlace() {
		return getAddressRef().getMeetingPlace();
	}

	public String getOwner() {
		return owner;
	}

	@Override
	public String getPlaceId() {
		return addressRef.getPlaceId();
	}

	@Override
	public String getSource() {
		// Unlike the other delegating getters, this returns null instead of dereferencing a
		// missing addressRef.
		return addressRef != null ? addressRef.getSource() : null;
	}

	@Override
	public int getSpecialPlaceType() {
		return getAddressRef().getSpecialPlaceType();
	}

	@Override
	public String getTitle() {
		// Recent entries get an empty title; every other type shows the Address alias.
		return getSpecialAddressType() != RECENT ? getAlias() : "";
	}

	@Override
	public boolean isMeetingPlace() {
		return getAddressRef().isMeetingPlace();
	}

	@Override
	public void setAddress(String address) {
		// Writes only to the wrapped Address; the cached address field here changes only through
		// setAddressRef.
		this.addressRef.setAddress(address);
	}

	@Override
	public void setAlias(String alias) {
		this.addressRef.setAlias(alias);
	}

	@Override
	public void setClientAddressId(Long clientAddressId) {
		this.addressRef.setClientAddressId(clientAddressId);
	}

	@Override
	public void setSource(String source) {
	}

}
