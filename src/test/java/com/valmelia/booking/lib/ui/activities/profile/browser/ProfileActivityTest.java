/*
 * Robolectric tests that drive the profile screen through AppDriver on a 360 by 800 dp screen.
 * Each test checks two things: what the screen shows, and what the user's record holds afterwards,
 * read back with user.everything(). Every test starts with openProfile. It keeps the signed-in
 * BookedUser in a field, so the test can compare against that user's data later. Some assertions
 * come after a tap; app.settle or app.waitFor runs before them.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.BookedUser;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivityTest;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProfileActivityTest {

    /**
     * JUnit creates a new instance of the class for each test method, so the driver and user never
     * carry over from one test to the next.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Set only by openProfile, so every test must call openProfile before it reads this field.
     */
    private BookedUser user;

    /** A personal user with two cards and two favourites signs in (the app keeping several cards) and opens the profile from the drawer. */
    private void openProfile() throws Exception {
        // The preference is stored before sign-in. commit writes synchronously, so the value is
        // already saved when the app starts reading it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREF_NAME, Application.MODE_PRIVATE).edit()
                .putBoolean(Configuration.PROPERTY_SUPPORT_MULTIPLE_CREDIT_CARD, true).commit();
        user = new BookedUser(TestAndroidBookingApp.server).withCardsAndFavourites();
        user.signIn(app);
        DrawerActivityTest.open(app, "Profile");
        // Fails at once if the drawer entry led to another screen, so later failures always
        // concern the profile screen itself.
        assertEquals(ProfileActivity.class, app.top().getClass());
    }

    /**
     * Reads the current state of the injected login manager. The log-out and delete tests expect
     * false here.
     */
    private static boolean signedIn() {
        return Injector.getInstance().inject(LoginManager.class).isLoggedInAs(Profile.PRIVATE);
    }

    @Test
    public void showsTheSignedInPersonWithCardsAndFavourites() throws Exception {
        openProfile();
        assertEquals(BookedUser.EMAIL, ((TextView) app.view("text_email")).getText().toString());
        assertEquals("Ann", ((TextView) app.view("text_first_name")).getText().toString());
        // Bare lookups like these assert nothing explicitly. As pick shows, app.view throws
        // IllegalArgumentException when no view matches, so a missing card or favourite fails the
        // test here.
        app.view("•••• •••• •••• 1111");
        app.view("•••• •••• •••• 4444");
        app.view("Tower Bridge, London");
        app.view("10 Downing Street, London");
    }

    @Test
    public void tappingACardMakesItTheDefault() throws Exception {
        openProfile();
        // The row is found by the card's masked number, and the click goes to that row's
        // clickable_view. settle lets the work the click started finish before the flags are read.
        app.inRow("•••• •••• •••• 4444", "clickable_view").performClick();
        app.settle();
        assertTrue(app.inRow("•••• •••• •••• 4444", "selected_flag").isShown());
        assertFalse(app.inRow("•••• •••• •••• 1111", "selected_flag").isShown());
        // The screen shows the card in four-digit groups, while the server's stored number is
        // twelve asterisks plus the last four digits. The test therefore names the same card in
        // both forms.
        assertEquals("************4444", user.everything().getAsJsonObject("profile").getAsJsonObject("defaultCreditCard").get("number").getAsString());
    }

    @Test
    public void deletingACardRemovesItOnTheServer() throws Exception {
        openProfile();
        app.inRow("•••• •••• •••• 1111", "delete_button").performClick();
        app.settle();
        // The user starts with two cards, so one deletion should leave one card on the server and
        // one row in credit_cards_container.
        assertEquals(1, user.everything().getAsJsonObject("profile").getAsJsonArray("creditCards").size());
        assertEquals(1, ((ViewGroup) app.view("credit_cards_container")).getChildCount());
    }

    @Test
    public void favouritesAreAddedEditedAndDeleted() throws Exception {
        openProfile();
        app.scrollTo("Add a favourite address");
        app.click("Add a favourite address");
        app.type("name", "Museum");
        app.click("address");
        pick("british museum", "British Museum, Great Russell Street, London WC1B 3DG");
        app.click("action_set");
        // Tapping an existing favourite by its alias opens it for editing. The final server list
        // still has two entries, so this second search replaces that favourite's address instead
        // of adding a new favourite.
        app.tap("Gym");
        app.click("address");
        pick("tower of london", "Tower of London, London EC3N 4AB");
        app.click("action_set");
        app.inRow("Home", "delete_button").performClick();
        app.settle();

        app.view("Museum");
        app.view("Tower of London, London EC3N 4AB");
        // Builds "alias details; " for each address in server order. One string comparison then
        // checks aliases, addresses, the count and the order together.
        StringBuilder onServer = new StringBuilder();
        user.everything().getAsJsonArray("addresses").forEach(a -> onServer.append(a.getAsJsonObject().get("alias").getAsString())
                .append(' ').append(a.getAsJsonObject().get("details").getAsString()).append("; "));
        assertEquals("Museum British Museum, Great Russell Street, London WC1B 3DG; Gym Tower of London, London EC3N 4AB; ", onServer.toString());
    }

    @Test
    public void aFavouriteRenamedIsSaved() throws Exception {
        openProfile();
        app.scrollTo("Home");
        app.tap("Home");
        app.type("name", "Flat");
        // Only the name changed, yet action_set must be enabled, so a rename on its own counts as
        // a change that can be saved.
        assertTrue(app.view("action_set").isEnabled());
        app.click("action_set");
        app.view("Flat");
        // Searches the raw JSON text for the alias rather than a particular index, so the renamed
        // favourite's position in the list does not matter.
        assertTrue(user.everything().getAsJsonArray("addresses").toString().contains("\"alias\":\"Flat\""));
    }

    /** Types into the favourite's address search and taps the result once it shows. */
    private void pick(String query, String result) {
        app.type("search", query);
        // Results may appear some time after typing. waitFor retries the lookup and treats
        // IllegalArgumentException from app.view as "not shown yet". The assertion fails only if
        // waitFor gives up.
        assertTrue(app.waitFor(() -> {
            try {
                return app.view(result) != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        }));
        app.tap(result);
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndReturnsToTheSplash() throws Exception {
        openProfile();
        // The session cookie is taken before logging out, while it is still valid. get(0) assumes
        // the sign-in cookie is the first entry in the store.
        HttpCookie session = Injector.getInstance().inject(CookieManager.class).getCookieStore().getCookies().get(0);
        app.click("action_more");
        app.click("button_logout");
        assertTrue(app.waitFor(() -> app.top() instanceof WelcomeActivity));
        assertFalse(signedIn());
        // Replays the old cookie from a plain Java HTTP client, outside the app. A 401 shows that
        // the server no longer accepts the session, not merely that the app forgot it.
        HttpResponse<String> withOldSession = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(TestAndroidBookingApp.server.link() + "v2/user/updatePushToken"))
                .header("Cookie", session.toString()).POST(HttpRequest.BodyPublishers.ofString("{}")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(401, withOldSession.statusCode());
    }

    @Test
    public void deletingTheProfileRemovesItAndReturnsToTheSplash() throws Exception {
        openProfile();
        app.click("action_more");
        app.click("button_delete_account");
        app.click("OK");
        assertTrue(app.waitFor(() -> app.top() instanceof WelcomeActivity));
        assertFalse(signedIn());
        // After OK confirms the deletion, the user's original password no longer works. This shows
        // the account is gone on the server and not only locally.
        assertFalse(user.accepts(user.password));
    }
}
