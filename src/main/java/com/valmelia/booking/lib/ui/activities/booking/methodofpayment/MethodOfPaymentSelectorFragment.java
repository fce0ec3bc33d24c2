/*
 * Screen where the user picks how to pay a booking: account, cash or one of the stored credit
 * cards, with a way to add a new card. Taps go through a single-click filter to
 * MethodOfPaymentSelectorPresenter. The presenter answers through this fragment's view methods,
 * which toggle visibility and selection marks and forward each choice to the hosting
 * MethodOfPaymentSelectorActivity. Adding a card starts in the presenter. It chooses either the
 * plain editor, launched through an activity-result launcher, or the secure flow inherited from
 * SecureAddCardFragment. Both paths end in a reload of the card list.
 */
package com.valmelia.booking.lib.ui.activities.booking.methodofpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.MoneyBackService;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.AddCreditCardActivity;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardPresenter;
import com.valmelia.booking.lib.ui.activities.account.addcreditcard.SecurityAddCreditCardView;
import com.valmelia.booking.lib.ui.secure.SecureAddCardFragment;
import com.valmelia.booking.lib.ui.view.CreditCardRow;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.valmelia.booking.payment.CardSecureProvider;
import com.valmelia.booking.payment.exceptions.PaymentException;
import com.valmelia.booking.payment.models.PaymentSuccess;

import java.util.List;

import kotlin.Unit;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

public class MethodOfPaymentSelectorFragment extends SecureAddCardFragment implements MethodOfPaymentSelectorView, SecurityAddCreditCardView {

    @InjectPresenter
    MethodOfPaymentSelectorPresenter presenter;

    @InjectPresenter
    SecurityAddCreditCardPresenter securityAddCreditCardPresenter;

    @Inject
    CreditCardManager creditCardManager;

    @Inject
    WsClient wsClient;

    @Inject
    BookingPropertiesProvider bookingPropertiesProvider;

    @Inject
    LoginManager loginManager;

    @Inject
    CardSecureProvider cardSecureProvider;

    @Inject
    MoneyBackService moneyBackService;

    /**
     * Filled by injectViews from the inflated layout; null until onCreateView has run.
     */
    private ViewGroup accountContainer, cashContainer, creditCardsWrapper, creditCardsContainer;
    private View accountSelectedFlagView, cashSelectedFlagView, addCreditCardView;
    private TextView feeInformationView;

    /**
     * Stays null unless the register id was empty when the view was created.
     */
    private ActivityResultLauncher<Intent> cardRegistrationLauncher;

    private final static String ARG_PAYMENT_METHOD = "arg_payment_method";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // May be null when the fragment was built without the argument; the presenter accepts a
        // null method and then marks nothing as selected.
        PaymentMethod paymentMethod = getArguments().getParcelable(ARG_PAYMENT_METHOD);
        presenter.onViewCreated(paymentMethod);
        // The security presenter gets its services here, after onCreateView has already
        // initialised the main presenter.
        securityAddCreditCardPresenter.init(wsClient, creditCardManager, bookingPropertiesProvider, loginManager);

        if (bookingPropertiesProvider.getRegisterId().isEmpty()) {
            // The launcher is registered only on the path where the presenter will later call
            // openNewCreditCardEditor.
            cardRegistrationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // The plain editor stores the card itself and answers RESULT_OK (no payment result
                // to parse); back leaves the list as it was.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onSuccess();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_method_of_payment_selector, container, false);
        // init must come before onViewCreated, because presenter.onViewCreated reads the
        // properties provider and the card manager.
        presenter.init(creditCardManager, bookingPropertiesProvider);

        injectViews(view);

        return view;
    }

    private void injectViews(View v) {
        accountContainer = v.findViewById(R.id.account_container);
        accountSelectedFlagView = v.findViewById(R.id.account_selected_flag);
        cashContainer = v.findViewById(R.id.cash_container);
        cashSelectedFlagView = v.findViewById(R.id.cash_selected_flag);
        feeInformationView = v.findViewById(R.id.fee_information);
        creditCardsWrapper = v.findViewById(R.id.credit_cards_wrapper);
        creditCardsContainer = v.findViewById(R.id.credit_cards_container);
        addCreditCardView = v.findViewById(R.id.add_credit_card);

        // applySingleClick sits between each click source and the presenter, so presses reach the
        // presenter filtered rather than raw.
        RxView.clicks(accountContainer)
                .compose(Transformers.applySingleClick())
                .subscribe(click -> presenter.onAccountSelected());

        RxView.clicks(cashContainer)
                .compose(Transformers.applySingleClick())
                .subscribe(click -> presenter.onCashSelected());

        RxView.clicks(addCreditCardView)
                .compose(Transformers.applySingleClick())
                .subscribe(click -> securityAddCreditCardPresenter.startCardRegistration());
    }

