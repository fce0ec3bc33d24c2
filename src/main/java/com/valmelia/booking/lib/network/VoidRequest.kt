/*
 * Read-only holder for the nullable fields of a void request, each set from the constructor.
 */
package com.valmelia.booking.lib.network

import java.math.BigDecimal

class VoidRequest(
    cardNumber: String?,
    jobId: Long?,
    receipt: String?,
    amount: BigDecimal?,
    comment: String?
) {
    val cardNumber = cardNumber
    val jobId = jobId
    val receipt = receipt
    val amount = amount
    val comment = comment
}
