/*
 * Records a user's answer to one rating question: whether the question is active or required, its
 * name and title, the chosen rating and an optional reason. The record can be written through Java
 * Externalizable streams or through an Android Parcel. Each writer and its reader handle the same
 * six fields in the same order: two flags, name, title, rating, reason. A field added to one
 * writer must be added at the same position in its reader.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class QuestionSurveyRecord implements Externalizable, Parcelable {

    static final long serialVersionUID = 1;
    private boolean isActive;
    private boolean isRequired;

    private String name;
    private String title;

    private int rating;
    private String reason;

    /**
     * Externalizable needs a public no-argument constructor. Deserialization creates the object
     * with it and then calls readExternal to fill the fields.
     */
    public QuestionSurveyRecord() {
    }


    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Reads in the exact order writeExternal writes: isActive, isRequired, name, title,
        // rating, reason.
        isActive = in.readBoolean();
        isRequired = in.readBoolean();

        name = in.readUTF();
        title = in.readUTF();

        rating = in.readInt();
        reason = in.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(isActive);
        out.writeBoolean(isRequired);

        ExtensionsUtilsKt.writeString(out, name);
        ExtensionsUtilsKt.writeString(out, title);

        out.writeInt(rating);
        ExtensionsUtilsKt.writeString(out, reason);
    }



    /**
     * Copies only the name and title from the question. The flags start as false, the rating as 0
     * and the reason as null until the setters change them.
     */
    public QuestionSurveyRecord(RatingQuestionType question){
        name = question.getName();
        title = question.getTitle();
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

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }


    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as a single byte, and the Parcel constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRequired ? (byte) 1 : (byte) 0);


        dest.writeString(this.name);
        dest.writeString(this.title);

        dest.writeInt(this.rating);
        dest.writeString(this.reason);
    }

    /**
     * Reads in the order writeToParcel wrote. The CREATOR calls this constructor for each incoming
     * record.
     */
    protected QuestionSurveyRecord(Parcel in) {
        this.isActive = in.readByte() != 0;
        this.isRequired = in.readByte() != 0;

        this.name = in.readString();
        this.title = in.readString();

        this.rating = in.readInt();
        this.reason = in.readString();
    }

    public static final Parcelable.Creator<QuestionSurveyRecord> CREATOR = new Parcelable.Creator<QuestionSurveyRecord>() {
        @Override
        public QuestionSurveyRecord createFromParcel(Parcel source) {
            return new QuestionSurveyRecord(source);
        }

        @Override
        public QuestionSurveyRecord[] newArray(int size) {
            return new QuestionSurveyRecord[size];
        }
    };
}
