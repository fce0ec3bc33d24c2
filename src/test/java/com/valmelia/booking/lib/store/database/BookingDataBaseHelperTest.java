/*
 * Gets the database helper from the injector, lists SQLite's tables to check that each expected
 * table exists, then saves one booking twice under the same remote id. The second save has a new
 * status and a shorter stop list. Reading the bookings back through the helper's booking DAO shows
 * whether the second save replaced the first, stops included, rather than adding a row.
 */
package com.valmelia.booking.lib.store.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.services.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's database helper opens its database (creating every table) and keeps a booking of the
 * signed-in account, updating it in place when the server sends it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingDataBaseHelperTest {

    @Test
    public void createsItsTablesAndStoresABookingForTheCurrentAccount() throws Exception {
        BookingDataBaseHelper helper = Injector.getInstance().inject(BookingDataBaseHelper.class);
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every schema object, so filtering on type 'table' leaves out
        // indexes, views and triggers.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // containsAll rather than equality, so extra tables such as Android's own metadata table
        // don't fail the check; the message prints the found set.
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("bookings", "services", "stops", "reference_type",
                "booking_properties", "special_addresses", "credit_cards", "rating_question_types", "booking_extras",
                "loyalty_card", "money_back", "unconfirmed_quote")));

        Booking booking = new Booking();
        booking.setRemoteId(42L);
        booking.setStatus(BookingStatus.ALLOCATED);
        booking.setMethodOfPayment(PaymentType.CASH);
        BookingService service = new BookingService();
        service.setRemoteId(3L);
        booking.setServiceRecord(service);
        List<BookingStop> stops = new ArrayList<>();
        // One stop per StopType value, so the first save stores as many stops as the enum has
        // constants, each with the address "<TYPE> address".
        for (BookingStop.StopType type : BookingStop.StopType.values()) {
            BookingStop stop = new BookingStop();
            stop.setType(type);
            stop.setAddress(type + " address");
            stops.add(stop);
        }
        booking.setStops(stops);
        helper.createOrUpdateBooking(booking);
        booking.setStatus(BookingStatus.ON_ROUTE);
        // subList(0, 1) keeps only the first stop, and the assertions below expect it to be
        // PICKUP, so PICKUP must be the enum's first constant.
        booking.setStops(stops.subList(0, 1));
        // Same remote id 42 as before, so this save must update the stored booking for the size
        // check of 1 below to pass.
        helper.createOrUpdateBooking(booking);

        List<Booking> stored = helper.getBookingDao().queryAllForCurrentAccount();
        assertEquals(1, stored.size());
        Booking read = stored.get(0);
        assertEquals(Long.valueOf(42), read.getRemoteId());
        assertEquals(BookingStatus.ON_ROUTE, read.getStatus());
        assertEquals(PaymentType.CASH, read.getMethodOfPayment());
        // Remote id 3 coming back shows the booking's link to its service record survives the
        // round trip.
        assertEquals(Long.valueOf(3), read.getServiceRecord().getRemoteId());
        // One stop rather than the first save's count: the update replaced the stop list instead
        // of adding to it.
        assertEquals(1, read.getStops().size());
        assertEquals(BookingStop.StopType.PICKUP, read.getStops().get(0).getType());
        assertEquals("PICKUP address", read.getStops().get(0).getAddress());
    }
}
