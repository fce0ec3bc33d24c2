package com.valmelia.booking.lib.model;

/**
 * Method of payment. code is the number the server uses ("mop", "accountMops[].id") and the one
 * kept in preferences; the database and parcels keep the ordinal, so append new constants.
 */
public enum PaymentType {
    ACCOUNT_TYPE(1),
    CREDIT(2),
    CASH(3),
    PAYPAL(4),
    WEB(5);

    private final int code;

    PaymentType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static PaymentType lookup(int code) {
        for (PaymentType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
