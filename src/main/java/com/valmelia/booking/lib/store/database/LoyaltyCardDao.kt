/*
 * Looks up the loyalty card for the current account through an ORMLite query built on the base
 * DAO. The getter runs a fresh query on every read, so nothing is cached between calls.
 */
package com.valmelia.booking.lib.store.database

import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTableConfig
import com.valmelia.booking.lib.model.LoyaltyCard
import java.sql.SQLException

internal class LoyaltyCardDao : MagentaBaseDao<LoyaltyCard, Long> {

    @Throws(SQLException::class)
    constructor(dataClass: Class<LoyaltyCard>) : super(dataClass)
    @Throws(SQLException::class)
    constructor(connectionSource: ConnectionSource, dataClass: Class<LoyaltyCard>) : super(connectionSource, dataClass)
    @Throws(SQLException::class)
    constructor(connectionSource: ConnectionSource, tableConfig: DatabaseTableConfig<LoyaltyCard>) : super(connectionSource, tableConfig)

    /**
     * Sorting by _id ascending and taking the first row returns the oldest stored card for
     * currentAccountId, or null when that account has none. For example, with rows _id 7 and 3,
     * the card with _id 3 is returned.
     */
    val activeCard: LoyaltyCard?
        get() {
            val queryBuilder = queryBuilder()
            queryBuilder.orderBy("_id", true)
            // SelectArg sends the account id as a bound query argument instead of inlining it into
            // the SQL.
            queryBuilder.where().eq("account_id", SelectArg(currentAccountId))

            return queryBuilder.queryForFirst()
        }
}
