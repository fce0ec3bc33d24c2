/*
 * Wraps the ORMLite DAO for MoneyBack rows in RxJava 1 Observables. Each Observable is cold: the
 * database call runs only when a subscriber subscribes, on that subscriber's thread unless a
 * scheduler is applied. A SQLException thrown inside the callable reaches the subscriber as
 * onError rather than being thrown to the caller.
 */
package com.valmelia.booking.lib.store.database

import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTableConfig
import com.valmelia.booking.lib.model.MoneyBack
import rx.Observable
import java.sql.SQLException

internal open class MoneyBackDao : MagentaBaseDao<MoneyBack, Long> {

    @Throws(SQLException::class)
    constructor(dataClass: Class<MoneyBack>?) : super(dataClass)
    @Throws(SQLException::class)
    constructor(connectionSource: ConnectionSource?, dataClass: Class<MoneyBack>?) : super(connectionSource, dataClass)
    @Throws(SQLException::class)
    constructor(connectionSource: ConnectionSource?, tableConfig: DatabaseTableConfig<MoneyBack>?) : super(connectionSource, tableConfig)

    override fun create(data: MoneyBack): Int {
        return super.create(data)
    }

    override fun delete(data: MoneyBack): Int {
        return super.delete(data)
    }

    /**
     * Because this getter builds a new Observable on each read, each subscription re-queries the
     * whole table and sees current rows. An empty table gives an empty list.
     */
    open val allMoneyBack: Observable<MutableList<MoneyBack>>
        get() = Observable.fromCallable<MutableList<MoneyBack>> { queryForAll() }

    /**
     * Emits the row count reported by create, which goes through the override above.
     */
    fun createMoneyBack(data: MoneyBack): Observable<Int> = Observable.fromCallable { create(data) }

    fun updateMoneyBack(data: MoneyBack): Observable<Int> = Observable.fromCallable { update(data) }

    /**
     * Removes every row whose receipt_id column equals the argument, not just one, and emits the
     * number of rows deleted. The result is 0 when nothing matches.
     */
    fun deleteMoneyBackById(receiptId: String?): Observable<Int> = Observable.fromCallable {
        val deleteBuilder = deleteBuilder()
        deleteBuilder.where().eq("receipt_id", receiptId)
        deleteBuilder.delete()
    }
}
