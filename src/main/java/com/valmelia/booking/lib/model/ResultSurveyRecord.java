/*
 * Holds a survey result (a list of question records, a free-text comment and an estimated flag)
 * and supports two serialization paths: Java externalization through the ExtensionsUtilsKt
 * helpers, and Android parceling. Each write/read pair handles the fields in the same order:
 * questions, then comment, then the flag. Any new field must go in the same position on both sides
 * of a pair.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class ResultSurveyRecord implements Externalizable, Parcelable {
    /**
     * Null until set, except after unparceling, where the parcel constructor always creates a
     * fresh ArrayList to fill.
     */
    private List<QuestionSurveyRecord> questions;
    private String comment;
    private boolean isEstimated;

    static final long serialVersionUID = 1L;

    /**
     * Externalizable needs this public no-argument constructor; readExternal fills the fields
     * afterwards.
     */
    public ResultSurveyRecord() {}

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        questions = ExtensionsUtilsKt.readTypedList(in);
        comment = in.readUTF();
        isEstimated = in.readBoolean();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        ExtensionsUtilsKt.writeTypedList(out, questions);
        ExtensionsUtilsKt.writeString(out, comment);
        out.writeBoolean(isEstimated);
    }

    public static final Creator<ResultSurveyRecord> CREATOR = new Parcelable.Creator<ResultSurveyRecord>() {
        public ResultSurveyRecord createFromParcel(Parcel in) {
            return new ResultSurveyRecord(in);
        }

        public ResultSurveyRecord[] newArray(int size) {
            return new ResultSurveyRecord[size];
        }
    };

    /**
     * isEstimated is left at its default of false.
     */
    public ResultSurveyRecord(List<QuestionSurveyRecord> question, String comment) {
        this.questions = question;
        this.comment = comment;
    }

    protected ResultSurveyRecord(Parcel in) {
        questions = new ArrayList<QuestionSurveyRecord>();
        in.readList(questions, QuestionSurveyRecord.class.getClassLoader());
        comment = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        isEstimated = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element by its runtime type, so the parcel constructor passes
        // QuestionSurveyRecord's class loader to rebuild the elements.
        dest.writeList(questions);
        dest.writeString(comment);
        dest.writeByte((byte) (isEstimated ? 1 : 0));
    }

    public String getComment() {
        return comment;
    }

    public boolean getIsEstimated() {
        return isEstimated;
    }

    public List<QuestionSurveyRecord> getQuestions() {
        return questions;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIsEstimated(boolean isEstimated) {
        this.isEstimated = isEstimated;
    }

    public void setQuestions(List<QuestionSurveyRecord> question) {
        this.questions = question;
    }


}
