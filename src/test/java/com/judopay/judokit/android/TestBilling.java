package com.judopay.judokit.android;

import com.judopay.judokit.android.api.model.response.CardToken;

/** The payment stand-in's test hook: approve (registering the given card), or decline again with null. */
public final class TestBilling {
    private TestBilling() {
    }

    public static void approve(CardToken card) {
        JudoBilling.approvedCard = card;
    }
}
