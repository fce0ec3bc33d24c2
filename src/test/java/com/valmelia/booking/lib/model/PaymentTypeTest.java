package com.valmelia.booking.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmelia.booking.lib.utils.Utilities;

import org.junit.Test;

public class PaymentTypeTest {

    @Test
    public void lookupFindsEachCodeAndNullOtherwise() {
        int[] codes = {1, 2, 3, 4, 5};
        PaymentType[] types = {PaymentType.ACCOUNT_TYPE, PaymentType.CREDIT, PaymentType.CASH, PaymentType.PAYPAL, PaymentType.WEB};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(types[i], PaymentType.lookup(codes[i]));
            // the JSON adapters look the same code up through the field
            assertEquals(types[i], Utilities.lookupEnumBy(PaymentType.class, "code", codes[i]));
        }
        // an unset preference (-1) and unknown codes give null, so the account default applies
        assertNull(PaymentType.lookup(-1));
        assertNull(PaymentType.lookup(0));
        assertNull(PaymentType.lookup(6));
    }
}
