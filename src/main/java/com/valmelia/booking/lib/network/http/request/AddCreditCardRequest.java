package com.valmelia.booking.lib.network.http.request;

import com.valmelia.booking.lib.model.CreditCard;

/**
 * A copy of the card to add, written by the same adapter as CreditCard.
 */
public class AddCreditCardRequest extends CreditCard {

    public AddCreditCardRequest(CreditCard creditCard) {
        super(creditCard);
    }
}
