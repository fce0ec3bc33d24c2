/*
 * Models a payment card as one object that can be stored as a row of the credit_cards table
 * through ORMLite, mapped to and from JSON with Gson, written with Java externalization, and
 * passed between Android components as a Parcel. Each of the two binary paths writes the base
 * entity first and then the card fields in one fixed order, and its reader must consume them in
 * that same order. The card type travels as its enum ordinal, not its code, with -1 for no type.
 * Whether the card is used as default is kept in usageCode, which the default-account flag can
 * override.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.store.database.CreditCardDao;
import com.valmelia.booking.lib.utils.ApplicationClock;
import com.valmelia.booking.lib.utils.DateFormatter;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;
import com.valmelia.booking.payment.models.CardAddress;

import io.card.payment.CardType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

@DatabaseTable(daoClass = CreditCardDao.class, tableName = "credit_cards")
public class CreditCard extends AbstractStorableEntity implements Cloneable {

    /**
     * usageCode holds one of these three values and stays UNDEFINED until a setter or reader
     * changes it.
     */
    public static final int UNDEFINED = -1;
    public static final int USE_AS_DEFAULT = 1;
    public static final int DON_NOT_USE_AS_DEFAULT = 2;
    @DatabaseField(columnName = "card_usage_code")
    @CustomJsonRule
    public int usageCode = UNDEFINED;
    /**
     * While true, setUseAsDefault can only store DON_NOT_USE_AS_DEFAULT.
     */
    @DatabaseField(columnName = "card_default_account_card")
    @CustomJsonRule
    private boolean defaultAccountCreditCard = false;
    @SerializedName("number")
    @DatabaseField(columnName = "card_number")
    private String number;
    @DatabaseField(columnName = "card_type")
    @CustomJsonRule
    private CreditCardType type;
    @SerializedName("secureCode")
    private String secureCode;
    @SerializedName("name")
    @DatabaseField(columnName = "card_holder")
    private String holderName;
    @SerializedName("postcode")
    private String postcode;
    @DatabaseField(columnName = "card_exp_date")
    @CustomJsonRule
    private Date expirationDate;
    @SerializedName("save")
    private boolean save;
    @SerializedName("billingAddress")
    private String billingAddress;
    @SerializedName("token")
    @DatabaseField(columnName = "card_token")
    private String cardToken;
    @SerializedName("consumerReference")
    @DatabaseField(columnName = "card_consumer_reference")
    private String consumerReference;
    @SerializedName("is3dsV2")
    @DatabaseField(columnName = "card_is3dsV2")
    private boolean is3dsV2;
    @SerializedName("receiptId")
    @DatabaseField(columnName = "receipt_id")
    private String receiptId;

    /**
     * Kept in one column as a serialized object through DataType.SERIALIZABLE, and may be null.
     */
    @DatabaseField(columnName = "card_address", dataType = DataType.SERIALIZABLE)
    @CustomJsonRule(read = true)
    @Nullable
    private CardAddress cardAddress;


    public CreditCard() {
        super();
    }

    /**
     * Copies the card field by field after the base copy. The expiration date gets its own Date,
     * and a missing date becomes the current ApplicationClock time instead of staying null. The
     * default-account flag is not carried over and starts false, while cardAddress refers to the
     * same object as in copy.
     */
    public CreditCard(CreditCard copy) {
        super(copy);

        this.number = copy.number;
        this.type = copy.type;
        this.secureCode = copy.secureCode;
        this.holderName = copy.holderName;
        this.postcode = copy.postcode;
        this.usageCode = copy.usageCode;
        this.expirationDate = new Date(copy.expirationDate == null ? ApplicationClock.getInstance().getTime() : copy.expirationDate.getTime());
        this.save = copy.save;
        this.billingAddress = copy.billingAddress;
        this.cardToken = copy.cardToken;
        this.consumerReference = copy.consumerReference;
        this.is3dsV2 = copy.is3dsV2;
        this.receiptId = copy.receiptId;
        this.defaultAccountCreditCard = false;
        this.cardAddress = copy.cardAddress;
    }

    /**
     * Maps card.io brands onto CreditCardType: card.io VISA becomes VISA_DELTA, and any brand
     * other than AMEX, MASTERCARD and VISA becomes UNKNOWN, so a non-null input never gives null.
     */
    @NonNull
    public static CreditCardType fromCardIOType(CardType type) {
        switch (type) {
            case AMEX:
                return CreditCardType.AMEX;
            case MASTERCARD:
                return CreditCardType.MASTERCARD;
            case VISA:
                return CreditCardType.VISA_DELTA;
            default:
                return CreditCardType.UNKNOWN;
        }
    }

    /**
     * Lets card.io detect the brand from the digits and then maps it, so a number card.io does not
     * report as AMEX, MASTERCARD or VISA gives UNKNOWN.
     */
    @NonNull
    public static CreditCardType fromCardNumber(String cardNumber) {
        CardType type = CardType.fromCardNumber(cardNumber);
        return fromCardIOType(type);
    }

    /**
     * Requires exactly the same runtime class, so an instance of a subclass never equals a plain
     * CreditCard, then defers to isSameCreditCards.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if(this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        return isSameCreditCards(this, (CreditCard) obj);
    }

    /**
     * Two cards match when remote id, expiration date, holder name, number, type, 3DS v2 flag,
     * card address and billing address are all equal, each compared through Utilities.safeEquals
     * except the boolean. Security code, postcode, token, consumer reference, receipt id, usage
     * code and the save and default flags are not compared, so cards differing only there count as
     * the same. Two null cards are equal; one null card is not.
     */
    public static boolean isSameCreditCards(CreditCard card1, CreditCard card2) {
        if (card1 == card2) {
            return true;
        }

        if (card1 == null || card2 == null) {
            return false;
        }

        if (!Utilities.safeEquals(card1.getRemoteId(), card2.getRemoteId())) {
            return false;
        }

        if (!Utilities.safeEquals(card1.expirationDate, card2.expirationDate)) {
            return false;
        }

        if (!Utilities.safeEquals(card1.holderName, card2.holderName)) {
            return false;
        }

        if (!Utilities.safeEquals(card1.number, card2.number)) {
            return false;
        }

        if (!Utilities.safeEquals(card1.type, card2.type)) {
            return false;
        }

        if(card1.is3dsV2 !=card2.is3dsV2) {
            return false;
        }

        if(!Utilities.safeEquals(card1.cardAddress, card2.cardAddress)) {
            return false;
        }

        return Utilities.safeEquals(card1.billingAddress, card2.billingAddress);
    }

    /**
     * Reads the fields in exactly the order writeExternal writes them. On any exception it logs
     * and resets every card field to an empty or false value, with type and token null, usage code
     * 0 and a new empty CardAddress, and does not rethrow, so the caller gets a blank card rather
     * than an error.
     */
    @Override
    public void readExternal(ObjectInput input) {
        try {
            super.readExternal(input);

            this.number = input.readUTF();
            int priorCardTypeValue = input.readInt();
            // The stored value is the enum ordinal: VISA_DELTA is written as 2, its position, not
            // its code 4, so reordering the CreditCardType constants changes what stored cards
            // read back as; -1 reads back as null.
            this.type = priorCardTypeValue > -1 ? CreditCardType.values()[priorCardTypeValue] : null;
            this.secureCode = input.readUTF();
            this.holderName = input.readUTF();
            long expirationDateLong = input.readLong();
            // Zero is the value writeExternal uses for a null date, so it reads back as null.
            this.expirationDate = expirationDateLong == 0 ? null : new Date(expirationDateLong);
            this.save = input.readBoolean();
            this.usageCode = input.readInt();
            this.postcode = input.readUTF();
            this.billingAddress = input.readUTF();
            this.defaultAccountCreditCard = input.readBoolean();
            this.cardToken = input.readUTF();
            this.consumerReference = input.readUTF();
            this.is3dsV2 = input.readBoolean();
            this.receiptId = input.readUTF();
            this.cardAddress = (CardAddress) input.readObject();


        } catch (Exception e) {
            ApplicationLog.e(getClass().getSimpleName(), "Could not deserialize credit card", e);
            this.number = "";
            this.type = null;
            this.secureCode = "";
            this.holderName = "";
            this.expirationDate = null;
            this.save = false;
            this.usageCode = 0;
            this.postcode = "";
            this.billingAddress = "";
            this.defaultAccountCreditCard = false;
            this.cardToken = null;
            this.consumerReference = "";
            this.is3dsV2 = false;
            this.receiptId = "";
            this.cardAddress = new CardAddress();
        }
    }

    /**
     * Forces usageCode to DON_NOT_USE_AS_DEFAULT whatever the argument, so the card is not the
     * chosen default until setUseAsDefault runs again.
     */
    public void setDefaultAccountCreditCard(boolean defaultAccountCreditCard) {
        this.defaultAccountCreditCard = defaultAccountCreditCard;
        usageCode = DON_NOT_USE_AS_DEFAULT;
    }

    public void setType(CreditCardType cardType) {
        type = cardType;
    }

    /**
     * Writes the base entity, then each card field in the order readExternal reads them; a null
     * type becomes -1 and a null expiration date becomes 0.
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);

        ExtensionsUtilsKt.writeString(output, number);
        output.writeInt(type != null ? type.ordinal() : -1);
        ExtensionsUtilsKt.writeString(output, secureCode);
        ExtensionsUtilsKt.writeString(output, holderName);
        output.writeLong(expirationDate != null ? expirationDate.getTime() : 0);
        output.writeBoolean(save);
        output.writeInt(usageCode);
        ExtensionsUtilsKt.writeString(output, postcode);
        ExtensionsUtilsKt.writeString(output, billingAddress);
        output.writeBoolean(defaultAccountCreditCard);
        ExtensionsUtilsKt.writeString(output, cardToken);
        ExtensionsUtilsKt.writeString(output, consumerReference);
        output.writeBoolean(is3dsV2);
        ExtensionsUtilsKt.writeString(output, receiptId);
        output.writeObject(cardAddress);
    }

    /**
     * Uses the same field order as writeExternal, with booleans written as 1 or 0; CREATOR reads
     * them back in this order after the base class restores its own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(number);
        dest.writeInt(type != null ? type.ordinal() : -1);
        dest.writeString(secureCode);
        dest.writeString(holderName);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : 0);
        dest.writeInt(save ? 1 : 0);
        dest.writeInt(usageCode);
        dest.writeString(postcode);
        dest.writeString(billingAddress);
        dest.writeInt(defaultAccountCreditCard ? 1 : 0);
        dest.writeString(cardToken);
        dest.writeString(consumerReference);
        dest.writeInt(is3dsV2 ? 1 : 0);
        dest.writeString(receiptId);
        dest.writeParcelable(cardAddress, flags);
    }

    /**
     * Builds an empty card, lets the base class read its part of the parcel, then reads the card
     * fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        public CreditCard createFromParcel(Parcel in) {
            CreditCard ai = new CreditCard();
            ai.readFromParcel(in);
            ai.number = in.readString();
            int priorCardTypeValue = in.readInt();
            if (priorCardTypeValue >= 0) {
                ai.type = CreditCardType.values()[priorCardTypeValue];
            } else {
                ai.type = CreditCardType.UNKNOWN;
            }
            ai.secureCode = in.readString();
            ai.holderName = in.readString();
            long expirationDateLong = in.readLong();
            ai.expirationDate = expirationDateLong == 0 ? null : new Date(expirationDateLong);
            // Only the value 1 reads as true.
            ai.save = in.readInt() == 1;
            ai.usageCode = in.readInt();
            ai.postcode = in.readString();
            ai.billingAddress = in.readString();
            ai.defaultAccountCreditCard = in.readInt() == 1;
            ai.cardToken = in.readString();
            ai.consumerReference = in.readString();
            ai.is3dsV2 = in.readInt() == 1;
            ai.receiptId = in.readString();
            // CardAddress's class loader is passed so the parcelable can be created; a null
            // written by writeParcelable reads back as null.
            ai.cardAddress = (CardAddress) in.readParcelable(CardAddress.class.getClassLoader());
            return ai;
        }

        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Starts from the base class clone, then assigns each card field; the expiration date is
     * copied into a new Date and a null date becomes the current ApplicationClock time, as in the
     * copy constructor. The default-account flag is not reassigned here, unlike the copy
     * constructor which clears it, and cardAddress is shared. CloneNotSupportedException becomes
     * an AssertionError because the class implements Cloneable.
     */
    @NonNull
    @Override
    public CreditCard clone() {
        try {
            CreditCard cloned = (CreditCard) super.clone();
            cloned.number = this.number;
            cloned.type = this.type;
            cloned.secureCode = this.secureCode;
            cloned.holderName = this.holderName;
            cloned.postcode = this.postcode;
            cloned.usageCode = this.usageCode;
            cloned.expirationDate = new Date(this.expirationDate == null ? ApplicationClock.getInstance().getTime() : this.expirationDate.getTime());
            cloned.save = this.save;
            cloned.billingAddress = this.billingAddress;
            cloned.cardToken = this.cardToken;
            cloned.consumerReference = this.consumerReference;
            cloned.is3dsV2 = this.is3dsV2;
            cloned.receiptId = this.receiptId;
            cloned.cardAddress = this.cardAddress;

            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    @Nullable
    public CardAddress getCardAddress() {
        return cardAddress;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getConsumerReference() {
        return consumerReference;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Delegates formatting of the expiration date to DateFormatter.formatCCExpDate.
     */
    public String getExpirationString() {
        return DateFormatter.formatCCExpDate(expirationDate);
    }

    public String getHolderName() {
        return holderName;
    }

    public String getNumber() {
        return number;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public CreditCardType getType() {
        return type;
    }

    /**
     * Converts the card.io brand with fromCardIOType before storing it, so VISA is stored as
     * VISA_DELTA.
     */
    public void setType(CardType cardType) {
        setType(CreditCard.fromCardIOType(cardType));
    }

    /**
     * Maps the card type to a fixed integer: VISA_DELTA 1, MASTERCARD 2, AMEX 8, JCB 9, DISCOVER
     * 14, DINERS_CLUB 17, and 0 for every other type. The type must be set, since switching on a
     * null enum throws NullPointerException.
     */
    private int getJudoPayType() {
        switch (getType()) {
            case VISA_DELTA:
                return 1;
            case MASTERCARD:
                return 2;
            case JCB:
                return 9;
            case AMEX:
                return 8;
            case DINERS_CLUB:
                return 17;
            case DISCOVER:
                return 14;
            default:
                return 0;
        }
    }

    public int getUsageCode() {
        return usageCode;
    }

    public boolean is3dsV2() {
        return is3dsV2;
    }

    public boolean isDefaultAccountCreditCard() {
        return defaultAccountCreditCard;
    }

    public boolean isSave() {
        return save;
    }

    /**
     * True only when usageCode is exactly USE_AS_DEFAULT; UNDEFINED and DON_NOT_USE_AS_DEFAULT
     * both give false.
     */
    public boolean isUseAsDefault() {
        return usageCode == USE_AS_DEFAULT;
    }

    public void set3dsV2(boolean is3dsV2) {
        this.is3dsV2 = is3dsV2;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setCardAddress(CardAddress cardAddress) {
        this.cardAddress = cardAddress;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setConsumerReference(String consumerReference) {
        this.consumerReference = consumerReference;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setHolderName(String ccHolderName) {
        this.holderName = ccHolderName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setSave(boolean saveCreditCard) {
        this.save = saveCreditCard;
    }

    public void setSecureCode(String securityCode) {
        this.secureCode = securityCode;
    }

    /**
     * Stores USE_AS_DEFAULT only when useAsDefault is true and the card is not the default account
     * card; for example, true on a default-account card still gives DON_NOT_USE_AS_DEFAULT, and
     * false always does.
     */
    public void setUseAsDefault(boolean useAsDefault) {
        usageCode = !isDefaultAccountCreditCard() && useAsDefault ? (USE_AS_DEFAULT) : DON_NOT_USE_AS_DEFAULT;
    }
}
