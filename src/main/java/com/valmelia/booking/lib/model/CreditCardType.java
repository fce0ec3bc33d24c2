/*
 * Enumerates card brands, each with a fixed integer code that code() returns, separate from the
 * ordinal used when serializing cards.
 */
package com.valmelia.booking.lib.model;

public enum CreditCardType {
    AMEX(1),
    MASTERCARD(2),
    VISA_DELTA(4),
    DISCOVER(5),
    DINERS_CLUB(6),
    JCB(7),
    CHIP_AND_PIN(8),
    CHINA_UNION_PAY(9),
    UNKNOWN(0);

    private int code;

    CreditCardType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
