/*
 * A price made of typed detail lines plus net and total voucher amounts, mapped from JSON and
 * transferable by Java externalization and Android parcels. Both binary formats write the detail
 * list first and then the two voucher doubles. Lookups scan the list for the first line of a given
 * type. The shared ZERO instance stands for a price with no lines.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class Price implements Parcelable, Externalizable {

    @CustomJsonRule(read = true)
    @SerializedName("details")
    private List<PriceDetail> priceDetails = new ArrayList<PriceDetail>();

    @SerializedName("voucherAmountNet")
    private double voucherAmountNet;

    @SerializedName("voucherAmountTotal")
    private double voucherAmountTotal;

    static final long serialVersionUID = 1L;

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        priceDetails = ExtensionsUtilsKt.readTypedList(in);
        voucherAmountNet = in.readDouble();
        voucherAmountTotal = in.readDouble();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        ExtensionsUtilsKt.writeTypedList(out, priceDetails);
        out.writeDouble(voucherAmountNet);
        out.writeDouble(voucherAmountTotal);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(priceDetails);
        dest.writeDouble(voucherAmountNet);
        dest.writeDouble(voucherAmountTotal);
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {

        @Override
        public Price createFromParcel(Parcel in) {
            Price p = new Price();
            // A fresh list is supplied because readTypedList fills the list it is given.
            p.priceDetails = new ArrayList<PriceDetail>();
            in.readTypedList(p.priceDetails, PriceDetail.CREATOR);
            p.voucherAmountNet = in.readDouble();
            p.voucherAmountTotal = in.readDouble();
            return p;
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }

    };

    public Price() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Price(List<PriceDetail> priceDetails) {
        this.priceDetails = priceDetails;
    }

    /**
     * Returns the price of the first line whose type equals the argument. It returns 0.0 when the
     * list is null, the type is null, no line matches, or the matching line has a null price. For
     * lines [TOTAL 12.5, TOTAL 3.0], asking for TOTAL yields 12.5.
     */
    private double priceDetailByType(PriceDetail.Type type) {
        if (priceDetails != null) {
            for (final PriceDetail pd : priceDetails) {
                if (type!=null && type.equals(pd.getType())) {
                    return pd.getPrice() != null ? pd.getPrice() : NumberUtils.DOUBLE_ZERO;
                }
            }
        }
        return 0.0d;
    }

    public PriceDetail getPriceDetail(PriceDetail.Type priceType) {
        // Compares types by identity, which is exact for enum constants. It returns the first
        // matching line, or null when none matches.
        List<PriceDetail> priceDetails = CollectionUtils.select(this.priceDetails, object -> priceType == ((PriceDetail) object).getType(), new ArrayList<PriceDetail>());
        return priceDetails.isEmpty() ? null : priceDetails.get(0);
    }

    /**
     * Never null, because the lookup returns a primitive double that is boxed here.
     */
    public Double getEstimatedPrice() {
        return priceDetailByType(PriceDetail.Type.ESTIMATE);
    }

    public double getTotalPrice() {
        return priceDetailByType(PriceDetail.Type.TOTAL);
    }

    public double getVoucherAmountNet() {
        return voucherAmountNet;
    }

    public double getVoucherAmountTotal() {
        return voucherAmountTotal;
    }

    /**
     * Needs a non-null list; ZERO and a Price built with the no-argument constructor both report
     * true.
     */
    public boolean isEmpty() {
        return getPriceDetails().isEmpty();
    }

    public void setVoucherAmountNet(double voucherAmountNet) {
        this.voucherAmountNet = voucherAmountNet;
    }

    public void setVoucherAmountTotal(double voucherAmountTotal) {
        this.voucherAmountTotal = voucherAmountTotal;
    }

    public List<PriceDetail> getPriceDetails() {
        return priceDetails;
    }

    /**
     * ZERO is shared and its list is Collections.emptyList(), so any attempt to add a line to it
     * throws UnsupportedOperationException.
     */
    public static final Price ZERO = new Price();

    static {
        ZERO.priceDetails = Collections.emptyList();
    }

}
