package com.valmelia.booking.lib.model

/**
 * An entity kept in the local database: its row id, its id on the server and the account (profile
 * code) the row belongs to.
 */
interface IStorable {
    var localId: Long
    var remoteId: Long?
    var accountId: Int
}
