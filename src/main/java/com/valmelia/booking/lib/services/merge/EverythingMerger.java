/*
 * Top-level merger. merge splits the stored and server snapshots into per-type lists, hands each
 * pair to MergeProcessor and ORs each returned code into updateCode. The mask constants name the
 * bits set by the type mergers shown, for example 4 for bookings and 16 for contacts. Its own mask
 * is 0, and processServerOnly does nothing.
 */
package com.valmelia.booking.lib.services.merge;

import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.model.RatingQuestionType;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class EverythingMerger extends AbstractMerger<Everything> {
  public static final int ADDRESS_MASK = 0x00001;
  public static final int SERVICE_MASK = 0x00002;
  public static final int BOOKING_MASK = 0x00004;
  public static final int REFERENCE_MASK = 0x00008;
  public static final int CONTACT_MASK = 0x00010;
  public static final int EXTRAS_MASK = 0x00020;


  @Override
  protected int getUpdateMask() {
    return 0;
  }

  protected EverythingMerger() {
    super(Everything.class);
  }

  @Override
  public void merge(Everything dbEntity, Everything serverEntity) throws SQLException {
    // The calls run one after another, each with its server-only and db-only steps, so later
    // mergers see rows written by earlier ones. For example, codes 4 and 16 combine to 20.
    updateCode |= processor.merge(ReferenceType.class, dbEntity.getReferenceTypes(), serverEntity.getReferenceTypes());
    updateCode |= processor.merge(SpecialAddress.class, dbEntity.getAddresses(), serverEntity.getAddresses());
    updateCode |= processor.merge(SpecialAddress.class, dbEntity.getAccountAddresses(), serverEntity.getAccountAddresses());
    // Passing an instance instead of a class makes MeetingPlaceMerger handle these lists, whatever
    // the factory returns for SpecialAddress.
    updateCode |= processor.merge(new MeetingPlaceMerger(), dbEntity.getSpecialAddresses(), serverEntity.getSpecialAddresses());
    updateCode |= processor.merge(BookingService.class, dbEntity.getServices(), serverEntity.getServicesForMerge());
    updateCode |= processor.merge(Booking.class, dbEntity.getBookings(), serverEntity.getBookings());
    // The stored side is always empty, so the server contact always goes to ContactMerger's
    // processServerOnly path.
    updateCode |= processor.merge(Contact.class, Collections.<Contact>emptyList(), Utilities.asList(serverEntity.getContact()));
    updateCode |= processor.merge(BookingProperty.class, dbEntity.getSettings(), serverEntity.getSettings());
    updateCode |= processor.merge(RatingQuestionType.class, dbEntity.getRatingQuestionTypes(), serverEntity.getRatingQuestionTypes());
    updateCode |= processor.merge(BookingExtra.class, dbEntity.getExtras(), serverEntity.getExtras());
  }

  @Override
  public void processServerOnly(List<Everything> serverOnly) {
  }

}
