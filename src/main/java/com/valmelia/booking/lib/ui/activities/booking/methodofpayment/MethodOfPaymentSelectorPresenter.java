/*
 * Decides which payment options the selector shows and which one is marked, and reacts to the
 * user's choices. The fragment first calls init with the card manager and properties provider,
 * then onViewCreated with the current method. Credit cards are loaded off the main thread and
 * shown before any card is marked. After a card is added, onCreditCardCreated reloads the list and
 * selects the default card. Every view call goes through getViewState.
 */
package com.valmelia.booking.lib.ui.activities.booking.methodofpayment;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class MethodOfPaymentSelectorPresenter extends MvpPresenter<MethodOfPaymentSelectorView> {

    /**
     * Null until init runs; both fields are used by onViewCreated and by the selection and
     * add-card handlers.
     */
    private CreditCardManager creditCardManager;
    private BookingPropertiesProvider bookingPropertiesProvider;

    public void init(CreditCardManager creditCardManager, BookingPropertiesProvider bookingPropertiesProvider) {
        this.creditCardManager = creditCardManager;
        this.bookingPropertiesProvider = bookingPropertiesProvider;
    }

    protected Observable<List<CreditCard>> loadCreditCards() {
        // The card manager is called on an IO thread, and results come back on the main thread,
        // where the view is updated.
        return Observable.fromCallable(() -> {
            return creditCardManager.getCreditCards();
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    public void onViewCreated(@Nullable PaymentMethod paymentMethod) {
        List<PaymentType> availablePayments = BookingBusinessLogic.getAvailablePayments();
        // Credit counts as available only when the list is non-empty and contains CREDIT; a null
        // list therefore disables cards.
        boolean isCreditAvailable = CollectionUtils.isNotEmpty(availablePayments) && availablePayments.contains(PaymentType.CREDIT);
        if (isCreditAvailable) {
            loadCreditCards().subscribe(creditCards -> {
                getViewState().showCreditCards(creditCards);
                // The card is marked inside the callback, after showCreditCards has built the
                // rows; marking it earlier would find no row to select.
                if (paymentMethod != null && paymentMethod.getPaymentType() == PaymentType.CREDIT) {
                    getViewState().setCreditCardSelected(paymentMethod.getCreditCard());
                }
            }, throwable -> ApplicationLog.e("MethodOfPaymentSelector", "Failed to load credit cards", throwable));
        }
        if (paymentMethod != null) {
            // Cash and account are marked immediately. A CREDIT method is handled only in the
            // asynchronous callback above, and only when credit is available.
            if (paymentMethod.getPaymentType() == PaymentType.CASH) {
                getViewState().setCashSelected();
            } else if (paymentMethod.getPaymentType() == PaymentType.ACCOUNT_TYPE) {
                getViewState().setAccountSelected();
            }
        }
        showPayments(availablePayments, isCreditAvailable);
        // The fee text is shown only when the warning flag is on and the string resource is
        // non-empty; otherwise it stays hidden.
        if (bookingPropertiesProvider.isAdditionalChargeWarningShown()) {
            final String feeDisclaimer = FormatUtilities.getString(R.string.method_of_payment_fee_information);
            if (StringUtils.isNotEmpty(feeDisclaimer)) {
                getViewState().setFeeInformationText(feeDisclaimer);
                getViewState().setFeeInformationVisible(true);
            } else {
                getViewState().setFeeInformationVisible(false);
            }
        } else {
            getViewState().setFeeInformationVisible(false);
        }
    }


    public void showPayments(List<PaymentType> availablePayments, boolean isCreditAvailable) {
        // Example: for [CASH, CREDIT], account is hidden, cash is shown, and the card list and add
        // button are both shown.
        getViewState().setAccountPaymentTypeVisible(CollectionUtils.isNotEmpty(availablePayments) && availablePayments.contains(PaymentType.ACCOUNT_TYPE));
        getViewState().setCashPaymentTypeVisible(CollectionUtils.isNotEmpty(availablePayments) && availablePayments.contains(PaymentType.CASH));
        getViewState().setCardPaymentTypeVisible(isCreditAvailable);
        getViewState().setAddCardVisible(isCreditAvailable);
    }

    public void onAccountSelected() {
        getViewState().setAccountSelected();
        // The default account card goes to the activity together with the account choice.
        getViewState().onAccountSelected(creditCardManager.getDefaultAccountCreditCard());
    }

    public void onCashSelected() {
        getViewState().setCashSelected();
        getViewState().onCashSelected();
    }

    public void onCreditCardSelect(CreditCard creditCard) {
        getViewState().setCreditCardSelected(creditCard);
        getViewState().onCreditCardSelected(creditCard);
    }

    public void onAddCreditCardClick(String extraId, String email, String countryCode, String phoneNumber) {
        // An empty register id uses the plain editor. Otherwise the secure flow runs with the
        // user's details. The event is logged either way.
        if (bookingPropertiesProvider.getRegisterId().isEmpty()) {
            getViewState().openNewCreditCardEditor();
        } else {
            getViewState().openSecureNewCreditCardEditor(extraId, email, countryCode, phoneNumber);
        }

        EventLogger.logEvent("openAddNewCardScreen",
                new ParametersBuilder()
                        .put("parent", "bookingScreen")
                        .build()
        );
    }

    public void onCreditCardCreated() {
        loadCreditCards().subscribe(creditCards -> {
            getViewState().showCreditCards(creditCards);
            // The default card, which may be the one just added, is marked and also forwarded to
            // the activity through the fragment.
            getViewState().setCreditCardSelected(creditCardManager.getDefaultCreditCard());
        }, throwable -> ApplicationLog.e("MethodOfPaymentSelector", "Failed to reload credit cards", throwable));
    }
}
