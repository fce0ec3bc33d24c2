/*
 * Drives the address screen opened from the home screen's pickup search and checks its results
 * against the test server. The cases covered are typed matches, places near the device, a cleared
 * query, a three-word address and a misspelt query. searchFor() signs in at the shared home
 * position, opens the screen and types the query. A picked result returns to the pickup screen
 * with its text in the search field.
 */
package com.valmelia.booking.lib.ui.activities.booking.address;

import static com.valmelia.booking.lib.ui.activities.booking.map.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.booking.map.Home;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The address screen, opened from the home screen's pickup search. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * One result's full text, which is waited for, tapped and then compared with the pickup field.
     */
    private static final String MUSEUM = "British Museum, Great Russell Street, London WC1B 3DG";

    private final AppDriver app = new AppDriver();

    private void searchFor(String query) throws Exception {
        Home.signIn(app, Home.LAT, Home.LNG);
        app.click("search_view_pickup");
        assertTrue(app.top() instanceof AddressActivity);
        app.type("search", query);
    }

    @Test
    public void typedSearchListsMatchesAndThePickBecomesThePickup() throws Exception {
        searchFor("museum");
        assertTrue(app.waitFor(() -> app.shown(MUSEUM)));
        assertTrue(app.shown("Natural History Museum, Cromwell Road, London SW7 5BD"));
        app.tap(MUSEUM);
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        assertEquals(MUSEUM, text(app, "text_search"));
    }

    @Test
    public void nearbyTabAndStopMapFollowTheDevicesLocation() throws Exception {
        // Signs in as a BookedUser instead of through searchFor. The device is located only after
        // the screen is open, so the nearby list follows that later position.
        new BookedUser(TestAndroidBookingApp.server).signIn(app);
        app.click("search_view_pickup");
        Home.locate(Home.LAT, Home.LNG);
        assertTrue(app.waitFor(() -> app.shown("10 Downing Street, London SW1A 2AA")));
        assertTrue(app.shown("Trafalgar Square, London WC2N 5DN"));
        app.click("action_map");
        assertTrue(app.waitFor(() -> text(app, "text_search").equals("10 Downing Street, London SW1A 2AA")));
    }

    @Test
    public void emptySearchShowsNoResultsAndNoError() throws Exception {
        searchFor("tower");
        assertTrue(app.waitFor(() -> app.shown("Tower of London, London EC3N 4AB")));
        // The query is cleared only after results were shown, so the check covers going back from
        // results rather than a screen that never had any.
        app.type("search", "");
        assertTrue(app.waitFor(() -> app.view("view_pager").isShown()));
        assertEquals(View.GONE, app.view("address_search_results").getVisibility());
        assertEquals(View.GONE, app.view("address_search_message").getVisibility());
    }

    @Test
    public void threeWordAddressTypedAsShownIsFound() throws Exception {
        searchFor("///lamp.river.ocean");
        assertTrue(app.waitFor(() -> app.shown("///lamp.river.ocean, 10 Downing Street, London SW1A 2AA")));
    }

    @Test
    public void misspeltSearchOffersTheCorrectedResults() throws Exception {
        searchFor("towr");
        // "towr" is offered as "tower", and tapping Yes runs the corrected search.
        assertTrue(app.waitFor(() -> app.shown("Showing results for \"tower\"")));
        app.click("Yes");
        assertTrue(app.waitFor(() -> app.shown("Tower of London, London EC3N 4AB")));
    }
}
