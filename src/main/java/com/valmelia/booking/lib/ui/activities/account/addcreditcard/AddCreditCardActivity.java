/*
 * Runs a credit card entry screen whose six text fields, scan button, save button and optional
 * skip button all report to a presenter; the presenter answers through the view methods at the
 * bottom, which show errors, toggle fields and enable saving. onCreate sets the layout and
 * toolbar, then injectViews finds views and attaches listeners and field managers, and only then
 * does the presenter get its services and load data. Card scanning first secures camera
 * permission, then hands the scanned card to the presenter. Saving a card or pressing skip ends
 * the screen with RESULT_OK.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.TextWatchAdapter;
import com.valmelia.booking.lib.utils.FieldManager;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.textwatcher.CcNumberTextWatcher;
import com.valmelia.booking.lib.utils.textwatcher.ExpiryDateTextWatcher;

import io.card.payment.CardIOActivity;
import io.card.payment.CardType;
import io.card.payment.CreditCard;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class AddCreditCardActivity extends BaseActivity implements AddCreditCardView {
    private static final String TAG = AddCreditCardActivity.class.getSimpleName();
    /**
     * Intent extra keys written by intent() and read back in onCreate and injectViews, each
     * defaulting to false when absent.
     */
    private static final String EXTRA_SHOW_CREDIT_CARD_REQUIRED_WARNING = "showCreditCardRequiredWarning";
    private static final String EXTRA_SKIP_BUTTON_VISIBLE = "extra_skip_button_visible";
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult respectively.
     */
    private static final int MY_SCAN_REQUEST_CODE = 0;
    private static final int PERMISSION_REQUEST_ID = 1;

    /**
     * The four injected services are not used by the activity itself; onCreate passes them all to
     * presenter.init.
     */
    @Inject
    CreditCardManager creditCardManager;

    @Inject
    LoginManager loginManager;

    @Inject
    BookingPropertiesProvider propertiesProvider;

    @Inject
    private WsClient wsClient;

    private Button buttonScanCard;
    private Button buttonAddCard;
    private Button buttonSkip;
    private EditText editCCNumber;
    private EditText editHolderName;
    private EditText editCVV;
    private EditText editPostcode;
    private EditText editExpiryDate;
    private EditText editBillingAddress;
    private LinearLayout layoutWarning;
    private TextView textWarning;

    /**
     * Assigned by the presenter binder's bind method before onCreate uses it.
     */
    @InjectPresenter
    AddCreditCardPresenter presenter;

    /**
     * Each manager wraps one field and shows or clears its error state; they stay null until
     * injectViews runs createFieldManagers, so the show*Error methods depend on that order.
     */
    private FieldManager ccNumberFieldManager;
    private FieldManager holderNameFieldManager;
    private FieldManager cvvFieldManager;
    private FieldManager postcodeFieldManager;
    private FieldManager expiryDateFieldManager;
    private FieldManager billingAddressFieldManager;

    /**
     * Both flags are optional for the receiver; for example, passing true, false shows the skip
     * button and leaves the warning flag false.
     */
    public static Intent intent(Context context, boolean isSkipButtonVisible, boolean showCreditCardRequiredWarning) {
        return new Intent(context, AddCreditCardActivity.class).putExtra(EXTRA_SKIP_BUTTON_VISIBLE, isSkipButtonVisible)
            .putExtra(EXTRA_SHOW_CREDIT_CARD_REQUIRED_WARNING, showCreditCardRequiredWarning);
    }

    /**
     * Every listener sends the card number through CcNumberTextWatcher.readText, so the presenter
     * always gets the number in a single form, whatever the field shows.
     */
    private void addCard() {
        presenter.addCard(CcNumberTextWatcher.readText(editCCNumber.getText().toString()), editHolderName.getText().toString(),
            editExpiryDate.getText().toString(), editCVV.getText().toString(), editPostcode.getText().toString(),
            editBillingAddress.getText().toString());
    }

    /**
     * Each listener acts only when its field loses focus, and then passes that one field's current
     * text for validation; gaining focus does nothing.
     */
    private void addFocusListeners() {
        editCCNumber.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                presenter.ccNumberLostFocus(CcNumberTextWatcher.readText(editCCNumber.getText().toString()));
            }
        });
        editHolderName.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                presenter.holderNameLostFocus(editHolderName.getText().toString());
            }
        });
        editCVV.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                presenter.cvvLostFocus(editCVV.getText().toString());
            }
        });
        editExpiryDate.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                presenter.expiryDateLostFocus(editExpiryDate.getText().toString());
            }
        });
        editPostcode.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                presenter.postcodeLostFocus(editPostcode.getText().toString());
            }
        });
        editBillingAddress.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                presenter.billingAddressLostFocus(editBillingAddress.getText().toString());
            }
        });
    }

    /**
     * One shared watcher instance is attached to all six fields, so any keystroke in any field
     * sends a full snapshot of the form to the presenter.
     */
    private void addGlobalTextWatcher() {
        TextWatchAdapter textWatcher = new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.onInputChanged(CcNumberTextWatcher.readText(editCCNumber.getText().toString()),
                    editHolderName.getText().toString(), editExpiryDate.getText().toString(), editCVV.getText().toString(),
                    editPostcode.getText().toString(), editBillingAddress.getText().toString());
            }
        };

        editCCNumber.addTextChangedListener(textWatcher);
        editCVV.addTextChangedListener(textWatcher);
        editExpiryDate.addTextChangedListener(textWatcher);
        editHolderName.addTextChangedListener(textWatcher);
        editPostcode.addTextChangedListener(textWatcher);
        editBillingAddress.addTextChangedListener(textWatcher);
    }

    /**
     * Listeners on a field run in the order they were added: the card number formatter runs before
     * the presenter callback, and the global watcher, added last, runs after every field-specific
     * one.
     */
    private void addTextChangedListeners() {
        editCCNumber.addTextChangedListener(new CcNumberTextWatcher());
        editCCNumber.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.ccNumberInputChanged(CcNumberTextWatcher.readText(editCCNumber.getText().toString()));
            }

        });
        editHolderName.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The live Editable is passed, not a String copy, so the presenter sees the
                // field's buffer itself.
                presenter.ccHolderNameChanged(editable);
            }
        });
        editCVV.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.cvvChanged(editable);
            }
        });
        editExpiryDate.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.expiryDateChanged(editable);
            }
        });
        editPostcode.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.postcodeChanged(editable);
            }
        });
        // Attached after the expiryDateChanged callback, so on each edit that callback runs before
        // this watcher.
        editExpiryDate.addTextChangedListener(new ExpiryDateTextWatcher());
        editBillingAddress.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.billingAddressChanged(editable);
            }
        });
        addGlobalTextWatcher();

    }

    /**
     * Every field gets the same settings: false plus two nulls; this must run after injectViews
     * has found the EditTexts.
     */
    private void createFieldManagers() {
        ccNumberFieldManager = FieldManager.create(editCCNumber, false, null, null);
        holderNameFieldManager = FieldManager.create(editHolderName, false, null, null);
        expiryDateFieldManager = FieldManager.create(editExpiryDate, false, null, null);
        cvvFieldManager = FieldManager.create(editCVV, false, null, null);
        postcodeFieldManager = FieldManager.create(editPostcode, false, null, null);
        billingAddressFieldManager = FieldManager.create(editBillingAddress, false, null, null);
    }

    /**
     * The scanner must read the expiry date and does not ask for CVV or postal code; manual entry
     * is suppressed, so the result comes only from a scan.
     */
    private void openCardIo() {
        final Intent scanIntent = new Intent(this, CardIOActivity.class);
        scanIntent.putExtra("io.card.payment.requireExpiry", true);
        scanIntent.putExtra("io.card.payment.requireCVV", false);
        scanIntent.putExtra("io.card.payment.requirePostalCode", false);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        scanIntent.putExtra("io.card.payment.useCardIOLogo", true);
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true);
        scanIntent.putExtra("io.card.payment.scanExpiry", true);
        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    /**
     * Without camera permission the scanner is not opened here; the request goes out and
     * onRequestPermissionsResult opens it if granted, and a denial leaves the screen unchanged.
     */
    private void scanWithCardIo() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCardIo();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_ID);
        }
    }

    @Override
    protected void injectViews() {
        // These casts assume the a_add_credit_card layout holds each id with a matching widget
        // type; otherwise the result is null or a ClassCastException.
        buttonScanCard = (Button) findViewById(R.id.button_scan_cc);
        buttonAddCard = (Button) findViewById(R.id.button_save_cc);
        editCCNumber = (EditText) findViewById(R.id.edit_cc_number);
        editHolderName = (EditText) findViewById(R.id.edit_holder_name);
        editCVV = (EditText) findViewById(R.id.edit_cc_cvv);
        editPostcode = (EditText) findViewById(R.id.edit_cc_postcode);
        editExpiryDate = (EditText) findViewById(R.id.edit_cc_expiry_date);
        textWarning = (TextView) findViewById(R.id.text_warning);
        layoutWarning = (LinearLayout) findViewById(R.id.layout_snackbar);
        buttonSkip = (Button) findViewById(R.id.button_skip);
        editBillingAddress = (EditText) findViewById(R.id.edit_cc_billing_address);

        // Processing skip button
        boolean isSkipButtonVisible = getIntent().getBooleanExtra(EXTRA_SKIP_BUTTON_VISIBLE, false);
        // GONE rather than INVISIBLE, so a hidden skip button takes up no space.
        buttonSkip.setVisibility(isSkipButtonVisible ? View.VISIBLE : View.GONE);

        // Listeners are attached before the field managers exist; any listener that fires before
        // createFieldManagers finishes cannot yet show errors.
        addTextChangedListeners();

        addFocusListeners();

        createFieldManagers();

        buttonScanCard.setOnClickListener(view -> scanWithCardIo());
        buttonAddCard.setOnClickListener(view -> addCard());
        // Skip returns RESULT_OK with no data Intent; onCreditCardSaved also returns RESULT_OK but
        // adds a "data" extra, which is how the two outcomes differ.
        buttonSkip.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; success is judged only by whether the returned Intent has a
        // scan result, so a cancel with null data is logged as "false".
        if (requestCode == MY_SCAN_REQUEST_CODE) {
            if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
                // The scanned card is handed to the presenter, which can then fill the fields
                // through setCCNumber, setExpiryDate and setHolderName.
                presenter.cardScanned(scanResult);
                EventLogger.logEvent(
                    "setScanCard",
                    new ParametersBuilder()
                        .put("success", "true")
                        .build()
                );
            } else {
                EventLogger.logEvent(
                    "setScanCard",
                    new ParametersBuilder()
                        .put("success", "false")
                        .build()
                );
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_add_credit_card);
        // The toolbar must be set up and installed before getSupportActionBar, which would
        // otherwise return null here.
        toolbar = (EchoToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.add_new_card));
        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        injectViews();
        // Hides the scan button while the soft keyboard is open and shows it again when it closes.
        KeyboardVisibilityEvent.setEventListener(this, (isOpen) -> buttonScanCard.setVisibility(isOpen ? View.GONE : View.VISIBLE));

        // Initializing presenter
        boolean showCreditCardRequiredWarning = getIntent().getBooleanExtra(EXTRA_SHOW_CREDIT_CARD_REQUIRED_WARNING, false);
        presenter.init(loginManager, propertiesProvider, wsClient, creditCardManager, showCreditCardRequiredWarning);
        presenter.loadData();
    }

    @Override
    public void onCreditCardSaved(com.valmelia.booking.lib.model.CreditCard savedCreditCard) {
        // The keyboard is closed before finishing; the card goes back as a Parcelable under
        // "data", and the cast needs the model CreditCard to implement Parcelable.
        Utilities.hideKeyboard(this);
        setResult(RESULT_OK, new Intent().putExtra("data", (Parcelable) savedCreditCard));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_ID) {
            // grantResults can be empty when the request is interrupted; only index 0 is checked
            // because only CAMERA was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCardIo();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the scanner or a permission dialog logs
        // another screen view.
        EventLogger.logEvent(
            "booking_screen_view",
            new ParametersBuilder()
                .put("screen_name", "Add_card_screen")
                .build()
        );
    }

    @Override
    public void setOnActionListener() {
        // Sends the form only for the Done action and returns false for other actions, so the
        // system still handles them.
        TextView.OnEditorActionListener addCardActionListener = (v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addCard();
                handled = true;
            }
            return handled;
        };

        // The last visible field becomes the submit field: with billing address shown it gets
        // Done; with only postcode shown, CVV moves on with Next and postcode gets the submit
        // listener; otherwise CVV itself submits.
        if (editBillingAddress.getVisibility() == View.VISIBLE) {
            editCVV.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editPostcode.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editBillingAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editBillingAddress.setOnEditorActionListener(addCardActionListener);
        } else if (editPostcode.getVisibility() == View.VISIBLE) {
            editCVV.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editPostcode.setOnEditorActionListener(addCardActionListener);
        } else {
            editCVV.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editCVV.setOnEditorActionListener(addCardActionListener);
        }
    }

    @Override
    public void showCcIcon(CardType cardType) {
        // Types other than VISA, MASTERCARD and AMEX leave imageId at 0, which clears the end
        // drawable; a null cardType throws NullPointerException in the switch.
        int imageId = 0;
        switch (cardType) {
            case VISA:
                imageId = R.drawable.ic_visa;
                break;
            case MASTERCARD:
                imageId = R.drawable.ic_mastercard;
                break;
            case AMEX:
                imageId = R.drawable.ic_amex;
                break;
        }

        editCCNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
    }

    @Override
    public void showError(BookingException ex) {
        // Error and warning share one text view and layout, so the latest call replaces the
        // earlier message; nothing here hides the layout again.
        textWarning.setText(new ExceptionRenderer().getUiMessage(ex));
        layoutWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWarning(String warningMessage) {
        textWarning.setText(warningMessage);
        layoutWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Dismisses by dialog class, matching the dialog opened by showProgress.
        dismissDialog(ProgressDialogFragment.class);
    }

    @Override
    public void setBillingAddressVisible(boolean visible) {
        editBillingAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCCNumber(String creditCardFormatted) {
        editCCNumber.setText(creditCardFormatted);
    }

    @Override
    public void setCCNumberMaxLength(int maxLength) {
        // Sets a length cap on the card number field, which must leave room for any formatting
        // characters the number watcher adds.
        Utilities.setEditTextMaxLength(editCCNumber, maxLength);
    }

    @Override
    public void setExpiryDate(String expiryDateText) {
        editExpiryDate.setText(expiryDateText);
    }

    @Override
    public void setHolderName(String ccHolderName) {
        editHolderName.setText(ccHolderName);
    }

    @Override
    public void setPostcodeVisible(boolean visible) {
        editPostcode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        buttonAddCard.setEnabled(enabled);
    }

    @Override
    public void showBillingAddressError(boolean error) {
        // Each show*Error method passes the flag straight to the matching field manager; true sets
        // the error state and false clears it.
        billingAddressFieldManager.setError(error);
    }

    @Override
    public void showCCVError(boolean error) {
        // Drives the card number field's error state.
        ccNumberFieldManager.setError(error);
    }

    @Override
    public void showCVVError(boolean error) {
        cvvFieldManager.setError(error);
    }

    @Override
    public void showExpiryDateError(boolean error) {
        expiryDateFieldManager.setError(error);
    }

    @Override
    public void showHolderNameError(boolean error) {
        holderNameFieldManager.setError(error);
    }

    @Override
    public void showPostcodeError(boolean error) {
        postcodeFieldManager.setError(error);
    }

    @Override
    public void showProgress() {
        // Each call shows a newly created progress dialog; hideProgress removes it by class.
        showDialog(ProgressDialogFragment.createProgressDialog());
    }
}
