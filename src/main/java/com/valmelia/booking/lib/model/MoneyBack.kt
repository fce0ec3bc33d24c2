/*
 * Record of a money-back receipt linked to a card number and job, stored in the money_back table
 * and parcelable.
 */
package com.valmelia.booking.lib.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so it can be built without arguments; nullable text fields start
 * as empty strings rather than null, repeatCounts starts at zero, and dateLastAttempt takes the
 * moment of construction.
 */
@Parcelize
@DatabaseTable(daoClass = com.valmelia.booking.lib.store.database.MoneyBackDao::class, tableName = "money_back")
class MoneyBack(
        @DatabaseField(columnName = "receipt_id") var receiptId: String? = "",
        @DatabaseField(columnName = "receipt_amount") var receiptAmount: String? = "",
        @DatabaseField(columnName = "card_number") var cardNumber: String? = "",
        @DatabaseField(columnName = "job_id") var jobId: Long? = 0L,
        @DatabaseField(columnName = "repeat_counts") var repeatCounts: Int = 0,
        @DatabaseField(columnName = "comment") var comment: String? = "",
        @DatabaseField(columnName = "date_last_attempt") var dateLastAttempt: java.util.Date = Date()
) : AbstractStorableEntity(){}
