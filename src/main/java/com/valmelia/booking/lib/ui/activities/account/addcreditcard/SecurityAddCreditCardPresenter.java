/*
 * Runs the card-registration flow through an external secure payment screen. startCardRegistration
 * reads the current user's contact id, email and phone, splits the phone into country code and
 * number, and asks the view to open the registration screen. The outcome returns through
 * onAddCardSuccess, declined or error. A successful result with both card details and consumer is
 * turned into a token-based CreditCard and posted through the web client. On success that card
 * becomes the default credit payment. init must run before any other call, since every path uses
 * the services it stores.
 */
package com.valmelia.booking.lib.ui.activities.account.addcreditcard;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.CreditCardType;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.PhoneWithCountryCode;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.PaymentKt;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.payment.models.PaymentCardDetails;
import com.valmelia.booking.payment.models.PaymentConsumer;
import com.valmelia.booking.payment.models.PaymentSuccess;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class SecurityAddCreditCardPresenter extends MvpPresenter<SecurityAddCreditCardView> {

    /**
     * The card end date arrives as "MMYY" with no separator: the month is at index 0..1 and the
     * year at 2..3.
     */
    private static final int MONTH_LENGTH = 2;
    private static final int SEPARATOR_LENGTH = 0;
    private static final int YEAR_LENGTH = 2;
    /**
     * Joins the card token and the consumer token into one stored token, so "A" and "B" become
     * "A_:_B".
     */
    private static final String TOKENS_DIVIDER = "_:_";

    private WsClient wsClient;
    private CreditCardManager creditCardManager;
    private BookingPropertiesProvider propertiesProvider;
    private LoginManager loginManager;


    public void init(WsClient wsClient, CreditCardManager creditCardManager, BookingPropertiesProvider propertiesProvider, LoginManager loginManager) {
        this.wsClient = wsClient;
        this.creditCardManager = creditCardManager;
        this.propertiesProvider = propertiesProvider;
        this.loginManager = loginManager;
    }

    public void onAddCardSuccess(PaymentSuccess result) {
        // An incomplete result is logged and dropped; the view is not told, so it gets neither
        // success nor error.
        if (!isValidJudoResult(result)) {
            ApplicationLog.e(getClass().getSimpleName(), "Judo result is not valid, save is unable");
            return;
        }
        CreditCard creditCard = createCreditCardFromPaymentSuccess(result);
        // Errors are shown as a generic secure error. Both outcomes log a "saveCard" event without
        // a way-of-input tag.
        wsClient.addCreditCard(creditCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result1 -> {
                            creditCardManager.setDefaultCreditCard(result1);
                            BookingBusinessLogic.setDefaultPaymentType(PaymentType.CREDIT);
                            getViewState().onSuccess();
                            ApplicationEvents.logEvent("saveCard", new ParametersBuilder()
                                    .put("type", FormatUtilities.formatCreditCardType(creditCard.getType()))
                                    .put("success", "true")
                                    .build());
                        },
                        throwable -> {
                            getViewState().showSecureError();
                            ApplicationEvents.logEvent("saveCard", new ParametersBuilder()
                                    .put("type", FormatUtilities.formatCreditCardType(creditCard.getType()))
                                    .put("success", "false")
                                    .build());

                        }
                );

    }

    private boolean isValidJudoResult(PaymentSuccess result) {
        return result != null && result.getCardDetails() != null && result.getConsumer() != null;
    }

    /**
     * Holder name falls back to the logged-in user's name when the card carries none. A negative
     * card type maps to UNKNOWN. Billing address and postcode are blank, and the card is flagged
     * as saved and 3DS v2.
     */
    private CreditCard createCreditCardFromPaymentSuccess(PaymentSuccess result) {
        PaymentCardDetails cardDetails = result.getCardDetails();
        PaymentConsumer consumer = result.getConsumer();
        Calendar calendar;
        CreditCard creditCard = new CreditCard();
        if (cardDetails != null && consumer != null) {
            creditCard.setCardToken(cardDetails.getToken() + TOKENS_DIVIDER + consumer.getConsumerToken());
            creditCard.setNumber(cardDetails.getLastFour());
            calendar = getExpiryDateFromString(cardDetails.getEndDate());
            creditCard.setExpirationDate(calendar.getTime());
            creditCard.setType(cardDetails.getType() >= 0 ? PaymentKt.toCreditCardType(cardDetails.getType()) : CreditCardType.UNKNOWN);
        }
        creditCard.setHolderName(null != cardDetails && cardDetails.getCardHolderName() != null ? cardDetails.getCardHolderName() : loginManager.getCurrentUser().getName());
        creditCard.setConsumerReference(propertiesProvider.getPaymentConsumerReference());
        creditCard.setSave(true);
        creditCard.setBillingAddress("");
        creditCard.setPostcode("");
        creditCard.setReceiptId(result.getReceiptId());
        creditCard.set3dsV2(true);
        return creditCard;
    }

    @NonNull
    private Calendar getExpiryDateFromString(String expiryDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, getMonth(expiryDate));
        calendar.set(Calendar.YEAR, getYear(expiryDate));
        return calendar;
    }

    private int getYear(String expiryDate) {
        // With SEPARATOR_LENGTH 0 this is substring(2, 4), so "0726" gives 2000 + 26 = 2026.
        return 2000 + Integer.valueOf(expiryDate.substring(2 + SEPARATOR_LENGTH, 2 + SEPARATOR_LENGTH + YEAR_LENGTH));
    }

    private int getMonth(String expiryDate) {
        // Month "00" would give -1 and is not rejected here; the lenient Calendar rolls it into
        // the previous year.
        return Integer.valueOf(expiryDate.substring(0, MONTH_LENGTH)) - 1;          // java.util.Calendar month starts with 0
    }

    public void startCardRegistration() {
        // take(1) uses only the current user value and then unsubscribes, so later user updates do
        // not reopen the screen.
        loginManager.getCurrentUserAsObservable()
                .take(1)
                .subscribe(
                        userDetails -> {
                            // Both stay null when the user has no phone. The code stays null when
                            // the parser finds no country.
                            String phoneCode = null;
                            String phone = null;
                            if (userDetails.getPhone() != null) {
                                CountryCodeHelper countryCodeHelper = Injector.getInstance().inject(CountryCodeHelper.class);
                                PhoneWithCountryCode phoneModel = countryCodeHelper.parse(userDetails.getPhone());
                                if (phoneModel.getCountryCode() != null) {
                                    phoneCode = phoneModel.getCountryCode().getPhoneCode();
                                }
                                phone = phoneModel.getPhone();
                            }
                            // A missing contact id is passed as an empty string rather than null.
                            getViewState().openSecureRegistrationActivity(ExtensionsUtilsKt.toStringOrEmpty(userDetails.getContactId()), userDetails.getEmail(), phoneCode, phone);
                        }
                );
    }

    public void declined(String reason) {
        getViewState().showDeclined(reason);
    }

    public void error() {
        getViewState().showSecureError();
    }
}
