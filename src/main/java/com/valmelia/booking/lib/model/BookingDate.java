/*
 * Holds a booking time as a Date plus a Type that marks it as ASAP or as a set pickup time, and
 * carries both between Android components as a Parcelable. Equality and hashing work at minute
 * precision, using the local year, month, day, hour and minute fields, so seconds and milliseconds
 * never matter. getJobDate turns only pickup bookings into a JSON date string; ASAP bookings give
 * null.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.Date;

public class BookingDate implements Parcelable {

    public enum Type {
        ASAP,
        PICKUP;
    }

    private Date date;
    private Type type;

    public BookingDate() {
        this((Date) null);

    }

    /**
     * A null date means ASAP, but the date is still set to the current time, so an object built
     * here never holds a null date.
     */
    public BookingDate(Date date) {
        this.type = date == null ? Type.ASAP : Type.PICKUP;
        if (date != null)
            this.date = date;
        else
            this.date = new Date();    // set date in any case
    }

    public BookingDate(Date date, Type type) {
        this.date = date;
        this.type = type;
    }

    /**
     * The copy shares the same mutable Date instance as the source, so changing that Date through
     * getDate affects both objects.
     */
    public BookingDate(BookingDate booking) {
        this.type = booking.type;
        this.date = booking.date;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BookingDate) {
            BookingDate another = (BookingDate) o;

            // A null type counts as not ASAP, the same as PICKUP, in this check.
            if (isAsap() != another.isAsap())
                return false;

            // If either date is null, the two are equal only when both are null.
            if (getDate() == null || another.getDate() == null)
                return getDate() == another.getDate();

            // These are the local-time fields, so 10:15:05 and 10:15:59 on the same day compare as
            // equal.
            if (getDate().getYear() != another.getDate().getYear())
                return false;
            if (getDate().getMonth() != another.getDate().getMonth())
                return false;
            if (getDate().getDate() != another.getDate().getDate())
                return false;
            if (getDate().getHours() != another.getDate().getHours())
                return false;
            if (getDate().getMinutes() != another.getDate().getMinutes())
                return false;

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses the same flag and minute fields as equals, so any two equal objects hash
        // alike.
        int result = isAsap() ? 1 : 0;
        Date d = getDate();
        if (d != null) {
            result = 31 * result + d.getYear();
            result = 31 * result + d.getMonth();
            result = 31 * result + d.getDate();
            result = 31 * result + d.getHours();
            result = 31 * result + d.getMinutes();
        }
        return result;
    }

    public boolean isAsap() {
        return type == Type.ASAP;
    }

    public String getJobDate() {
        if (isAsap()) {
            return null;
        }
        // A pickup booking whose date was set to null falls back to the current time here rather
        // than failing.
        return FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities().formatDateForJson(getDate() != null ? getDate() : new Date());
    }

    public long getTimeInMillis() {
        return date == null ? 0 : date.getTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null date or type; the Parcel constructor reads both values back in this
        // same order.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    protected BookingDate(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        int tmpType = in.readInt();
        // The type travels as its ordinal, so reordering the enum constants changes what existing
        // parcels decode to.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
    }

    public static final Creator<BookingDate> CREATOR = new Creator<BookingDate>() {
        @Override
        public BookingDate createFromParcel(Parcel source) {
            return new BookingDate(source);
        }

        @Override
        public BookingDate[] newArray(int size) {
            return new BookingDate[size];
        }
    };
}
