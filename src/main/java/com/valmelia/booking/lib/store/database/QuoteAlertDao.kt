/*
 * Reads quote alerts stored for one customer through ORMLite. The single query method is blocking
 * and runs on the caller's thread, so it should be kept off the main thread.
 */
package com.valmelia.booking.lib.store.database

import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTableConfig
import com.valmelia.booking.lib.model.QuoteAlertEntity
import java.sql.SQLException

class QuoteAlertDao : MagentaBaseDao<QuoteAlertEntity, String> {
    @Throws(SQLException::class)
    constructor(dataClass: Class<QuoteAlertEntity>) : super(dataClass)

    @Throws(SQLException::class)
    constructor(connectionSource: ConnectionSource, dataClass: Class<QuoteAlertEntity>) : super(connectionSource, dataClass)

    @Throws(SQLException::class)
    constructor(connectionSource: ConnectionSource, tableConfig: DatabaseTableConfig<QuoteAlertEntity>) : super(connectionSource, tableConfig)

    /**
     * The account id is matched against the customer_id column, and every matching row is
     * returned. ORMLite gives an empty list rather than null when no rows match.
     */
    fun getAllQuoteAlertsForAccount(accountId: String): List<QuoteAlertEntity>? {
        val queryBuilder = queryBuilder()
        queryBuilder.where().eq("customer_id", accountId)
        return queryBuilder.query()
    }
}
