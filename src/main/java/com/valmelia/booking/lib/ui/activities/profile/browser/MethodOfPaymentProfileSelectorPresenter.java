/*
 * Drives the profile screen where the user picks a default way to pay: card, cash or account. init
 * stores the card manager, web client and configuration and at once sets whether the payment
 * section is visible, so it must run before anything else. Selections are saved through
 * BookingBusinessLogic and mirrored on the view; card lists are read on an io thread and delivered
 * on the main thread. Card changes go to the server first and update local storage only after that
 * call succeeds.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.utils.ParametersBuilder;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class MethodOfPaymentProfileSelectorPresenter extends MvpPresenter<MethodOfPaymentProfileSelectorView> {
	private CreditCardManager creditCardManager;
	private WsClient wsClient;
	private Configuration configuration;

	/**
	 * Expects s to hold a decimal card id; blank input does nothing, and a card that is not found
	 * locally is dropped by the filter, so the view is only told about cards that exist.
	 */
	public void applyInvalidCard(String s) {
		if(StringUtils.isNotBlank(s)){
			Long id = Long.valueOf(s);

			Observable.fromCallable(() -> creditCardManager.getCreditCard(id))
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .filter(card -> card != null)
					  .subscribe(card -> getViewState().setCreditCardInvalid(card));
		}
	}

	public void init(CreditCardManager creditCardManager, WsClient wsClient, Configuration configuration) {
		this.creditCardManager = creditCardManager;
		this.wsClient = wsClient;
		this.configuration = configuration;

		checkPaymentEnabled();
	}

	/**
	 * Shared by the initial load and the delete flow; the read is deferred until something
	 * subscribes.
	 */
	protected Observable<List<CreditCard>> loadCreditCards() {
		return Observable.fromCallable(() -> creditCardManager.getCreditCards())
						 .subscribeOn(Schedulers.io())
						 .observeOn(AndroidSchedulers.mainThread());
	}

	public void loadPaymentMethods() {
		// Builds the stored default into a PaymentMethod: for CREDIT the default card is attached,
		// for other types no card; with no default, mop stays null and nothing is preselected.
		@Nullable PaymentType defaultPaymentType = BookingBusinessLogic.getDefaultPaymentType();
		PaymentMethod mop = null;
		if (defaultPaymentType != null) {
			switch (defaultPaymentType) {
				case CREDIT:
					mop = new PaymentMethod(PaymentType.CREDIT, creditCardManager.getDefaultCreditCard());
					break;

				default:
					mop = new PaymentMethod(defaultPaymentType, null);
					break;
			}
		}

		loadPaymentMethods(mop);
	}

	public void onAccountSelected() {
		BookingBusinessLogic.setDefaultPaymentType(PaymentType.ACCOUNT_TYPE);
		getViewState().setAccountSelected();
		getViewState().onAccountSelected(creditCardManager.getDefaultAccountCreditCard());
	}

	public void onCashSelected() {
		BookingBusinessLogic.setDefaultPaymentType(PaymentType.CASH);
		getViewState().setCashSelected();
		getViewState().onCashSelected();
	}

	public void onCreditCardDelete(CreditCard card) {
		// Server delete, then local delete, then a fresh card list; any failure along the chain
		// shows a mop error instead.
		wsClient.deleteCreditCard(card).subscribeOn(Schedulers.io())
				.flatMap(response -> creditCardManager.deleteCreditCard(card))
				.flatMap(id -> loadCreditCards())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(cards -> getViewState().showCreditCards(cards),
						   (e) -> getViewState().showMopError(new BookingException(e)));
	}

	public void onCreditCardSelect(CreditCard card) {
		getViewState().showMopProgress();

		// The local default card, the payment type and the analytics event are only updated after
		// the server accepts the card.
		wsClient.setDefaultCreditCard(card)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							   creditCardManager.setDefaultCreditCard(card);
							   BookingBusinessLogic.setDefaultPaymentType(PaymentType.CREDIT);
							   EventLogger.logEvent("ChangeMOPinProfile",
													new ParametersBuilder().put("mop", "Credit Card").build());

							   getViewState().hideMopProgress();
							   getViewState().setCreditCardSelected(card);
							   getViewState().onCreditCardSelected(card);
						   },

						   e -> {
							   getViewState().showMopError((BookingException)e);
							   getViewState().hideMopProgress();
						   });
	}

	public void showPayments(List<PaymentType> availablePayments, boolean cardPaymentsAvailable) {
		// Account and cash options show only if that type is in the list; an empty or null list
		// hides both.
		getViewState().setAccountPaymentTypeVisible(CollectionUtils.isNotEmpty(availablePayments) &&
													 availablePayments.contains(PaymentType.ACCOUNT_TYPE));

		getViewState().setCashPaymentTypeVisible(CollectionUtils.isNotEmpty(availablePayments) &&
												 availablePayments.contains(PaymentType.CASH));

		getViewState().setCardPaymentTypeVisible(cardPaymentsAvailable);
		getViewState().setAddCardVisible(cardPaymentsAvailable);
	}

	public void loadPaymentMethods(@Nullable PaymentMethod mop) {
		List<PaymentType> availablePayments = BookingBusinessLogic.getAvailablePayments();

		// Card options depend on CREDIT being available; when it is not, no card list is loaded at
		// all.
		final boolean cardPaymentsAvailable = CollectionUtils.isNotEmpty(availablePayments) &&
											  availablePayments.contains(PaymentType.CREDIT);

		if (cardPaymentsAvailable) {
			// Marking the default card waits for the list, since the view needs the cards before
			// one can be selected; cash or account selection below is applied at once.
			loadCreditCards().subscribe(cards -> {
				getViewState().showCreditCards(cards);
				if (mop != null && mop.getPaymentType() == PaymentType.CREDIT) {
					getViewState().setCreditCardSelected(mop.getCreditCard());
				}
			});
		}

		if (mop != null) {
			if (mop.getPaymentType() == PaymentType.CASH) {
				getViewState().setCashSelected();
			}
			else if (mop.getPaymentType() == PaymentType.ACCOUNT_TYPE) {
				getViewState().setAccountSelected();
			}
		}

		showPayments(availablePayments, cardPaymentsAvailable);
	}

	private void checkPaymentEnabled() {
		getViewState().setMopVisible(configuration.isPaymentEnabled());
	}

	public void onAddCreditCardClick() {
		getViewState().openNewCreditCardEditor();
	}

	public void onCreditCardCreated() {
		loadPaymentMethods();
	}
}
