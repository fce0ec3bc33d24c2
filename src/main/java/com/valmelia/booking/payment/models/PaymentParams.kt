/*
 * Immutable bundle of one card payment request: the card token and type, transaction type,
 * consumer reference, price and optional holder, address, contact and job details.
 */
package com.valmelia.booking.payment.models

data class PaymentParams(
    val transactionType: CardTransactionType,
    val consumerReference: String,
    val billingAddress: String?,
    val cardToken: String,
    val cardHolderName: String?,
    val is3dsV2: Boolean,
    val cardType: JudoCardType,
    val lastFour: String?,
    val cardAddress: CardAddress?,
    val expirationDate: String?,
    val postCode: String?,
    val countryCode: String?,
    val mobileNumber: String?,
    val emailAddress: String?,
    val priceForPayment: Double,
    val jobId: Long?,
)
