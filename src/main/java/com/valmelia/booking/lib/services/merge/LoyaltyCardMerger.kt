/*
 * Supplies the update mask 16 for loyalty cards and deletes the cards found only in the database
 * through dao before calling updateCode.
 */
package com.valmelia.booking.lib.services.merge

import com.valmelia.booking.lib.model.LoyaltyCard

class LoyaltyCardMerger : AbstractMerger<LoyaltyCard>(LoyaltyCard::class.java) {
    override fun getUpdateMask(): Int {
        return 16
    }

    override fun processDbOnly(dbOnlyEntities: MutableList<LoyaltyCard>) {
        dao.delete(dbOnlyEntities)
        updateCode()
    }
}
