/*
 * A ReferenceType describes a kind of reference: its name, whether a value is mandatory, whether
 * the value must come from a list, a status, and a default reference. It maps to the
 * reference_type table through ReferenceTypeDao and is filled from JSON by the SerializedName
 * keys. It can also travel as an Externalizable stream or as a Parcel. Every writer starts with
 * the AbstractStorableEntity fields through the super call, and every reader takes those first.
 * The class's own fields then follow in one fixed order: name, mandatory, mustBeInList, status,
 * defaultReference.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.store.database.ReferenceTypeDao;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

@DatabaseTable(tableName = "reference_type", daoClass = ReferenceTypeDao.class)
public class ReferenceType extends AbstractStorableEntity implements EndpointDependentEntity {

    /**
     * Status values are stored by name, both in the ENUM_STRING column and in the Externalizable
     * and Parcel forms. Renaming a constant therefore stops saved data from matching it, while
     * reordering the constants does not matter.
     */
    public enum Status {
        CURRENT,
        ON_HOLD,
        DELETED,
        DISABLED
    }

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    private String name;

    @SerializedName("mandatory")
    @DatabaseField(columnName = "mandatory")
    private boolean mandatory;

    @SerializedName("mustBeInList")
    @DatabaseField(columnName = "mustBeInList")
    private boolean mustBeInList;

    /**
     * Unlike the other mapped fields, this one has no SerializedName key.
     */
    @DatabaseField(columnName = "status", dataType = DataType.ENUM_STRING)
    @CustomJsonRule
    private Status status;

    /**
     * Kept in one serialized column and parceled with writeSerializable, so DefaultReference must
     * be Serializable.
     */
    @SerializedName("defaultReference")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private DefaultReference defaultReference;

    public ReferenceType() {
        super();
    }

    /**
     * A copy constructor: the parent copies its own fields, and defaultReference is shared with
     * the original, not copied.
     */
    public ReferenceType(ReferenceType referenceType) {
        super(referenceType);
        this.name = referenceType.name;
        this.mandatory = referenceType.mandatory;
        this.mustBeInList = referenceType.mustBeInList;
        this.status = referenceType.status;
        this.defaultReference = referenceType.defaultReference;
    }

    public String getName() {
        return name;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isMustBeInList(){
        return mustBeInList;
    }

    public void setMustBeInList(boolean mustBeInList){
        this.mustBeInList = mustBeInList;
    }

    public Status getStatus() {
        return status;
    }

    public DefaultReference getDefaultReference() {
        return defaultReference;
    }

    public void setDefaultReference(DefaultReference defaultReference) {
        this.defaultReference = defaultReference;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The entity fields compared by the parent must match before this class's fields are
        // checked.
        if (!super.equals(o)) return false;

        ReferenceType that = (ReferenceType) o;

        if (mandatory != that.mandatory) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (defaultReference != null ? !defaultReference.equals(that.defaultReference) : that.defaultReference != null) return false;
        if (status != that.status) return false;
        return (mustBeInList == that.mustBeInList);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (mandatory ? 1 : 0);
        result = 31 * result + (mustBeInList ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (defaultReference != null ? defaultReference.hashCode() : 0);
        return result;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        name = in.readUTF();
        mandatory = in.readBoolean();
        mustBeInList = in.readBoolean();
        // An empty string stands for a null status, matching writeExternal. Any other text must be
        // a Status name, or valueOf throws IllegalArgumentException; for example, "ON_HOLD"
        // becomes ON_HOLD.
        String statusName = in.readUTF();
        status = statusName.isEmpty() ? null : Status.valueOf(statusName);
        defaultReference = (DefaultReference) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        ExtensionsUtilsKt.writeString(out, name);
        out.writeBoolean(this.mandatory);
        out.writeBoolean(this.mustBeInList);
        // writeUTF does not accept null, so a missing status is written as an empty string, and
        // readExternal turns it back into null.
        out.writeUTF(status == null ? "" : status.name());
        out.writeObject(defaultReference);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        // Each boolean is written as the int 1 or 0, and the CREATOR treats only 1 as true.
        dest.writeInt(this.mandatory ? 1 : 0);
        dest.writeInt(this.mustBeInList ? 1 : 0);
        // The status is written as its name, or null when it is unset.
        dest.writeString(status == null ? null : status.name());
        dest.writeSerializable(defaultReference == null ? null : defaultReference);
    }

    public static final Creator<ReferenceType> CREATOR = new Creator<ReferenceType>() {
        @Override
        public ReferenceType createFromParcel(Parcel in) {

            ReferenceType referenceType = new ReferenceType();
            // Fills the parent fields first, in the order super.writeToParcel wrote them. The
            // remaining reads follow the order of writeToParcel.
            referenceType.readFromParcel(in);

            referenceType.name = in.readString();
            referenceType.mandatory = in.readInt() == 1;
            referenceType.mustBeInList = in.readInt() == 1;
            // Turns the name written by writeToParcel back into a Status constant.
            referenceType.status = Utilities.lookupEnumByName(Status.class, in.readString());
            referenceType.defaultReference = (DefaultReference) in.readSerializable();

            return referenceType;
        }

        @Override
        public ReferenceType[] newArray(int size) {
            return new ReferenceType[size];
        }
    };
}