    @Override
    public void showCreditCards(List<CreditCard> creditCards) {
        // The container is cleared first because this runs again after a card is added; without
        // it, rows would be duplicated.
        creditCardsContainer.removeAllViews();
        for (CreditCard creditCard : creditCards) {
            CreditCardRow creditCardRow = new CreditCardRow(getContext()).bind(creditCard);
            creditCardsContainer.addView(creditCardRow);
            // Swiping is disabled because this list only selects cards.
            creditCardRow.getSwipeLayout().setSwipeEnabled(false);
            RxView.clicks(creditCardRow.getClickableView())
                    .compose(Transformers.applySingleClick())
                    .subscribe(aVoid -> presenter.onCreditCardSelect(creditCard));
        }
        // Runs after setCardPaymentTypeVisible. An empty list hides the card section even when
        // credit payment is allowed.
        creditCardsWrapper.setVisibility(CollectionUtils.isNotEmpty(creditCards) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAccountSelected(CreditCard defaultCreditCard) {
        ((MethodOfPaymentSelectorActivity) getActivity()).onAccountSelected(defaultCreditCard);
    }

    @Override
    public void onCashSelected() {
        ((MethodOfPaymentSelectorActivity) getActivity()).onCashSelected();
    }

    @Override
    public void onCreditCardSelected(CreditCard creditCard) {
        ((MethodOfPaymentSelectorActivity) getActivity()).onCreditCardSelected(creditCard);
    }

    @Override
    public void setAccountSelected() {
        accountSelectedFlagView.setVisibility(View.VISIBLE);
        cashSelectedFlagView.setVisibility(View.INVISIBLE);
        // Passing null removes any card-row selection the same call sets for a card in
        // setCreditCardSelected.
        CreditCardRow.makeSelected(creditCardsContainer, null);
    }

    @Override
    public void setCashSelected() {
        cashSelectedFlagView.setVisibility(View.VISIBLE);
        CreditCardRow.makeSelected(creditCardsContainer, null);
        accountSelectedFlagView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCreditCardSelected(CreditCard creditCard) {
        // Unlike the account and cash setters, this one also tells the activity. As a result, the
        // initial selection and the post-registration default card reach the activity too.
        CreditCardRow.makeSelected(creditCardsContainer, creditCard);
        cashSelectedFlagView.setVisibility(View.INVISIBLE);
        accountSelectedFlagView.setVisibility(View.INVISIBLE);
        ((MethodOfPaymentSelectorActivity) getActivity()).setCreditCardSelected(creditCard);
    }

    @Override
    public void setAccountPaymentTypeVisible(boolean isAvailable) {
        accountContainer.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCardPaymentTypeVisible(boolean isAvailable) {
        creditCardsWrapper.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCashPaymentTypeVisible(boolean isAvailable) {
        cashContainer.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddCardVisible(boolean isAvailable) {
        addCreditCardView.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFeeInformationVisible(boolean isVisible) {
        feeInformationView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFeeInformationText(String text) {
        // LinkMovementMethod makes links in the HTML disclaimer respond to taps.
        feeInformationView.setMovementMethod(LinkMovementMethod.getInstance());
        feeInformationView.setText(Html.fromHtml(text));
    }

    @Override
    public void openNewCreditCardEditor() {
        if (cardRegistrationLauncher != null) {
            // Result handling is the callback registered in onViewCreated, which calls onSuccess
            // on RESULT_OK.
            cardRegistrationLauncher.launch(AddCreditCardActivity.intent(requireActivity(), false, false));
        }
    }

    @Override
    public void showDeclined(String message) {
        ((MethodOfPaymentSelectorActivity) getActivity()).showError(
                getString(R.string.payment_declined, getDeclinedCardMessage(message))
        );
    }

    @Override
    public void onAddCardDeclined(String message) {
        // Each add-card callback lets the base class handle the event first and then informs the
        // security presenter.
        super.onAddCardDeclined(message);
        securityAddCreditCardPresenter.declined(message);
    }

    private Unit onFailed(PaymentException e) {
        showSecureError();
        return Unit.INSTANCE;
    }

    @Override
    public void showSecureError() {
        ((MethodOfPaymentSelectorActivity) getActivity()).showError(getString(R.string.error_register_card));
    }

    @Override
    public void onAddCardError() {
        super.onAddCardError();
        securityAddCreditCardPresenter.error();
    }

    @Override
    public void onAddCardSuccess(@NotNull PaymentSuccess result) {
        super.onAddCardSuccess(result);
        securityAddCreditCardPresenter.onAddCardSuccess(result);
    }

    @Override
    public void setCreditCardInvalid(CreditCard creditCard) {
        // nothing to do
    }

    /**
     * The payment method travels in the arguments bundle so that it survives recreation;
     * onViewCreated reads it back under the same key.
     */
    public static MethodOfPaymentSelectorFragment newInstance(PaymentMethod paymentMethod) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PAYMENT_METHOD, paymentMethod);
        MethodOfPaymentSelectorFragment fragment = new MethodOfPaymentSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess() {
        // Reloads the cards and selects the default card.
        presenter.onCreditCardCreated();
    }

    @NotNull
    @Override
    public CardSecureProvider getCardSecureProvider() {
        // Gives the inherited secure-registration code the injected provider.
        return cardSecureProvider;
    }

    @NotNull
    @Override
    public MoneyBackService getMoneyBackService() {
        return moneyBackService;
    }

    @Override
    public void openSecureNewCreditCardEditor(String extraId, String email, String countryCode, String phoneNumber) {
        // Calls the base implementation directly. The override below sends this call to the
        // presenter, which calls back here, so calling the override would loop.
        super.openSecureRegistrationActivity(extraId, email, countryCode, phoneNumber);
    }

    @Override
    public void openSecureRegistrationActivity(@NonNull String extraId, @Nullable String email, @Nullable String countryCode, @Nullable String phoneNumber) {
        // The user's details go to the presenter, which opens the plain or the secure editor.
        presenter.onAddCreditCardClick(extraId, email, countryCode, phoneNumber);
    }
}
