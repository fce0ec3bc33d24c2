package com.valmelia.booking.payment.models

/**
 * The name starts the payment reference of a transaction.
 */
enum class CardTransactionType {
    REGISTRATION,
    PREAUTH,
    PREPAY
}
