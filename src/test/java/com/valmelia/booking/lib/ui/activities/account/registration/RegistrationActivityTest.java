/*
 * Drives the registration screens through AppDriver and checks where each path ends. A personal
 * account is confirmed by a texted code, typed in or read from an incoming SMS, and a business
 * account is activated from an emailed link. AccountSteps.lastMessage() exposes the test server's
 * last message, whose "channel", "code", "text" and "link" fields feed later steps. Wizard steps
 * are left with next(), so they must be filled in the order the pager shows them.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.account.AccountSteps;
import com.valmelia.booking.lib.ui.activities.account.registration.activation.AccountActivationActivity;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenActivity;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private final AppDriver app = new AppDriver();

    /**
     * Launches the app, opens registration, picks the account type by its button id
     * ("button_personal" or "button_business") and accepts the terms.
     */
    private void register(String type) {
        AccountSteps.launch(app);
        app.click("register_button");
        app.click(type);
        app.click("button_agree");
    }

    /** Next, and the next step slides in. */
    private void next() {
        app.click("button_next");
        // Forty frames let the slide finish, so the next step's fields are on screen before
        // anything is typed into them.
        app.frames(40);
    }

    /** Name, e-mail and a (US, the device's country) mobile number; the code is then texted. */
    private void personalStepsUpToTheCode() {
        register("button_personal");
        app.type("edit_name", "Ann Smith");
        next();
        app.type("edit_email", "ann@example.com");
        next();
        app.type("edit_phone", "2015550123");
        next();
        // The server sends its message once the phone step is left, and checking its channel here
        // fails early if it was not sent by SMS.
        assertEquals("sms", AccountSteps.lastMessage().get("channel").getAsString());
    }

    private boolean signedInAs(Profile profile) {
        return Injector.getInstance().inject(LoginManager.class).isLoggedInAs(profile);
    }

    /** The personal steps and the texted code, up to the card suggestion. */
    private void personalRegistrationUpToTheCardSuggestion() {
        personalStepsUpToTheCode();
        // The typed code is the one from the server's last message, so this path does not depend
        // on the SMS receiver.
        app.type("edit_confirmation_code", AccountSteps.lastMessage().get("code").getAsString());
        next();
        assertTrue(app.waitFor(() -> app.top() instanceof SuggestCreditCardActivity));
    }

    @Test
    public void personalRegistrationWithTheTextedCodeSuggestsACard() {
        personalRegistrationUpToTheCardSuggestion();
        assertTrue(signedInAs(Profile.PRIVATE));

        app.click("button_later");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
    }

    @Test
    public void aCardAddedByHandOnTheSuggestionLeadsHome() {
        personalRegistrationUpToTheCardSuggestion();
        app.click("button_add_card");
        app.type("edit_cc_number", "4111 1111 1111 1111");
        app.type("edit_cc_expiry_date", "12/30");
        app.type("edit_cc_cvv", "123");
        app.click("button_save_cc");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeReadFromTheSmsCompletesIt() {
        // The permission is granted before the steps, so the app already holds it when the code
        // step is reached and the incoming SMS is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        personalStepsUpToTheCode();
        app.type("edit_confirmation_code", "000000");
        next();
        assertTrue(app.waitFor(() -> "The code is wrong or has expired".contentEquals(((TextView) app.view("information")).getText())));

        SmsMessage.SubmitPdu sms = SmsMessage.getSubmitPdu(null, "+12015550100", AccountSteps.lastMessage().get("text").getAsString(), false);
        // A received 3GPP PDU starts with the service-centre address length. The new array leaves
        // that leading byte at zero, and the encoded message is copied in after it, shifted by
        // one.
        byte[] pdu = new byte[sms.encodedMessage.length + 1];
        System.arraycopy(sms.encodedMessage, 0, pdu, 1, sms.encodedMessage.length);
        // Sends the system's SMS-received broadcast with the PDU in "pdus" and "3gpp" as its
        // format. Reading the code from it must complete confirmation without any typing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        assertTrue(app.waitFor(() -> app.top() instanceof SuggestCreditCardActivity));
    }

    @Test
    public void businessRegistrationIsActivatedFromTheEmailedLink() {
        register("button_business");
        app.type("edit_account_number", "NWT100200");
        next();
        app.type("edit_name", "Bob Brown");
        next();
        app.type("edit_email", "bob@northwind.example");
        next();
        app.type("edit_phone", "2015550199");
        next();
        app.type("edit_password", "secret12");
        next();
        assertTrue(app.waitFor(() -> app.top() instanceof AccountActivationActivity));

        String page = AccountSteps.get(AccountSteps.lastMessage().get("link").getAsString());
        AccountSteps.openLink(app, page.substring(page.indexOf("valmeliabooking://")).trim());
        assertTrue(app.top() instanceof AccountActivationActivity);
        app.click("button_continue");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity));
        assertTrue(signedInAs(Profile.BUSINESS));
    }

    @Test
    public void aClosedAccountIsRefusedLikeAnUnknownOne() {
        register("button_business");
        app.type("edit_account_number", "OLD900900");
        // The button is clicked directly, without next()'s wait for a slide, because a refused
        // account keeps the pager on its first step.
        app.click("button_next");
        assertTrue(app.waitFor(() -> app.shown("There is no account OLD900900")));
        assertEquals(0, ((ViewPager) app.view("view_pager")).getCurrentItem()); // still the account number's step
    }

    @Test
    public void aUsedActivationLinkShowsItHasExpiredAndLeadsBackToTheStart() {
        // Creates a business user with its final flag set to true, then opens the link from its
        // last message as an already used link.
        AccountSteps.businessUser("bob@northwind.example", "secret12", true);
        String page = AccountSteps.get(AccountSteps.lastMessage().get("link").getAsString());
        AccountSteps.launch(app);
        AccountSteps.openLink(app, page.substring(page.indexOf("valmeliabooking://")).trim());
        // The message is looked up by its text, and that lookup is what checks it is shown.
        app.view("This link has expired.");
        app.click("close_button");
        assertTrue(app.top() instanceof WelcomeActivity);
    }
}
