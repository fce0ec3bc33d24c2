/*
 * Pairs a payment type with an optional credit card, compares two such pairs by value and carries
 * them through Android parcels. The type travels as its enum ordinal. The writer and the reader
 * therefore both depend on PaymentType keeping the same constant order.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmelia.booking.lib.utils.Utilities;

public class PaymentMethod implements Parcelable {

    PaymentType paymentType;
    CreditCard creditCard;

    public  PaymentMethod(PaymentType paymentType, CreditCard creditCard) {
        this.paymentType = paymentType;
        this.creditCard = creditCard;
    }

    /**
     * Two methods match when their types are equal under safeEquals and their cards are either
     * both null or judged the same by CreditCard.isSameCreditCards.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PaymentMethod that = (PaymentMethod)o;

        if (!Utilities.safeEquals(that.paymentType, paymentType))
            return false;

        return creditCard != null ? CreditCard.isSameCreditCards(creditCard, that.creditCard) : that.creditCard == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null type. The Parcel constructor turns -1 back into null and any other value
        // v into PaymentType.values()[v].
        dest.writeInt(this.paymentType == null ? -1 : this.paymentType.ordinal());
        // writeParcelable accepts a null card, and the constructor reads it back with CreditCard's
        // class loader.
        dest.writeParcelable(this.creditCard, flags);
    }

    protected PaymentMethod(Parcel in) {
        int tmpPaymentType = in.readInt();
        this.paymentType = tmpPaymentType == -1 ? null : PaymentType.values()[tmpPaymentType];
        this.creditCard = in.readParcelable(CreditCard.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel source) {
            return new PaymentMethod(source);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

}
