/*
 * A Reference pairs a value with the id of its reference type, and can also hold the ReferenceType
 * object itself. JSON supplies id, type and refname. The ReferenceType object is transient, so
 * code fills it, usually through setReferenceType, which keeps referenceTypeId in step. For the
 * storage interfaces the object keeps only a remote id; the local id and the account id are fixed
 * values. It can be written as an Externalizable stream or as a Parcel, and each writer and reader
 * keeps the order id, type id, value, type object.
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

public class Reference implements Externalizable, Parcelable, EndpointDependentEntity, IStorable {

    @SerializedName("id")
    private Long id;

    @SerializedName("type")
    private long referenceTypeId;

    @SerializedName("refname")
    private String value;

    /**
     * Gson skips transient fields by default, so this object is neither read from nor written to
     * JSON as a plain field.
     */
    @CustomJsonRule
    private transient ReferenceType referenceType;

    public Reference() {

    }

    /**
     * A shallow copy: the new Reference shares the same ReferenceType instance as the original.
     */
    public Reference(Reference reference) {
        this.id = reference.id;
        this.referenceTypeId = reference.referenceTypeId;
        this.value = reference.value;
        this.referenceType = reference.referenceType;
    }

    @Override
    public Long getRemoteId() {
        // A missing id reads as 0; for example, a new Reference() returns 0L here.
        return id == null ? 0 : id;
    }

    @Override
    public void setRemoteId(Long remoteId) {
        this.id = remoteId;
    }

    @Override
    public long getLocalId() {
        // The local id is fixed at 0, and setLocalId ignores its argument. Only the remote id is
        // kept.
        return 0;
    }

    @Override
    public void setLocalId(long localId) {

    }

    @Override
    public int getAccountId() {
        // The account id is fixed at -1, and setAccountId ignores its argument.
        return -1;
    }

    @Override
    public void setAccountId(int accountId) {

    }

    public long getReferenceTypeId() {
        return referenceTypeId;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setReferenceType(ReferenceType referenceType) {
        this.referenceType = referenceType;
        // Keeps the id and the object in step. Passing null clears the object and also resets the
        // id to 0.
        referenceTypeId = referenceType == null ? 0 : referenceType.getRemoteId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Reference reference = (Reference) o;

        if (referenceTypeId != reference.referenceTypeId) return false;
        if (id != null ? !id.equals(reference.id) : reference.id != null) return false;
        if (value != null ? !value.equals(reference.value) : reference.value != null) return false;
        // Equality includes the attached ReferenceType object, not just its id.
        return referenceType != null ? referenceType.equals(reference.referenceType) : reference.referenceType == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit type id into 32 bits by XORing its two halves. For example, 0x100000002
        // becomes 0x100000003, which the cast turns into 3.
        result = 31 * result + (int) (referenceTypeId ^ (referenceTypeId >>> 32));
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (referenceType != null ? referenceType.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads the four fields in the order writeExternal writes them: id, type id, value, type
        // object.
        id = ExtensionsUtilsKt.readLongOrNull(in);
        referenceTypeId = in.readLong();
        value = in.readUTF();
        referenceType = (ReferenceType) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        ExtensionsUtilsKt.writeString(out, id);
        out.writeLong(referenceTypeId);
        ExtensionsUtilsKt.writeString(out, value);
        out.writeObject(referenceType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is sent as a string so that null survives the trip. For example, 42 is sent as
        // "42" and parsed back to 42 by the CREATOR.
        dest.writeString(id == null ? null : String.valueOf(id));
        dest.writeLong(referenceTypeId);
        dest.writeString(value);
        dest.writeParcelable(referenceType, flags);
    }

    public static final Parcelable.Creator<Reference> CREATOR = new Parcelable.Creator<Reference>() {
        @Override
        public Reference createFromParcel(Parcel in) {
            Reference reference = new Reference();

            String strId = in.readString();
            reference.id = strId == null ? null : Long.parseLong(strId);
            reference.referenceTypeId = in.readLong();
            reference.value = in.readString();
            // Uses the class loader of ReferenceType so that the nested Parcelable can be created.
            reference.referenceType = in.readParcelable(ReferenceType.class.getClassLoader());
            return reference;
        }

        @Override
        public Reference[] newArray(int size) {
            return new Reference[size];
        }
    };
}
