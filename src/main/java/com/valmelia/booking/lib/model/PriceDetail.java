/*
 * One named, typed amount inside a price, compared by value over name, price and type. It is
 * carried through Android parcels as name, amount and type name.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.io.Serializable;

public class PriceDetail implements Serializable, Parcelable {

	public static final long serialVersionUID = 7688783032687783179L;
	public static final Parcelable.Creator<PriceDetail> CREATOR = new Parcelable.Creator<PriceDetail>() {
		// Reads the fields in the order writeToParcel writes them; the type is restored from its
		// name through lookupEnumByName.
		public PriceDetail createFromParcel(Parcel in) {
			PriceDetail p = new PriceDetail();
			p.name = in.readString();
			p.price = in.readDouble();
			p.type = Utilities.lookupEnumByName(Type.class, in.readString());
			return p;
		}

		public PriceDetail[] newArray(int size) {
			return new PriceDetail[size];
		}
	};

	public enum Type {
		ITEM_ELIGIBLE_FOR_GRATS,
		BASE_PRICE_FOR_GRATS,
		GRATS,
		ITEM_NON_ELIGIBLE_FOR_GRATS,
		TOTAL, ESTIMATE;
	}

	@SerializedName("name")
	private String name;

	@SerializedName("price")
	private Double price;

	@CustomJsonRule(name = "type")
	private Type type;

	public PriceDetail() {
	}

	/**
	 * Details built this way have a null name.
	 */
	public PriceDetail(Double price, Type type) {
		this.price = price;
		this.type = type;
	}

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PriceDetail that = (PriceDetail) o;

        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (price != null ? !price.equals(that.price) : that.price != null)
            return false;
        return type != null ? type.equals(that.type) : that.type == null;
    }

    /**
     * Uses the same three fields as equals, so equal details hash alike. With all fields null the
     * hash is 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		// A null price is written as 0, so it comes back from the parcel as 0.0 rather than null.
		out.writeDouble(price != null ? price : 0);
		// The enum travels by name, not ordinal, so reordering the Type constants does not change
		// what is read back.
		out.writeString((type != null) ? type.name() : null);
	}

	public String getName() {
		return name;
	}

	public Double getPrice() {
		return price;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

}
