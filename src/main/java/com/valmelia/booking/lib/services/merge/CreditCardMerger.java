/*
 * Stores server credit cards for the current account. A matched card is written over its stored
 * row when it differs, a server-only card is matched by account and remote id before
 * createOrUpdate, and stored cards missing from the server are deleted unless flagged as the
 * default account card. The public constructor sets the helper directly, so ContactMerger can use
 * it without init.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.stmt.SelectArg;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardMerger extends AbstractMerger<CreditCard> {

  private static final int UPDATE_MASK = 16;

  @Override
  protected int getUpdateMask() {
    return UPDATE_MASK;
  }

  protected CreditCardMerger() {
    super(CreditCard.class);
  }

  public CreditCardMerger(BookingDataBaseHelper dataBaseHelper) {
    this();
    this.dataBaseHelper = dataBaseHelper;
  }

  @Override
  public void merge(CreditCard dbEntity, CreditCard serverEntity) throws SQLException {
    // dbEntity may be null when called from ContactMerger, and equals(null) then returns false, so
    // the card is written.
    if (!serverEntity.equals(dbEntity)) {
      // Account id, and local id when a stored row exists, are set so createOrUpdate targets that row.
      serverEntity.setAccountId(getDao().getCurrentAccountId());
      if (dbEntity != null) {
        serverEntity.setLocalId(dbEntity.getLocalId());
      }

      getDao().createOrUpdate(serverEntity);
    }
  }

  @Override
  public void processDbOnly(List<CreditCard> dbOnly) throws SQLException {
    List<CreditCard> cardsForDelete = new ArrayList<>();
    for (CreditCard creditCard : dbOnly) {
      // A default account card survives even when the server no longer lists it.
      if (!creditCard.isDefaultAccountCreditCard()) {
        cardsForDelete.add(creditCard);
      }
    }

    // delete is called even when the list is empty.
    getDao().delete(cardsForDelete);
    updateCode();
  }

  @Override
  public void processServerOnly(List<CreditCard> server) throws SQLException {
    if (Utilities.isNullOrEmpty(server))
      return;

    // One map is reused and cleared on each pass.
    Map<String, Object> query = new HashMap<>(2);

    for (CreditCard creditCard : server) {
      query.clear();
      creditCard.setRemoteId(creditCard.getRemoteId());
      creditCard.setAccountId(getDao().getCurrentAccountId());
      query.put("account_id", new SelectArg(creditCard.getAccountId()));
      query.put("remote_id", new SelectArg(creditCard.getRemoteId()));
      // The first stored match lends its local id, so createOrUpdate updates that row instead of
      // inserting a duplicate. For example, a stored card with remote id 5 and local id 12 gives a
      // server card with remote id 5 local id 12.
      List<CreditCard> cards = getDao().queryForFieldValues(query);

      if (!Utilities.isNullOrEmpty(cards)) {
        creditCard.setLocalId(cards.get(0).getLocalId());
      }

      getDao().createOrUpdate(creditCard);
    }
  }
}
