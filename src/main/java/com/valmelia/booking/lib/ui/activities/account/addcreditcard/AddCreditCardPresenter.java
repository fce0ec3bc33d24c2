/*
 * Drives the manual add-credit-card form. Focus-lost and text-changed callbacks each validate one
 * field and toggle that field's error on the view, while onInputChanged builds and validates the
 * whole card to enable or disable saving. A field is re-checked while typing only after the user
 * has left it once, or, for the number and expiry fields, once the input reaches full length;
 * boolean flags on the presenter track this. addCard parses the raw strings into a CreditCard,
 * validates it and posts it through the web client on an IO thread. On success it makes the card
 * the default credit payment and logs the outcome. init must run before loadData or addCard, since
 * both use the services it stores.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard;

import android.text.Editable;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardBusinessLogic;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import io.card.payment.CardType;

import java.util.Calendar;

import kotlin.text.StringsKt;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class AddCreditCardPresenter extends MvpPresenter<AddCreditCardView> {

    /**
     * Expiry text is "MM/YY": 2 + 1 + 2 = 5 characters, with the month at index 0..1, the
     * separator at 2 and the year at 3..4.
     */
    private static final int MONTH_LENGTH = 2;
    private static final int SEPARATOR_LENGTH = 1;
    private static final int YEAR_LENGTH = 2;

    private LoginManager loginManager;
    private BookingPropertiesProvider propertiesProvider;
    private WsClient wsClient;
    private CreditCardManager creditCardManager;

    /**
     * Set only by cardScanned() and never reset; its only use is tagging the save event as
     * "scanCard" or "byHand".
     */
    private boolean cardScanned;

    /**
     * Once set, these flags stay true for the presenter's life. Errors then follow every
     * keystroke, but partial input typed before the first blur shows no error.
     */
    private boolean holderNameHadFocus;
    private boolean ccNumberShouldBeChecked;
    private boolean cvvHadFocus;
    private boolean expiryDateShouldBeChecked;
    private boolean postcodeHadFocus;
    private boolean billingAddressHadFocus;

    /**
     * Stores the services used by later calls. With showWarning set, the no-credit-card message is
     * shown at once.
     */
    public void init(LoginManager loginManager, BookingPropertiesProvider propertiesProvider, WsClient wsClient, CreditCardManager creditCardManager, boolean showWarning) {
        this.loginManager = loginManager;
        this.propertiesProvider = propertiesProvider;
        this.wsClient = wsClient;
        this.creditCardManager = creditCardManager;

        if (showWarning) {
            getViewState().showWarning(FormatUtilities.getString(R.string.message_no_credit_card));
        }
    }

    /**
     * Needs init first, because it reads the properties provider and the current user's name to
     * prefill the holder field.
     */
    public void loadData() {
        getViewState().setPostcodeVisible(propertiesProvider.isPostcodeForCCEnabled());
        getViewState().setBillingAddressVisible(propertiesProvider.isBillingAddressForCCEnabled());

        getViewState().setHolderName(loginManager.getCurrentUser().getName());
        getViewState().setOnActionListener();
    }

    /**
     * A ValidationException from parsing the expiry or from validateCreditCard goes straight to
     * showError, and no request is made. Unlike onInputChanged, the third validation flag is true
     * here.
     */
    public void addCard(String number, String ccHolderName, String expiryDate, String cvv, String postcode, String billingAddress) {
        try {
            CreditCard card = createCreditCard(number, ccHolderName, expiryDate, cvv, postcode, billingAddress);
            CreditCardBusinessLogic.validateCreditCard(card, true, true);
            getViewState().showProgress();
            wsClient.addCreditCard(card)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result1 -> {
                                // On the main thread, the card is stored as default and the
                                // payment type is switched to credit. Progress is hidden before
                                // the view is told, and the event logged last.
                                creditCardManager.setDefaultCreditCard(result1);
                                BookingBusinessLogic.setDefaultPaymentType(PaymentType.CREDIT);
                                getViewState().hideProgress();
                                getViewState().onCreditCardSaved(result1);
                                EventLogger.logEvent("saveCard", new ParametersBuilder()
                                        .put("type", FormatUtilities.formatCreditCardType(card.getType()))
                                        .put("way_of_input", cardScanned ? "scanCard" : "byHand")
                                        .put("success", "true")
                                        .build());
                            },
                            throwable -> {
                                // Progress is hidden first so the error is not shown under the
                                // spinner. The error is handed to the view as a BookingException.
                                getViewState().hideProgress();
                                getViewState().showError((BookingException) throwable);
                                EventLogger.logEvent("saveCard", new ParametersBuilder()
                                        .put("type", FormatUtilities.formatCreditCardType(card.getType()))
                                        .put("way_of_input", cardScanned ? "scanCard" : "byHand")
                                        .put("success", "false")
                                        .build());

                            }
                    );
        } catch (ValidationException ex) {
            getViewState().showError(ex);
        }
    }

    /**
     * Any ValidationException disables Save, including one from a malformed expiry string such as
     * "7/26", which is only 4 characters.
     */
    public void onInputChanged(String ccNumber, String ccHolderName, String expiryDate, String cvv, String postCode, String billingAddress) {
        try {
            CreditCard card = createCreditCard(ccNumber, ccHolderName, expiryDate, cvv, postCode, billingAddress);
            CreditCardBusinessLogic.validateCreditCard(card, true, false);
            getViewState().setSaveEnabled(true);
        } catch (ValidationException ex) {
            getViewState().setSaveEnabled(false);
        }
    }

    public void holderNameLostFocus(String name) {
        holderNameHadFocus = true;
        checkHolderName(name);
    }

    public void ccNumberLostFocus(String number) {
        ccNumberShouldBeChecked = true;
        checkNumber(number);
    }

    public void cvvLostFocus(String cvv) {
        cvvHadFocus = true;
        checkCvv(cvv);
    }

    public void expiryDateLostFocus(String expiryDate) {
        expiryDateShouldBeChecked = true;
        checkExpiryDate(expiryDate);
    }

    public void postcodeLostFocus(String postcode) {
        postcodeHadFocus = true;
        checkPostcode(postcode);
    }

    public void billingAddressLostFocus(String billingAddress) {
        billingAddressHadFocus = true;
        checkBillingAddress(billingAddress);
    }

    public void ccHolderNameChanged(CharSequence s) {
        if (holderNameHadFocus) {
            checkHolderName(s.toString());
        }
    }

    /**
     * The max-length limit includes grouping spaces. For example, a type with max 16 gets 3
     * spaces, so the limit is 19. The card icon follows the type detected so far.
     */
    public void ccNumberInputChanged(CharSequence s) {
        CardType ccType = CardType.fromCardNumber(s.toString());
        int max = CreditCardBusinessLogic.maxLengthForType(CreditCard.fromCardIOType(ccType));
        getViewState().setCCNumberMaxLength(max + getNumberOfSpaces(max, ccType));
        showIcon(ccType);
        // Reaching the type's full length turns checking on for good, even before the field loses
        // focus.
        if (s.length() == max) {
            ccNumberShouldBeChecked = true;
        }
        if (ccNumberShouldBeChecked) {
            checkNumber(s.toString());
        }
    }

    public void cvvChanged(Editable s) {
        if (cvvHadFocus) {
            checkCvv(s.toString());
        }
    }

    public void expiryDateChanged(Editable s) {
        // 5 is the full "MM/YY" length, so a complete date is checked even before focus leaves.
        if (s.length() == 5) {
            expiryDateShouldBeChecked = true;
        }
        if (expiryDateShouldBeChecked) {
            checkExpiryDate(s.toString());
        }
    }

    public void postcodeChanged(Editable s) {
        if (postcodeHadFocus) {
            checkPostcode(s.toString());
        }
    }

    public void billingAddressChanged(Editable s) {
        if (billingAddressHadFocus) {
            checkBillingAddress(s.toString());
        }
    }


    /**
     * The expiry is parsed first, so a bad date throws before the card object exists. The card
     * type is detected from the number by card.io.
     */
    private CreditCard createCreditCard(String number, String holderName, String expiryDate,
                                        String secureCode, String postCode, String billingAddress) throws ValidationException {
        Calendar calendar = getExpiryDateFromString(expiryDate);
        CreditCard creditCard = new CreditCard();
        creditCard.setType(CardType.fromCardNumber(number));
        creditCard.setNumber(number);
        creditCard.setHolderName(holderName);
        creditCard.setSecureCode(secureCode);
        creditCard.setPostcode(postCode);
        creditCard.setBillingAddress(billingAddress);
        creditCard.setExpirationDate(calendar.getTime());
        return creditCard;
    }

    @NonNull
    private Calendar getExpiryDateFromString(String expiryDate) throws ValidationException {
        validateStringLength(expiryDate);
        validateFormat(expiryDate);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        try {
            calendar.set(Calendar.MONTH, getMonth(expiryDate));
            calendar.set(Calendar.YEAR, getYear(expiryDate));
        } catch (NumberFormatException ex) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_CC_DATE_FORMAT).build();
        }
        return calendar;
    }

    private int getYear(String expiryDate) {
        // Reads characters 3..4 and adds 2000, so "07/26" gives 2026.
        return 2000 + Integer.valueOf(expiryDate.substring(3, 3 + YEAR_LENGTH));
    }

    private int getMonth(String expiryDate) throws ValidationException {
        // "00" gives -1 and "13" gives 12; both are rejected as a date-format error.
        int result = Integer.valueOf(expiryDate.substring(0, MONTH_LENGTH)) - 1;           // java.util.Calendar month starts with 0
        if (result < 0 || result > 11) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_CC_DATE_FORMAT).build();
        }
        return result;
    }

    private void validateStringLength(String expiryDate) throws ValidationException {
        if (expiryDate.length() != MONTH_LENGTH + YEAR_LENGTH + SEPARATOR_LENGTH) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_CC_DATE_FORMAT).build();
        }
    }

    private void validateFormat(String expiryDate) throws ValidationException {
        // exactly one '/' separator is expected
        if (StringsKt.count(expiryDate, character -> character.equals('/')) != 1) {
            throw new ValidationException.Builder().addCode(ValidationException.ERROR_CC_DATE_FORMAT).build();
        }
    }

    private void checkHolderName(String s) {
        // Empty text never shows an error, so clearing the field clears the error; the same holds
        // for the number, CVV and postcode checks.
        getViewState().showHolderNameError(!CreditCardBusinessLogic.ccHolderNameIsValid(s) && StringUtils.isNotEmpty(s));
    }

    private void checkNumber(String s) {
        // The number's error is shown through showCCVError.
        getViewState().showCCVError(!CreditCardBusinessLogic.ccNumberIsValid(s) && StringUtils.isNotEmpty(s));
    }

    private void checkCvv(String s) {
        getViewState().showCVVError(!CreditCardBusinessLogic.cvvIsValid(s) && StringUtils.isNotEmpty(s));
    }

    private void checkExpiryDate(String s) {
        try {
            // A parsed date is checked by the business rule. If parsing fails, the error is shown
            // only when the field is non-empty.
            getViewState().showExpiryDateError(!CreditCardBusinessLogic.ccExpiryDateIsValid(getExpiryDateFromString(s).getTime()));
        } catch (ValidationException ex) {
            getViewState().showExpiryDateError(StringUtils.isNotEmpty(s));
        }
    }

    private void checkPostcode(String s) {
        getViewState().showPostcodeError(!CreditCardBusinessLogic.ccPostcodeIsValid(s) && StringUtils.isNotEmpty(s));
    }

    private void checkBillingAddress(String s) {
        // The billing address is checked only for emptiness, so an empty field is the only error
        // case here.
        getViewState().showBillingAddressError(StringUtils.isEmpty(s));
    }

    /**
     * AMEX always uses 2 spaces. Other types get one space per full group of 4 after the first,
     * plus one for a partial group. For max 16 that is 16/4 - 1 + 0 = 3; for max 15 it is 15/4 - 1
     * + 1 = 3.
     */
    private int getNumberOfSpaces(int max, CardType ccType) {
        if (ccType == CardType.AMEX) {
            return 2;
        }
        return max / 4 - 1 + (max % 4 == 0 ? 0 : 1);
    }

    private void showIcon(CardType ccType) {
        // Only AMEX, VISA and MASTERCARD get their own icon; every other type shows the UNKNOWN
        // icon.
        if (ccType.equals(CardType.AMEX) || ccType.equals(CardType.VISA) || ccType.equals(CardType.MASTERCARD)) {
            getViewState().showCcIcon(ccType);
        } else {
            getViewState().showCcIcon(CardType.UNKNOWN);
        }
    }

    public void cardScanned(io.card.payment.CreditCard scanResult) {
        // The scanned number and expiry are pushed into the view fields, which then run through
        // the usual change callbacks. The expiry is written as "MM/YY" from the month and the year
        // mod 100; for example, month 7 of 2026 gives "07/26".
        cardScanned = true;
        getViewState().setCCNumber(scanResult.cardNumber);
        getViewState().setExpiryDate(String.format("%02d/%s", scanResult.expiryMonth, String.valueOf(scanResult.expiryYear % 100)));
    }

}
