/*
 * Applies the server's contact to the current user. merge and processDbOnly do nothing, and
 * processServerOnly uses only the first contact. It copies name, phone and email into the user's
 * details where the server values are non-empty and differ, then merges credit cards, the loyalty
 * card and the default account card, and finally pushes gratuities settings. EverythingMerger
 * always passes an empty stored list, so the contact always arrives as server-only.
 */
package com.valmelia.booking.lib.services.merge;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.GratuitiesSettings;
import com.valmelia.booking.lib.model.LoyaltyCard;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class ContactMerger extends AbstractMerger<Contact> {
  private static final String TAG = StringUtilities.tag(ContactMerger.class);

  /**
   * Same bit as EverythingMerger.CONTACT_MASK, and as CreditCardMerger's mask.
   */
  private static final int UPDATE_MASK = 16;

  @Override
  protected int getUpdateMask() {
    return UPDATE_MASK;
  }

  protected ContactMerger() {
    super(Contact.class);
  }

  @Override
  public void merge(Contact dbEntity, Contact serverEntity) {
  }

  @Override
  public void processDbOnly(List<Contact> contacts) {
  }

  @Override
  public void processServerOnly(List<Contact> contacts) {
    if (contacts.isEmpty())
      return;

    // Contacts after the first are ignored. A null first element skips everything except
    // updateCode.
    Contact serverContact = contacts.get(0);

    if (serverContact != null) {
      //Update current profile data
      LoginManager loginManager = Injector.getInstance().inject(LoginManager.class);
      UserDetails userDetails = loginManager.getCurrentUser();
      // Anonymous profiles keep their details once they have a name and an e-mail (the server's
      // until then), but cards and gratuities below are still merged.
      if (userDetails.getProfile() != Profile.ANONYMOUS || !userDetails.isUserValid()) {
        // wasChanged makes applyProfileChanges run once, and only if a field changed. For example,
        // the same name with a new phone makes one call.
        boolean wasChanged = false;
        String contactName = serverContact.getFullName();
        if (!StringUtilities.isNullOrEmpty(contactName) && !contactName.equals(userDetails.getName())) {
          userDetails.setName(contactName);
          wasChanged = true;
        }
        String contactPhone = serverContact.getAnyValidPhone();
        if (!StringUtilities.isNullOrEmpty(contactPhone) && !contactPhone.equals(userDetails.getPhone())) {
          userDetails.setPhone(contactPhone);
          wasChanged = true;
        }
        String contactEmail = serverContact.getEmail();
        if (!StringUtilities.isNullOrEmpty(contactEmail) && !contactEmail.equals(userDetails.getEmail())) {
          userDetails.setEmail(contactEmail);
          wasChanged = true;
        }
        if (wasChanged) {
          loginManager.applyProfileChanges();
        }
      }

      try {
        List<CreditCard> creditCards;
        // With the flag off, a single card becomes a one-element list, and no card becomes an
        // empty list.
        if (Configuration.getInstance().getBoolean("property_support_multiple_credit_card", false)) {
          creditCards = serverContact.getCreditCards();
        } else {
          creditCards = serverContact.getCreditCard() != null ? Utilities.asList(serverContact.getCreditCard()) : Collections.<CreditCard>emptyList();
        }
        MagentaBaseDao<CreditCard, Long> creditDao = dataBaseHelper.getDao(CreditCard.class);
        // Even an empty server list runs this merge, so every stored card of the account is then
        // passed to processDbOnly.
        processor.merge(CreditCard.class, creditDao.queryAllForCurrentAccount(), creditCards);

        LoyaltyCard card = serverContact.getLoyaltyCard();
        // Stored loyalty cards are left untouched when the server sends no card.
        if (card != null) {
          MagentaBaseDao<LoyaltyCard, Long> cardDao = dataBaseHelper.getDao(LoyaltyCard.class);
          processor.merge(LoyaltyCard.class, cardDao.queryAllForCurrentAccount(), Utilities.asList(card));
        }

        CreditCard defaultCreditCard = serverContact.getDefaultAccountCreditCard();
        if(defaultCreditCard != null){
          // A merger is built directly with the helper instead of through init. queryByRemote may
          // return null, and CreditCardMerger.merge then skips the local id and lets
          // createOrUpdate insert.
          AbstractMerger<CreditCard> cardMerger = new CreditCardMerger(dataBaseHelper);
          cardMerger.merge(creditDao.queryByRemote(defaultCreditCard.getRemoteId()), defaultCreditCard);
        }
      } catch (SQLException e) {
        ApplicationLog.e(TAG, "error", e);
      }
      GratuitiesSettings gratuitiesSettings = serverContact.getGratuitiesSettings();
      if (gratuitiesSettings != null) {
        Injector injector = Injector.getInstance();
        injector.inject(BookingPropertiesProvider.class).setGratuitiesSettings(gratuitiesSettings);
      }
    }
    // updateCode runs even when the first contact is null.
    updateCode();
  }

}
