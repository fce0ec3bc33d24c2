/*
 * Round-trips one booking through the Gson made by JsonSerializer.createGson: it is read, written
 * to a JSON tree, and read again. The middle step checks that enums are written in their wire
 * form: status in lower case, and payment type, price visibility and stop type as numbers. The
 * loop then checks that the first read and the re-read give the same model values. So reading and
 * writing must agree for every field checked.
 */
package com.valmelia.booking.lib.utils.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.FlightStatus;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.PriceVisibleType;
import com.valmelia.booking.lib.model.VehicleTypeIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A booking as the server sends it (wire values of the README) read through the Gson the app's
 * Retrofit uses, written back as the app sends it, and read again.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJsonTest {

    /**
     * The codes used here pair as follows, as the assertions below check: mop 2 is CREDIT,
     * priceVisibilityMode 1 is SHOW_NET_ONLY, stop type 0 is a pickup and 1 a drop, and
     * flightStatus 1 is DELAYED.
     */
    private static final String FROM_SERVER = "{\"id\":42,\"status\":\"ON_ROUTE\",\"mop\":2,\"priceVisibilityMode\":1,"
            + "\"service\":\"3\",\"serviceRecord\":{\"id\":3,\"name\":\"Saloon\",\"icon\":\"SALOON\"},"
            + "\"references\":[{\"id\":9,\"type\":1,\"refname\":\"CC-100 Sales\"}],"
            + "\"stops\":[{\"id\":5,\"type\":0,\"address\":\"Heathrow T5\",\"flightStatus\":1},"
            + "{\"id\":6,\"type\":1,\"address\":\"10 Downing Street\"}]}";

    @Test
    public void bookingKeepsItsWireValuesThroughReadWriteAndRead() {
        Gson gson = JsonSerializer.createGson();
        Booking read = gson.fromJson(FROM_SERVER, Booking.class);
        // The flight status is checked only on the first read, before writing.
        assertEquals(FlightStatus.DELAYED, read.getStops().get(0).getFlightStatus());

        JsonObject written = gson.toJsonTree(read).getAsJsonObject();
        // Status arrives in upper case but is written in lower case. For the second read to give
        // ON_ROUTE again, the reader must accept both cases.
        assertEquals("on_route", written.get("status").getAsString());
        assertEquals(2, written.get("mop").getAsInt());
        assertEquals(1, written.get("priceVisibilityMode").getAsInt());
        JsonArray stops = written.getAsJsonArray("stops");
        assertEquals(0, stops.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(1, stops.get(1).getAsJsonObject().get("type").getAsInt());

        // Both bookings run through the same assertions: the one read from the server text and the
        // one read back from the written tree. A value lost or changed in writing fails here.
        for (Booking booking : new Booking[] {read, gson.fromJson(written, Booking.class)}) {
            assertEquals(Long.valueOf(42), booking.getRemoteId());
            assertEquals(BookingStatus.ON_ROUTE, booking.getStatus());
            assertEquals(PaymentType.CREDIT, booking.getMethodOfPayment());
            assertEquals(PriceVisibleType.SHOW_NET_ONLY, booking.getPriceVisibleType());
            assertEquals(VehicleTypeIcon.SALOON, booking.getServiceRecord().getVehicleTypeIcon());
            // A reference's "type" becomes its reference type id, and its "refname" becomes its
            // value.
            assertEquals(1, booking.getReferences().get(0).getReferenceTypeId());
            assertEquals("CC-100 Sales", booking.getReferences().get(0).getValue());
            BookingStop pickup = booking.getStops().get(0);
            assertEquals(BookingStop.StopType.PICKUP, pickup.getType());
            assertEquals("Heathrow T5", pickup.getAddress());
            assertEquals(BookingStop.StopType.DROP, booking.getStops().get(1).getType());
        }
    }
}
