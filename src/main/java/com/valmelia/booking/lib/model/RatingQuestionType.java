/*
 * Describes one rating question: a name, a display title, the rating at which an answer counts as
 * failed, and a list of reasons to offer. Gson fills it from JSON using the SerializedName keys.
 * ORMLite stores it in the rating_question_types table through RatingQuestionTypeDao. It also
 * travels as a Parcel. The parent AbstractStorableEntity adds its own fields to storage, to
 * equality and to the Parcel.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.store.database.RatingQuestionTypeDao;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

@DatabaseTable(tableName = "rating_question_types", daoClass = RatingQuestionTypeDao.class)
public class RatingQuestionType extends AbstractStorableEntity {

    /**
     * The starting value of failRating when neither JSON nor the database supplies one.
     */
    public static final int DEFAULT_FAIL_RATING = 3;

    /**
     * The title is stored in the column named "question", not "title".
     */
    @SerializedName("title")
    @DatabaseField(columnName = "question")
    private String title;

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    private String name;

    @SerializedName("failRating")
    @DatabaseField(columnName = "fail_rating")
    private int failRating = DEFAULT_FAIL_RATING;

    /**
     * Stored as one serialized column instead of its own table, so the whole list is read and
     * written as a single value with the row.
     */
    @SerializedName("reasons")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> reasons = new ArrayList<>();

    public RatingQuestionType() {
        super();
    }

    /**
     * Note the argument order: the name comes first, then the question text, which becomes the
     * title.
     */
    public RatingQuestionType(String name, String question) {
        super();

        this.title = question;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFailRating() {
        return failRating;
    }

    public void setFailRating(int failRating) {
        this.failRating = failRating;
    }

    /**
     * Returns a copy made by Kotlin's toList, so changes the caller makes never reach the stored
     * list. Returns null only when the field itself is null.
     */
    public List<String> getReasons() {
        return reasons != null ? CollectionsKt.toList(reasons) : null;
    }

    /**
     * The ArrayList copy constructor throws NullPointerException on null, so the argument must not
     * be null. The list is copied, so later changes to the caller's list do not affect this
     * object.
     */
    public void setReasons(List<String> reasons) {
        this.reasons = new ArrayList<>(reasons);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's entity fields must match before this class's own fields are compared.
        if (!super.equals(o)) return false;

        RatingQuestionType that = (RatingQuestionType) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        // The reasons lists are equal only if they hold the same strings in the same order.
        if (reasons != null ? !reasons.equals(that.reasons) : that.reasons != null) return false;
        if (failRating != that.failRating) return false;
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is parent fields, name, title, reasons, failRating. The Parcel constructor reads
        // in this order.
        super.writeToParcel(dest, flags);

        dest.writeString(name);
        dest.writeString(title);
        // Goes through getReasons, so a copy is written, and a null field is written as a null
        // list.
        dest.writeStringList(getReasons());
        dest.writeInt(failRating);
    }

    /**
     * The field initializer has already created the reasons list when this body runs, so
     * readStringList has a list to fill.
     */
    protected RatingQuestionType(Parcel in) {
        // the parent's fields come first, as written by super.writeToParcel
        readFromParcel(in);
        name = in.readString();
        title = in.readString();
        in.readStringList(reasons);
        failRating = in.readInt();
    }

    public static final Creator<RatingQuestionType> CREATOR = new Creator<RatingQuestionType>() {
        @Override
        public RatingQuestionType createFromParcel(Parcel source) {
            return new RatingQuestionType(source);
        }

        @Override
        public RatingQuestionType[] newArray(int size) {
            return new RatingQuestionType[size];
        }
    };
}
