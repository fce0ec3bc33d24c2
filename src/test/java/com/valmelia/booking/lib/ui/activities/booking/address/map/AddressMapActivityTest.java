/*
 * Drives the full-screen address map, where the address field follows the map's centre and two
 * controls show whether that point can be used: the select button and the not-available sign. A
 * drop-off is dragged out of the served area and back, then selected and handed to the booking
 * details. A pickup is dragged, selected and corrected before it reaches the pickup screen. A
 * locate tap made while the map loads must still leave the address field filled.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.map;

import static com.valmelia.booking.lib.ui.activities.booking.map.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.booking.address.correction.AddressCorrectionActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.booking.map.Home;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen map of the address screen: a drop-off checked for availability, a pickup pinned and corrected. */
@RunWith(RobolectricTestRunner.class)
public class AddressMapActivityTest {

    private final AppDriver app = new AppDriver();

    /**
     * A point counts as available only when the select button is enabled and the not-available
     * sign is not visible; neither alone is taken as proof.
     */
    private boolean available() {
        return app.view("button_select").isEnabled() && app.view("iv_not_available_sign").getVisibility() != View.VISIBLE;
    }

    @Test
    public void dropOffPickedOnTheMapIsCheckedForAvailability() throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        Home.bookNow(app);
        Home.locate(51.5074, -0.9925); // the device is now some 150 m inside the served area's west edge
        app.click("action_map");
        assertTrue(app.top() instanceof AddressMapActivity);
        // Waits for both the first address and availability, since the device starts inside the
        // area.
        assertTrue(app.waitFor(() -> !text(app, "text_search").isEmpty() && available()));

        Home.drag(app, 800, 0); // the map opens at the device: this is west over the edge
        assertTrue(app.waitFor(() -> !app.view("button_select").isEnabled()));
        assertEquals(View.VISIBLE, app.view("iv_not_available_sign").getVisibility());

        // Dragging by the same amount the other way brings the centre back inside the area, so
        // availability returns.
        Home.drag(app, -800, 0);
        assertTrue(app.waitFor(this::available));
        String stop = text(app, "text_search");
        app.click("button_select");
        assertTrue(app.waitFor(() -> app.top() instanceof BookingDetailsActivity));
        // The booking passed to the details screen in its intent carries the drop-off with the
        // address text shown when select was clicked.
        Booking booking = app.top().getIntent().getParcelableExtra(BookingDetailsActivity.EXTRA_BOOKING);
        assertEquals(stop, booking.getDrop().getAddress());
    }

    @Test
    public void pickupPinnedOnTheMapIsCorrectedBeforeItIsUsed() throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        app.click("search_view_pickup");
        app.click("action_map");
        assertTrue(app.top() instanceof AddressMapActivity);
        assertTrue(app.waitFor(() -> !text(app, "text_search").isEmpty() && app.view("button_select").isEnabled()));
        String first = text(app, "text_search");
        // The wait below compares against the first address and also needs select enabled again
        // before it is clicked.
        Home.drag(app, 300, -300);
        assertTrue(app.waitFor(() -> !text(app, "text_search").equals(first) && app.view("button_select").isEnabled()));
        String found = text(app, "text_search");

        app.click("button_select");
        assertTrue(app.top() instanceof AddressCorrectionActivity);
        assertEquals(found, text(app, "edit_address"));
        app.type("edit_address", "Side door, " + found);
        app.click("action_save");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        assertEquals("Side door, " + found, text(app, "text_search"));
    }

    /** A tap on locate while the map still loads does nothing; the loaded map then opens at the device. */
    @Test
    public void aLocateTapWhileTheMapLoadsIsIgnored() throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        // The activity is built through Robolectric's create, start, postCreate and resume instead
        // of by a click. That lets the menu item be clicked before the map has loaded, and its
        // views are then read from map directly.
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, AddressMapActivity.intent(app.top())).create().start().postCreate(null).resume().get();
        shadowOf(map).clickMenuItem(R.id.action_navigation);
        // Settling runs the pending work, and the address field must then fill from the device's
        // position.
        app.settle();
        assertTrue(app.waitFor(() -> ((TextView) map.findViewById(R.id.text_search)).length() > 0));
    }
}
