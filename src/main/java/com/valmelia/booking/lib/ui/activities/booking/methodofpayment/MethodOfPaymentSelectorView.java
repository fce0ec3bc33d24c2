/*
 * Declares the calls a presenter makes on the payment-method selector: showing cards, opening a
 * card editor, marking cash, account or card as chosen, toggling options and fee details, and
 * flagging a card invalid.
 */
package com.valmelia.booking.lib.ui.activities.booking.methodofpayment;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.model.CreditCard;

import java.util.List;

/**
 * Extending MvpView lets the view-state class record and replay each of these calls.
 */
public interface MethodOfPaymentSelectorView extends MvpView {

    void showCreditCards(List<CreditCard> cardsList);

    void openNewCreditCardEditor();

    void openSecureNewCreditCardEditor(String extraId, String email, String countryCode, String phoneNumber);

    void setCreditCardSelected(CreditCard card);

    void setCashSelected();

    void setAccountSelected();

    void onCashSelected();

    void onAccountSelected(CreditCard card);

    void onCreditCardSelected(CreditCard card);

    void setAddCardVisible(boolean visible);

    void setFeeInformationVisible(boolean visible);

    void setCashPaymentTypeVisible(boolean visible);

    void setCardPaymentTypeVisible(boolean visible);

    void setAccountPaymentTypeVisible(boolean visible);

    void setFeeInformationText(String feeMessage);

    void setCreditCardInvalid(CreditCard card);
}
