/*
 * Offers the user a choice between adding a payment card and skipping. Tapping add either opens
 * AddCreditCardActivity for a result when the register id from propertiesProvider is empty, or
 * asks the presenter to start card registration, which reaches cardSecureProvider through
 * openSecureRegistrationActivity. The onAddCard callbacks pass outcomes of the secure flow to the
 * presenter. Success, a RESULT_OK from the card screen, Later, Back and onSuccess all start the
 * home intent, while failures open a full-screen error dialog.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.JudoException;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.MoneyBackService;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.AddCreditCardActivity;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardView;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.secure.SecureAddCardActivity;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.rx.RxHelper;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.valmelia.booking.payment.CardSecureProvider;
import com.valmelia.booking.payment.exceptions.PaymentException;
import com.valmelia.booking.payment.models.PaymentSuccess;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class SuggestCreditCardActivity extends SecureAddCardActivity implements SecurityAddCreditCardView {
    public static final String TAG_DIALOG = "dialog_";
    private static final String TAG = StringUtilities.tag(SuggestCreditCardActivity.class);
    /**
     * Matched in onActivityResult to recognise the result of AddCreditCardActivity.
     */
    private static final int REQUEST_CODE_CARD = 0;
    @Inject
    LoginManager loginManager;

    @Inject
    CreditCardManager creditCardManager;

    @Inject
    WsClient wsClient;

    @InjectPresenter
    SecurityAddCreditCardPresenter securityAddCreditCardPresenter;

    @Inject
    CardSecureProvider cardSecureProvider;

    @Inject
    BookingPropertiesProvider propertiesProvider;

    @Inject
    MoneyBackService moneyBackService;

    private View buttonAddCard;
    private View buttonLater;

    /**
     * Returns Unit so the method reference can serve as the Kotlin-typed error callback of
     * startCardRegistration; the exception is not used, a fixed message is logged and the generic
     * secure error dialog is shown.
     */
    private Unit onTransactionError(PaymentException exception) {
        ApplicationLog.e(TAG, "card registration failed");

        showSecureError();
        return Unit.INSTANCE;
    }

    private void openAddCardScreen() {
        // The result comes back in onActivityResult under REQUEST_CODE_CARD.
        startActivityForResult(AddCreditCardActivity.intent(this, true, false), REQUEST_CODE_CARD);
        EventLogger.logEvent("RegistrationCACardAdd", new ParametersBuilder()
                .put("action", "add")
                .build());
    }

    private void openPickupScreen() {
        // navigationManager is inherited; this and the add path log the same event name, told
        // apart by the action parameter.
        startActivity(navigationManager.getHomeIntent(this));

        EventLogger.logEvent("RegistrationCACardAdd", new ParametersBuilder()
                .put("action", "later")
                .build());
    }

    private void showError(String message) {
        // The text reaches the dialog through setException wrapped in a JudoException, and the
        // title is always the payment_failed string.
        showFragment(FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setException(new JudoException(message))
                .setTitle(getString(R.string.payment_failed)), null));
    }

    private void showFragment(Fragment fragment) {
        // Every dialog goes into dialog_container under the fixed TAG_DIALOG tag and onto the back
        // stack named after its class, so a Back press pops it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.dialog_container, fragment, TAG_DIALOG)
                .addToBackStack(fragment.getClass().getName())
                .commit();

    }

    @Override
    protected void injectViews() {
        buttonLater = findViewById(R.id.button_later);
        buttonAddCard = findViewById(R.id.button_add_card);

        // applySingleClick is applied to both buttons. An empty register id sends the user to the
        // plain add-card screen; any other value lets the presenter start the secure flow.
        RxView.clicks(buttonAddCard).compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    if (propertiesProvider.getRegisterId().isEmpty()) {
                        openAddCardScreen();
                    } else {
                        securityAddCreditCardPresenter.startCardRegistration();
                    }
                }, RxHelper.emptyOnError());

        RxView.clicks(buttonLater).compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    openPickupScreen();
                });
    }


    @Override
    public void onAddCardDeclined(String message) {
        super.onAddCardDeclined(message);
        // The superclass handles the decline first, then the presenter receives the same message.
        securityAddCreditCardPresenter.declined(message);
    }

    @Override
    public void onAddCardError() {
        super.onAddCardError();
        securityAddCreditCardPresenter.error();
    }

    @Override
    public void onAddCardSuccess(@NotNull PaymentSuccess paymentSuccess) {
        super.onAddCardSuccess(paymentSuccess);
        // After the presenter is told of success, the home screen is started directly here.
        securityAddCreditCardPresenter.onAddCardSuccess(paymentSuccess);
        openPickupScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK moves on; any other result leaves this screen open so the user can choose
        // again.
        if (requestCode == REQUEST_CODE_CARD && resultCode == RESULT_OK) {
            openPickupScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and then the home intent starts, so Back behaves like Later.
        super.onBackPressed();

        openPickupScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_suggest_add_credit_card);

        // The presenter gets its services here, before injectViews wires the add button that calls
        // startCardRegistration.
        securityAddCreditCardPresenter.init(wsClient, creditCardManager, propertiesProvider, loginManager);

        toolbar = (EchoToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.personal_account_created));
        setSupportActionBar(toolbar.getToolbar());

        // No Up arrow; the screen is left through Later, Back or a finished card flow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        injectViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, not only the first display.
        EventLogger.logEvent("RegistrationCAEnd", null);
    }

    @Override
    public void openSecureRegistrationActivity(@NonNull String email, String billingName, String billingCity, String billingPostcode) {
        // Logged through ApplicationEvents rather than EventLogger, with the same event name and
        // action as openAddCardScreen.
        ApplicationEvents.logEvent("RegistrationCACardAdd", new ParametersBuilder()
                .put("action", "add")
                .build());

        // This activity and onTransactionError are handed over together with the email and billing
        // details.
        cardSecureProvider.startCardRegistration(this, this::onTransactionError, email, billingName, billingCity, billingPostcode);
    }

    public static Intent intent(Context context) {
        Intent intent = new Intent(context, SuggestCreditCardActivity.class);

        return intent;
    }

    @NotNull
    @Override
    public CardSecureProvider getCardSecureProvider() {
        // Supplies the injected provider to the superclass, which declares it non-null.
        return cardSecureProvider;
    }

    @NotNull
    @Override
    public MoneyBackService getMoneyBackService() {
        return moneyBackService;
    }

    @Override
    public void onSuccess() {
        openPickupScreen();
    }

    @Override
    public void showDeclined(String message) {
        // getDeclinedCardMessage is inherited; its result fills the placeholder in the
        // payment_declined string.
        showError(getString(R.string.payment_declined, getDeclinedCardMessage(message)));
    }

    @Override
    public void showSecureError() {
        showError(getString(R.string.error_register_card));
    }
}
