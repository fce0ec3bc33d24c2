package com.valmelia.booking.lib.ui.activities.account.countrycode;

import static com.valmelia.booking.lib.tools.TestUser.tap;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.tools.TestUser;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeSelectorActivityTest {

    @Test
    public void theProfileEditorTakesTheCodeOfTheCountryFoundBySearch() {
        TestUser user = new TestUser();
        user.signIn(TestUser.PASSWORD);
        AppDriver app = TestUser.open(ProfileActivity.intent(user.context));
        app.click("action_more");
        app.click("button_edit_profile");
        app.click("profile_phone_container");
        assertEquals(CountryCodeSelectorActivity.class, app.top().getClass());

        app.type("search_view", "irel");
        assertEquals(1, ((ViewGroup) app.view("recycler_view")).getChildCount());
        tap(app, "Ireland");
        assertEquals(ProfileEditorActivity.class, app.top().getClass());
        assertEquals("+353", ((TextView) app.view("input_code")).getText().toString());
    }
}
