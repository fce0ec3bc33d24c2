/*
 * Blocks booking creation when the booking properties require a credit card and the card manager
 * holds none. The failure is reported as a ValidationException carrying the single code
 * ERROR_B_CREDIT_CARD_REQUIRED, which ExceptionRenderer maps to the message_no_credit_card text.
 */
package com.valmelia.booking.lib.decorators.booking;

import com.google.inject.Inject;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.LoginManager;

import org.apache.commons.collections4.CollectionUtils;

public class CreditCardPolicy implements BookingCreationPolicy {

    @Inject
    private LoginManager loginManager;

    @Inject
    private CreditCardManager cardManager;

    @Inject
    protected BookingPropertiesProvider propertiesProvider;

    @Override
    public void check() throws ValidationException {
        // Because of the short-circuit, the card list is only fetched when a card is required; a
        // null list counts as empty, the same as an empty one.
        boolean noCard = propertiesProvider.isCreditCardRequired() &&
                CollectionUtils.isEmpty(cardManager.getCreditCards());
        if (noCard) {
            throw new ValidationException.Builder()
                    .addCode(ValidationException.ERROR_B_CREDIT_CARD_REQUIRED)
                    .build();
        }
    }

    @Override
    public int getOrder() {
        // Returns 20, against 15 in DataConsistencePolicy.
        return 20;
    }
}
