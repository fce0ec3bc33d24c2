/*
 * Checks every BookingStatus against a table of ten yes/no checks, checks that a null status
 * passes none of them, and checks that each status is found again through its jsonName. The table
 * in RULES is parsed row by row: the first cell names the constant through valueOf, and the other
 * ten cells are compared in order with the matching static predicates.
 */
package com.valmelia.booking.lib.model;

import static com.valmelia.booking.lib.model.BookingStatus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.valmelia.booking.lib.utils.Utilities;

import org.junit.Test;

public class BookingStatusTest {

    /**
     * One row per status, in declaration order; columns: active, in active stage, before arrived,
     * call driver, cancelled, driver shown, pickup time shown, rateable, share tracking, trackable.
     */
    private static final String RULES =
            "BOOKED      1 0 1 0 0 0 0 0 0 0\n" +
            "ALLOCATED   1 1 1 1 0 1 1 0 1 0\n" +
            "ON_ROUTE    1 1 1 1 0 1 1 0 1 1\n" +
            "ARRIVED     1 1 0 1 0 1 1 0 1 1\n" +
            "IN_PROGRESS 1 1 0 0 0 1 1 0 1 1\n" +
            "COMPLETED   0 0 0 0 0 1 1 1 0 0\n" +
            "CANCELLED   0 0 0 0 1 0 1 0 0 0\n" +
            "COA         0 0 0 0 1 0 1 0 0 0";

    @Test
    public void eachStatusPassesExactlyItsChecks() {
        String[] rows = RULES.split("\n");
        // Equal counts make sure that a status added to the enum without a row in RULES fails the
        // test.
        assertEquals(values().length, rows.length);
        for (String row : rows) {
            // Splitting on runs of spaces removes the padding after the name, so "COA         0 0
            // 0 0 1 0 1 0 0 0" gives eleven cells.
            String[] cells = row.split(" +");
            // valueOf throws for a name that is not a constant, so a misspelled row fails here
            // rather than being skipped.
            BookingStatus s = valueOf(cells[0]);
            boolean[] actual = {isActive(s), isInActiveStage(s), beforeArrived(s), callDriver(s), isCancelled(s),
                    isDriverShown(s), isPickupTimeShown(s), isRateable(s), isShareTrackingShown(s), isTrackable(s)};
            for (int i = 0; i < actual.length; i++) {
                // The message names the row and the 1-based flag column, so column 8 points to the
                // rateable check.
                assertEquals(row + " column " + (i + 1), cells[i + 1].equals("1"), actual[i]);
            }
        }
    }

    @Test
    public void aMissingStatusPassesNoCheck() {
        // All ten checks are joined in one expression, so a failure here does not say which check
        // gave true for null.
        assertFalse(isActive(null) || isInActiveStage(null) || beforeArrived(null) || callDriver(null)
                || isCancelled(null) || isDriverShown(null) || isPickupTimeShown(null) || isRateable(null)
                || isShareTrackingShown(null) || isTrackable(null));
    }

    @Test
    public void serverStatusIsReadByItsJsonName() {
        for (BookingStatus s : values()) {
            assertEquals(s, Utilities.lookupEnumBy(BookingStatus.class, "jsonName", s.getJsonName()));
        }
        assertEquals(ON_ROUTE, Utilities.lookupEnumBy(BookingStatus.class, "jsonName", "on_route"));
        // The lookup matches exactly, so a near miss gives null rather than the closest status.
        assertNull(Utilities.lookupEnumBy(BookingStatus.class, "jsonName", "on route"));
    }
}
