/*
 * Maps one row of the ORMLite unconfirmed_quote table, handled through QuoteAlertDao, linking a
 * payment reference to a customer and a booking.
 */
package com.valmelia.booking.lib.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.valmelia.booking.lib.store.database.QuoteAlertDao

@DatabaseTable(daoClass = QuoteAlertDao::class, tableName = "unconfirmed_quote")
class QuoteAlertEntity() {
    /**
     * The payment reference is the table's id column, so each reference identifies at most one
     * row.
     */
    @DatabaseField(columnName = "your_payment_reference", id = true)
    var yourPaymentReference: String? = null

    @DatabaseField(columnName = "customer_id")
    var customerId: String? = null

    @DatabaseField(columnName = "booking_id")
    var bookingId: Long? = null

    constructor(yourPaymentReference: String?, customerId: String, bookingId: Long?) : this() {
        this.yourPaymentReference = yourPaymentReference
        this.customerId = customerId
        this.bookingId = bookingId
    }
}
