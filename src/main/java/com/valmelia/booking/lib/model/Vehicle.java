/*
 * Describes a vehicle by registration number, description and make/model, mapped from JSON by
 * Gson. It can be carried either through Java externalization or an Android parcel. The parcel
 * keeps null as null, while externalization goes through the ExtensionsUtilsKt string helpers.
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

public class Vehicle implements Externalizable, Parcelable {
	static final long serialVersionUID = 1L;

	@SerializedName("regNumber")
	String regNumber;
	@SerializedName("description")
	String description;
	@SerializedName("makeAndModel")
	String makeAndModel;

	/**
	 * All three fields start null, so a new Vehicle reports isEmpty() as true.
	 */
	public Vehicle() {
		this.regNumber = null;
		this.description = null;
		this.makeAndModel = null;
	}

	/**
	 * Copies the three references; Strings are immutable, so later setter calls on either object
	 * do not affect the other.
	 */
	public Vehicle(Vehicle other) {
		this.regNumber = other.regNumber;
		this.description = other.description;
		this.makeAndModel = other.makeAndModel;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		// Reads in the order writeExternal writes them. writeString writes null as "", so "" reads
		// back as null.
		regNumber = ExtensionsUtilsKt.orNull(in.readUTF());
		description = ExtensionsUtilsKt.orNull(in.readUTF());
		makeAndModel = ExtensionsUtilsKt.orNull(in.readUTF());
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		ExtensionsUtilsKt.writeString(out, regNumber);
		ExtensionsUtilsKt.writeString(out, description);
		ExtensionsUtilsKt.writeString(out, makeAndModel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order regNumber, description, makeAndModel, which Vehicle(Parcel) reads
		// back in the same order.
		dest.writeString(regNumber);
		dest.writeString(description);
		dest.writeString(makeAndModel);
	}

	public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
		@Override
		public Vehicle createFromParcel(Parcel source) {
			return new Vehicle(source);
		}

		@Override
		public Vehicle[] newArray(int size) {
			return new Vehicle[size];
		}
	};

	protected Vehicle(Parcel in) {
		this.regNumber = in.readString();
		this.description = in.readString();
		this.makeAndModel = in.readString();
	}

	public String getDescription() {
		return description;
	}

	public String getMakeAndModel() {
		return makeAndModel;
	}

	public String getRegNumber() {
		return regNumber;
	}

	/**
	 * True only when all three fields are null, so an empty string counts as present. An empty
	 * string that went through externalization comes back as null, though.
	 */
	public boolean isEmpty() {
		return regNumber == null
				&& description == null
				&& makeAndModel == null;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMakeAndModel(String makeAndModel) {
		this.makeAndModel = makeAndModel;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}
}
