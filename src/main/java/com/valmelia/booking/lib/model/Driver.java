package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import org.apache.commons.lang3.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The driver of a booking, as the server sends it in "driver". The photo is loaded separately and
 * kept only on this device; the Externalizable and Parcelable forms keep the order id, firstName,
 * lastName, phone, photo.
 */
public class Driver implements Externalizable, Parcelable {
	static final long serialVersionUID = 1L;

	@SerializedName("id")
	Long id;
	@SerializedName("firstName")
	String firstName;
	@SerializedName("lastName")
	String lastName;
	@SerializedName("phone")
	String phone;
	@CustomJsonRule
	byte[] photo;

	public Driver() {
	}

	/**
	 * Copies the references, the photo array included; other must not be null.
	 */
	public Driver(Driver other) {
		this.id = other.id;
		this.firstName = other.firstName;
		this.lastName = other.lastName;
		this.phone = other.phone;
		this.photo = other.photo;
	}

	protected Driver(Parcel in) {
		this.id = (Long) in.readSerializable();
		this.firstName = in.readString();
		this.lastName = in.readString();
		this.phone = in.readString();
		this.photo = in.createByteArray();
	}

	/**
	 * Empty strings read back as null, since writeString stores null as "".
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException {
		id = ExtensionsUtilsKt.readLongOrNull(in);
		firstName = ExtensionsUtilsKt.orNull(in.readUTF());
		lastName = ExtensionsUtilsKt.orNull(in.readUTF());
		phone = ExtensionsUtilsKt.orNull(in.readUTF());
		photo = ExtensionsUtilsKt.readByteArray(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		ExtensionsUtilsKt.writeString(out, id);
		ExtensionsUtilsKt.writeString(out, firstName);
		ExtensionsUtilsKt.writeString(out, lastName);
		ExtensionsUtilsKt.writeString(out, phone);
		ExtensionsUtilsKt.writeByteArray(out, photo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(id);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(phone);
		dest.writeByteArray(photo);
	}

	public static final Creator<Driver> CREATOR = new Creator<Driver>() {
		@Override
		public Driver createFromParcel(Parcel source) {
			return new Driver(source);
		}

		@Override
		public Driver[] newArray(int size) {
			return new Driver[size];
		}
	};

	public String getFirstName() {
		return firstName;
	}

	/**
	 * First and last name joined by a space, either one may be missing; null when both are.
	 */
	public String getFullName() {
		return StringUtils.trimToNull(StringUtils.defaultString(firstName) + " " + StringUtils.defaultString(lastName));
	}

	public String getPhone() {
		return phone;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	/**
	 * True when nothing but, at most, the photo is set.
	 */
	public boolean isEmpty() {
		return id == null && firstName == null && lastName == null && phone == null;
	}

	/**
	 * Same server id; a driver without an id is never the same as another.
	 */
	public boolean isSameDriver(Driver other) {
		return other != null && id != null && Utilities.safeEquals(id, other.id);
	}
}
