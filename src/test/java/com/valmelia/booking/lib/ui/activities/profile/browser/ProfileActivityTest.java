package com.valmelia.booking.lib.ui.activities.profile.browser;

import static com.valmelia.booking.lib.tools.TestUser.inRow;
import static com.valmelia.booking.lib.tools.TestUser.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.TestUser;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private final TestUser user = new TestUser();
    private AppDriver profile;

    private AppDriver openProfile() {
        user.signIn(TestUser.PASSWORD);
        profile = TestUser.open(ProfileActivity.intent(user.context));
        return profile;
    }

    private String text(String idOrText) {
        return ((android.widget.TextView) profile.view(idOrText)).getText().toString();
    }

    @Test
    public void showsTheSignedInPersonWithCardsAndFavourites() {
        openProfile();
        assertEquals("pat@example.com", text("text_email"));
        assertEquals("Pat", text("text_first_name"));
        profile.view("•••• •••• •••• 1111");
        profile.view("•••• •••• •••• 4444");
        profile.view("Tower Bridge, London");
        profile.view("10 Downing Street, London");
    }

    @Test
    public void tappingACardMakesItTheDefault() {
        openProfile();
        inRow(profile, "•••• •••• •••• 4444", "clickable_view").performClick();
        profile.settle();
        assertTrue(inRow(profile, "•••• •••• •••• 4444", "selected_flag").isShown());
        assertFalse(inRow(profile, "•••• •••• •••• 1111", "selected_flag").isShown());
        assertEquals("************4444", user.profile().getAsJsonObject("profile").getAsJsonObject("defaultCreditCard").get("number").getAsString());
    }

    @Test
    public void deletingACardRemovesItOnTheServer() {
        openProfile();
        inRow(profile, "•••• •••• •••• 1111", "delete_button").performClick();
        profile.settle();
        assertEquals(1, user.profile().getAsJsonObject("profile").getAsJsonArray("creditCards").size());
        assertEquals(1, ((android.view.ViewGroup) profile.view("credit_cards_container")).getChildCount());
    }

    @Test
    public void favouritesAreAddedEditedAndDeleted() {
        openProfile();
        profile.click("Add a favourite address");
        profile.type("name", "Museum");
        profile.click("address");
        pick("british museum", "British Museum, Great Russell Street, London WC1B 3DG");
        profile.click("action_set");
        tap(profile, "Gym");
        profile.click("address");
        pick("tower of london", "Tower of London, London EC3N 4AB");
        profile.click("action_set");
        inRow(profile, "Home", "delete_button").performClick();
        profile.settle();

        profile.view("Museum");
        profile.view("Tower of London, London EC3N 4AB");
        assertEquals("[Museum British Museum, Great Russell Street, London WC1B 3DG, Gym Tower of London, London EC3N 4AB]",
                favourites(user.profile()));
    }

    /** Types into the favourite's address search and taps the result. */
    private void pick(String query, String result) {
        profile.type("search", query);
        assertTrue(profile.waitFor(() -> {
            try {
                return profile.view(result) != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        }));
        tap(profile, result);
    }

    private static String favourites(JsonObject everything) {
        StringBuilder sb = new StringBuilder();
        everything.getAsJsonArray("addresses").forEach(a -> sb.append(sb.length() == 0 ? "" : ", ")
                .append(a.getAsJsonObject().get("alias").getAsString()).append(' ')
                .append(a.getAsJsonObject().get("details").getAsString()));
        return "[" + sb + "]";
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndReturnsToTheSplash() throws Exception {
        openProfile();
        HttpCookie session = Injector.getInstance().inject(java.net.CookieManager.class).getCookieStore().getCookies().get(0);
        profile.click("action_more");
        profile.click("button_logout");
        assertTrue(profile.waitFor(() -> profile.top() instanceof WelcomeActivity));
        assertFalse(TestUser.loginManager().isLoggedInAs(Profile.PRIVATE));
        HttpResponse<String> withOldSession = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(TestAndroidBookingApp.server.link() + "v2/user/updatePushToken"))
                .header("Cookie", session.toString()).POST(HttpRequest.BodyPublishers.ofString("{}")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(401, withOldSession.statusCode());
    }

    @Test
    public void deletingTheProfileRemovesItAndReturnsToTheSplash() {
        openProfile();
        profile.click("action_more");
        profile.click("button_delete_account");
        profile.click("OK");
        assertTrue(profile.waitFor(() -> profile.top() instanceof WelcomeActivity));
        assertFalse(TestUser.loginManager().isLoggedInAs(Profile.PRIVATE));
        assertFalse(user.serverAccepts(TestUser.PASSWORD));
    }
}
