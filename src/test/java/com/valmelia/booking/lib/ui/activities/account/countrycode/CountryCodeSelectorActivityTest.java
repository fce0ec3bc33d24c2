/*
 * Signs a user in and goes from the drawer's Profile to the profile editor. Tapping the phone
 * field opens the country code selector. A search narrows the list to one country, and picking it
 * returns to the editor with that country's dialling code in the code field.
 */
package com.valmelia.booking.lib.ui.activities.account.countrycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;
import com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CountryCodeSelectorActivityTest {

    @Test
    public void theProfileEditorTakesTheCodeOfTheCountryFoundBySearch() throws Exception {
        BookedUser user = new BookedUser(TestAndroidBookingApp.server);
        AppDriver app = new AppDriver();
        user.signIn(app);
        DrawerActivityTest.open(app, "Profile");
        app.click("action_more");
        app.click("button_edit_profile");
        app.click("profile_phone_container");
        assertEquals(CountryCodeSelectorActivity.class, app.top().getClass());

        app.type("search_view", "irel");
        // Waits until the filtered list holds exactly one row, so "irel" must match Ireland alone.
        assertTrue(app.waitFor(() -> ((ViewGroup) app.view("recycler_view")).getChildCount() == 1));
        app.tap("Ireland");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
        // The selector closes and hands the chosen code back to the editor's code field.
        assertEquals("+353", ((TextView) app.view("input_code")).getText().toString());
    }
}
