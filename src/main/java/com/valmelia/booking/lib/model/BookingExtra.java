/*
 * Describes one selectable booking extra, stored in the "booking_extras" table through ORMLite and
 * filled from JSON through Gson, plus a chosen count that has no database column. Parcelling
 * writes the superclass fields first and then this class's fields in a fixed order, which
 * readFromParcel reads back in the same order. The stored type string is mapped to CountType on
 * every read, and numeric extras with a maximum above one are the only ones that can show a count
 * badge. Extras sort by name, ignoring case.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.store.database.BookingExtraDao;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "booking_extras", daoClass = BookingExtraDao.class)
public class BookingExtra extends AbstractStorableEntity implements Comparable<BookingExtra> {

    public static final int STANDARD_DEFAULT_COUNT = 1;
    /**
     * Count value of -1, which BookingExtraValue.isUnsetMandatory treats as a mandatory extra with
     * no count chosen yet.
     */
    public static final int STANDARD_MANDATORY_COUNT = -1;

    @DatabaseField(columnName = "is_default", dataType = DataType.BOOLEAN)
    @SerializedName("isDefault")
    private boolean isDefault;
    @DatabaseField(columnName = "mandatory", dataType = DataType.BOOLEAN)
    @SerializedName("mandatory")
    private boolean isMandatory;
    @DatabaseField(columnName = "name", dataType = DataType.STRING)
    @SerializedName("name")
    private String name;
    @DatabaseField(columnName = "max_value", dataType = DataType.INTEGER)
    @SerializedName("maxValue")
    private int maxCount;
    @DatabaseField(columnName = "type", dataType = DataType.STRING)
    @SerializedName("type")
    private String type;

    /**
     * Carried through parcels but not stored in the table.
     */
    private int count;

    private BookingExtra() {
    }

    /**
     * The chosen count and the default flag are left out, so the same extra with different counts
     * compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BookingExtra that = (BookingExtra) o;

        if (maxCount != that.maxCount) return false;
        if (isMandatory != that.isMandatory) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return type != null ? type.equals(that.type) : that.type == null;
    }

    /**
     * Hashes a subset of the fields equals compares, which keeps equal objects hashing alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + maxCount;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Must read in exactly the order writeToParcel writes; any mismatch shifts every later
        // value.
        super.readFromParcel(in);
        name = in.readString();
        maxCount = in.readInt();
        type = in.readString();
        count = in.readInt();
        isDefault = in.readInt() == 1;
        isMandatory = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeInt(maxCount);
        dest.writeString(type);
        dest.writeInt(count);
        dest.writeInt((isDefault ? 1 : 0));
        dest.writeInt((isMandatory ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BookingExtra> CREATOR = new Parcelable.Creator<BookingExtra>() {
        public BookingExtra createFromParcel(Parcel in) {
            // Parcels are rebuilt through the private no-argument constructor and then filled by
            // readFromParcel.
            BookingExtra entity = new BookingExtra();
            entity.readFromParcel(in);
            return entity;
        }

        public BookingExtra[] newArray(int size) {
            return new BookingExtra[size];
        }
    };

    @Override
    public int compareTo(@NonNull BookingExtra other) {
        // A null name is treated as empty, so it sorts before any named extra.
        String string1 = StringUtils.defaultString(name).toLowerCase();
        String string2 = StringUtils.defaultString(other.name).toLowerCase();
        return string1.compareTo(string2);
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getName() {
        return name;
    }

    public CountType getType() {
        // valueOf throws for a null type or for a string that is not a CountType constant name.
        return CountType.valueOf(type);
    }

    public boolean isNumerous() {
        return getType() == CountType.NUMERIC && maxCount > 1;
    }

    /**
     * Checks the parameters and returns true if the corresponding badge is needed to view.
     * @return true if you need to show the badge
     */
    public boolean allowToShowCount() {
        // A mandatory numeric extra shows the badge even at count 0, while an optional one needs a
        // count of at least 1; a count of -1 never shows it.
        return isNumerous() && ((isMandatory && count >= 0) || count > 0);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;

    }

    public void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    @Override
    public String toString() {
        // The count is appended only above 1, so a count of 2 gives "name × 2" and a count of 1
        // gives just the name.
        return name + (count > 1 ? " × " + count : "");
    }

    public enum CountType {
        LOGICAL,
        NUMERIC;
    }
}
