// Part of the stand-in for JudoKit (com.judopay:judokit-android, not served), a card-payment
// billing service: its answers to card registrations (JudoActivity) and to token payments and
// pre-authorisations (LocalJudoApiService) are "Declined".
//
// Test hook: test code, and only test code, may make it approve by setting approvedCard from a test
// class in this package (com.judopay.judokit.android), and should set it back to null afterwards.
// Nothing in the app or the stand-ins sets it; there is no setting or start flag for it.
package com.judopay.judokit.android;

import com.judopay.judokit.android.api.model.response.CardToken;

import java.util.concurrent.atomic.AtomicLong;

final class JudoBilling {
    /** Null: every answer is declined. Otherwise approved, and a card registration registers this card. */
    static volatile CardToken approvedCard;

    private static final AtomicLong lastReceiptId = new AtomicLong(100000000L);

    private JudoBilling() {
    }

    static String nextReceiptId() {
        return Long.toString(lastReceiptId.incrementAndGet());
    }
}
