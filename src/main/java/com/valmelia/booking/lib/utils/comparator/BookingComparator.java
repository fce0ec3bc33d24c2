/*
 * Splits bookings into active and inactive groups and orders each group by booking date.
 * sortBookings joins the two sorted groups, active first. Each compare call multiplies the result
 * of innerCompare by the comparator's order sign.
 */
package com.valmelia.booking.lib.utils.comparator;

import com.valmelia.booking.lib.model.Booking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class BookingComparator implements Comparator<Booking> {
    private static final int DIRECT_ORDER = 1;
    private static final int REVERSE_ORDER = -1; //reverse


    private final int order;

    private BookingComparator(int order) {
        this.order = order;
    }

    public static List<Booking> filterAndSortActiveBooking(List<Booking> bookings) {
        List<Booking> activeBookings = CollectionsKt.filter(bookings, (Function1<Booking, Boolean>) Booking::isActive);
        // Kotlin's filter returns a new list, so sorting it leaves the caller's list untouched.
        // The reverse order puts the oldest dates first and bookings with no date last.
        Collections.sort(activeBookings, new BookingComparator(REVERSE_ORDER));
        return activeBookings;
    }

    public static List<Booking> filterAndSortRecentBooking(List<Booking> bookings) {
        List<Booking> recentBookings = CollectionsKt.filter(bookings,
                (Function1<Booking, Boolean>) booking -> !booking.isActive());
        // Direct order puts bookings with no date first, then dates from newest to oldest.
        Collections.sort(recentBookings, new BookingComparator(DIRECT_ORDER));
        return recentBookings;
    }

    /**
     * This method will return a list of bookings which always have stops.
     *
     * @param bookings Bookings to check for stops.
     * @return A list of bookings which always have stops.
     */
    public static List<Booking> filterNotNullStops(List<Booking> bookings) {
        List<Booking> result = new ArrayList<>();
        for (Booking booking : bookings) {
            // Keeps only bookings whose stops list has at least one entry.
            if (booking.getStops().size() != 0) {
                result.add(booking);
            }
        }
        return result;
    }

    /**
     * Compares b2's date with b1's so later dates sort first, and a missing date sorts before any
     * real date. For example, 5 May against 1 May gives a negative value, so 5 May comes first;
     * two missing dates compare as equal.
     */
    private int innerCompare(Booking b1, Booking b2) {
        Date b1d = b1.getBookingDate().getDate();
        if (b1d != null) {
            Date b2d = b2.getBookingDate().getDate();
            if (b2d != null) {
                //if date ok
                return b2d.compareTo(b1d);
            } else {
                return 1;
            }
        } else {
            return b2.getBookingDate().getDate() == null ? 0 : -1;
        }

    }

    /**
     * Sorts bookings from active to recent.
     */
    public static List<Booking> sortBookings(List<Booking> bookings) {
        List<Booking> result = new ArrayList<>();
        // An active booking is excluded from the second filter, so no booking appears twice.
        result.addAll(filterAndSortActiveBooking(bookings));
        result.addAll(filterAndSortRecentBooking(bookings));
        return result;
    }

    @Override
    public int compare(Booking b1, Booking b2) {
        return order * innerCompare(b1, b2);
    }
}
