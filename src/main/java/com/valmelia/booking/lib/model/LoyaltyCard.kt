/*
 * Loyalty card stored in the loyalty_card table through its DAO and parcelable through Parcelize;
 * every column defaults to an empty string or zero, so it can be built without arguments.
 */
package com.valmelia.booking.lib.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import kotlinx.android.parcel.Parcelize

@DatabaseTable(daoClass = com.valmelia.booking.lib.store.database.LoyaltyCardDao::class, tableName = "loyalty_card")
@Parcelize
class LoyaltyCard(
        @DatabaseField(columnName = "card_number") var number: String = "",
        @DatabaseField(columnName = "card_balance") var balance: Double = 0.0,
        @DatabaseField(columnName = "card_name") var programName: String = "",
        @DatabaseField(columnName = "card_description") var programDescription: String = "",
        @DatabaseField(columnName = "minimum_payment") var minimumPayment: Double = 0.0
) : AbstractStorableEntity()
