package com.valmelia.booking.lib.ui.activities.account;

import static org.junit.Assert.assertEquals;

import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.tools.TestUser;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddAccountActivityTest {

    @Test
    public void theDrawerAddsTheBusinessAccountThenSwitchesBetweenBoth() throws Exception {
        TestUser user = new TestUser();
        user.signIn(TestUser.PASSWORD);
        user.addBusiness();
        assertEquals(PickupScreenActivity.class, user.app.top().getClass());
        assertEquals(Profile.BUSINESS, TestUser.loginManager().getCurrentUser().getProfile());

        user.footer("Switch to Personal account");
        assertEquals(Profile.PRIVATE, TestUser.loginManager().getCurrentUser().getProfile());
        user.footer("Switch to Business account");
        assertEquals(Profile.BUSINESS, TestUser.loginManager().getCurrentUser().getProfile());
    }
}
