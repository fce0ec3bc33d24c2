/*
 * Wraps the credit card DAO obtained from the database helper for lookups, saves, default
 * selection and deletion. Each method that uses the DAO logs SQL failures and recovers from them:
 * lookups return null or an empty list, and writes are silently skipped. saveCreditCard first
 * looks for an already stored matching card and copies its ids onto the incoming card, so
 * createOrUpdate updates that row instead of inserting a new one. setDefaultCreditCard routes
 * every write through saveCreditCard, so the same id reuse applies when it clears the old defaults
 * and marks the new one.
 */
package com.valmelia.booking.lib.services;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.CreditCardDao;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import rx.Observable;

@Singleton
public class CreditCardManager {
    private static final String TAG = StringUtilities.tag(CreditCardManager.class);
    private BookingDataBaseHelper dataBaseHelper;

    @Inject
    CreditCardManager(BookingDataBaseHelper dataBaseHelper) {
        this.dataBaseHelper = dataBaseHelper;
    }

    /**
     * Returns whatever queryByRemote yields for the id, or null when the DAO cannot be obtained or
     * the query fails.
     */
    public CreditCard getCreditCard(Long remoteId) {
        try {
            return ((CreditCardDao) dataBaseHelper.getDao(CreditCard.class)).queryByRemote(remoteId);
        } catch (SQLException e) {
            ApplicationLog.w(TAG, e);
            return null;
        }
    }

    /**
     * On SQLException this returns Collections.emptyList(), which is immutable, so callers must
     * not add to the result.
     */
    public List<CreditCard> getCreditCards() {
        try {
            return  ((CreditCardDao) dataBaseHelper.getDao(CreditCard.class)).get3dsv2CreditCards();
        } catch (SQLException e) {
            ApplicationLog.w(TAG, e);
            return Collections.emptyList();
        }
    }

    /**
     * Synchronized so that two saves on this singleton cannot interleave between the lookup and
     * createOrUpdate. A null card is ignored without logging.
     */
    public synchronized void saveCreditCard(CreditCard creditCard) {
        if (creditCard != null) {
            try {
                CreditCardDao dataBase = (CreditCardDao) dataBaseHelper.getDao(CreditCard.class);
                // reuse the ids of an already stored matching card
                List<CreditCard> possibleCards = dataBase.createSelectHelper()
                        .param("card_number", creditCard.getNumber())
                        .param("account_id", dataBase.getCurrentAccountId())
                        .param("remote_id", creditCard.getRemoteId())
                        .query();
                // When matches exist, only the first one is used. Its remote and local ids
                // overwrite the incoming card's ids, so the write below targets that stored row.
                if (!Utilities.isNullOrEmpty(possibleCards)) {
                    CreditCard toExchange = possibleCards.get(0);
                    creditCard.setRemoteId(toExchange.getRemoteId());
                    creditCard.setLocalId(toExchange.getLocalId());
                }
                // The account id is always replaced with the current account before writing,
                // whatever the card carried.
                creditCard.setAccountId(dataBase.getCurrentAccountId());
                dataBase.createOrUpdate(creditCard);
            } catch (SQLException e) {
                ApplicationLog.e(TAG, "error", e);
            }
        }
    }

    /**
     * Clears the flag on each of the current account's cards and then sets it on the given card,
     * in that order. Reversing the order would let the loop clear the new default again if that
     * card is already stored. Each save swallows its own SQL errors. A null card passes the loop
     * and then throws NullPointerException at setUseAsDefault, which is not caught here.
     */
    public void setDefaultCreditCard(CreditCard creditCard) {
        try {
            CreditCardDao dbDao = (CreditCardDao) dataBaseHelper.getDao(CreditCard.class);
            for (CreditCard card : dbDao.queryAllForCurrentAccount()) {
                card.setUseAsDefault(false);
                saveCreditCard(card);
            }
            creditCard.setUseAsDefault(true);
            saveCreditCard(creditCard);
        } catch (SQLException e) {
            ApplicationLog.w(TAG, e);
        }
    }

    /**
     * Delegates to the helper; nothing runs until the returned Observable is subscribed.
     */
    public Observable<Integer> deleteCreditCard(CreditCard card) {
        return dataBaseHelper.deleteCreditCard(card);
    }

    public CreditCard getDefaultAccountCreditCard(){
        return dataBaseHelper.getDefaultAccountCreditCard();
    }

    public CreditCard getDefaultCreditCard() {
        return dataBaseHelper.getDefaultCreditCard();
    }

    public boolean isCardExists(CreditCard creditCard) {
        return dataBaseHelper.isCardExists(creditCard);
    }
}
