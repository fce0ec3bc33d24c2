/*
 * Reconciles cached bookings with the server's bookings during a run driven by MergeProcessor,
 * which calls init before merge, processServerOnly and processDbOnly. For each matched pair, merge
 * corrects the aliases on the server copy's stops, lets the base class merge it, then deletes
 * stored stops of that booking that the server copy no longer lists. Server-only bookings are
 * optionally trimmed by filter, then updated in place or created, and local-only fields are
 * carried over from any cached row with the same remote id. The stop DAO, the booking DAO and the
 * lazily built address helpers are shared by these calls.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.store.database.BookingDao;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.comparator.BookingComparator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BookingMerger extends AbstractMerger<Booking> {

  /**
   * Same bit as EverythingMerger.BOOKING_MASK.
   */
  private static final int UPDATE_MASK = 4;

  private MagentaBaseDao<BookingStop, Long> stopDao;

  private AddressCorrector corrector;
  private SpecialAddressProvider addressProvider;

  private BookingDao bookingDao;

  @Override
  protected int getUpdateMask() {
    return UPDATE_MASK;
  }

  protected BookingMerger() {
    super(Booking.class);
  }

  @Override
  public void init(MergeProcessor processor, BookingDataBaseHelper dataBaseHelper) throws SQLException {
    super.init(processor, dataBaseHelper);

    // init must run before filter, processServerOnly or mergeStops, because both DAOs stay null
    // until this point.
    stopDao = dataBaseHelper.getDao(BookingStop.class);
    bookingDao = dataBaseHelper.getBookingDao();
  }

  @Override
  public void merge(Booking dbEntity, Booking serverEntity) throws SQLException {
    // Aliases are corrected before super.merge, so the base merge already sees the corrected
    // stops.
    getCorrector().correctAliases(serverEntity.getStops());

    super.merge(dbEntity, serverEntity);

    // mergeStops reads serverEntity's local id, which MergeProcessor copies from the stored row
    // before calling merge.
    mergeStops(serverEntity);
  }

  // Orders by remote id, bookings without remote id come first
  private static final Comparator<Booking> COMPARATOR = (lhs, rhs) -> {
    // For example, null vs 7 returns -1, 7 vs null returns 1, and two nulls return 0, so they
    // compare as equal.
    if (lhs.getRemoteId() == null)
      return rhs.getRemoteId() == null ? 0 : -1;
    else
      return rhs.getRemoteId() == null ? 1 : lhs.getRemoteId().compareTo(rhs.getRemoteId());
  };

  /**
   * Combines the account's stored bookings with the server list through symmetricSubtraction, then
   * sorts the result. If the account already has bookings and the result is at least as long as
   * that count, entries without a remote id at sorted position totalBookings or later are dropped.
   * For example, with 3 stored and 5 results, null-id entries at positions 3 to 5 go, while
   * positions 1 and 2 stay whatever their id.
   */
  private List<Booking> filter(List<Booking> remoteEntities) throws SQLException {
    final List<Booking> dbEntities = bookingDao.queryAllForCurrentAccount();

    List<Booking> filteredKeys = Utilities.symmetricSubtraction(dbEntities, remoteEntities, COMPARATOR);
    filteredKeys = BookingComparator.sortBookings(filteredKeys);

    final int totalBookings = (int) bookingDao.countOf(bookingDao.getCurrentAccountId());

    if (totalBookings > 0 && filteredKeys.size() >= totalBookings) {
      int bookingsCount = 0;
      Iterator<Booking> iterator = filteredKeys.iterator();
      while (iterator.hasNext()) {
        final Booking booking = iterator.next();
        bookingsCount++;
        // bookingsCount counts every visited entry, including removed ones, so the cut is by
        // position in the sorted list.
        if (booking.getRemoteId() == null && bookingsCount >= totalBookings) {
          iterator.remove();
        }
      }
    }

    return filteredKeys;
  }

  @Override
  public void processServerOnly(List<Booking> remoteEntities) throws SQLException {
    processServerOnly(remoteEntities, true);
  }

  public void processServerOnlyWithoutFilter(List<Booking> remoteEntities) throws SQLException {
    processServerOnly(remoteEntities, false);
  }

  /**
   * An empty list returns before updateCode is called.
   */
  private void processServerOnly(List<Booking> remoteEntities, boolean shouldFilter) throws SQLException {
    if (remoteEntities.isEmpty())
      return;

    // With shouldFilter false the server list is used exactly as given.
    for (Booking serverItem : (shouldFilter ? filter(remoteEntities) : remoteEntities)) {
      final List<BookingStop> stops = serverItem.getStops();
      getCorrector().correctAliases(stops);
      // The cached row is read before the write, because the server copy lacks these local-only
      // values and the write would otherwise overwrite them.
      final Booking existsBooking = bookingDao.queryByRemote(serverItem.getRemoteId());
      if (existsBooking != null) {
        //keep local-only properties of the cached booking
        serverItem.setShowedRatingScreen(existsBooking.isShowedRatingScreen());
        serverItem.setEchoStatus(existsBooking.getEchoStatus());
        serverItem.setReceiptId(existsBooking.getReceiptId());
        // The photo is kept only when the server names a driver, isSameDriver matches the cached
        // driver, and a cached photo exists.
        if (serverItem.getDriver() != null && serverItem.getDriver().isSameDriver(existsBooking.getDriver())
            && existsBooking.getPhoto() != null) {
          serverItem.setPhoto(existsBooking.getPhoto());
        }
      }
      // An existing row is updated under its local id and then pruned of stale stops. A new
      // booking is created and has no stored stops to prune.
      final Long localId = bookingDao.localIdByRemote(serverItem.getRemoteId());

      if (localId != null) {
        serverItem.setLocalId(localId);
        bookingDao.update(serverItem);
        mergeStops(serverItem);
      } else {
        bookingDao.create(serverItem);
      }
      // A recent address is posted only for stops whose remote id now has a stored row.
      for (BookingStop stop : stops) {
        if (stopDao.localIdByRemote(stop.getRemoteId()) != null) {
          getAddressProvider().postRecentAddress(stop, stop.getRemoteId());
        }
      }

    }
    updateCode();
  }

  /**
   * Deletes this booking's stop rows whose _id is not among the local ids of the entity's stops.
   * For example, stored stops 10, 11 and 12 with entity stops 10 and 12 delete 11.
   */
  private void mergeStops(Booking entity) throws SQLException {
    final List<BookingStop> stops = entity.getStops();
    final List<Long> localIdsForSkip = new ArrayList<>(stops.size());

    for (BookingStop stop : stops) {
      localIdsForSkip.add(stop.getLocalId());
    }
    final DeleteBuilder<BookingStop, Long> builder = stopDao.deleteBuilder();
    builder.where().eq("booking_id", new SelectArg(entity.getLocalId()))
        .and()
        .notIn("_id", localIdsForSkip);
    builder.delete();
  }

  /**
   * Built on first use from the dataBaseHelper set by init.
   */
  private SpecialAddressProvider getAddressProvider() {
    if (addressProvider == null) {
      addressProvider = new SpecialAddressProvider(dataBaseHelper);
    }
    return addressProvider;
  }

  /**
   * The corrector gets its own SpecialAddressProvider, separate from the addressProvider field.
   */
  private AddressCorrector getCorrector() {
    if (corrector == null) {
      corrector = new AddressCorrector(new SpecialAddressProvider(dataBaseHelper));
    }
    return corrector;
  }

}
