// Stand-in for card.io's io.card.payment.CardType (io.card:android-sdk, whose classes fail JVM
// verification under Robolectric): the card brand told by the number's first digits.
package io.card.payment;

public enum CardType {
    AMEX, MASTERCARD, VISA, UNKNOWN;

    /** AMEX 34/37, VISA 4, MASTERCARD 51-55 and 2221-2720; anything else (or null) UNKNOWN. */
    public static CardType fromCardNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (digits.startsWith("34") || digits.startsWith("37")) return AMEX;
        if (digits.startsWith("4")) return VISA;
        if (digits.length() >= 2) {
            int two = Integer.parseInt(digits.substring(0, 2));
            if (two >= 51 && two <= 55) return MASTERCARD;
        }
        if (digits.length() >= 4) {
            int four = Integer.parseInt(digits.substring(0, 4));
            if (four >= 2221 && four <= 2720) return MASTERCARD;
        }
        return UNKNOWN;
    }
}
