/*
 * Reconciles booking services. A matched service is marked active and merged only when it differs
 * from the stored one, and server-only services go to the DAO's createOrUpdateActiveServices. A
 * stored service missing from the server is deactivated if a booking of the current account still
 * refers to it, and deleted otherwise. The update bit is 2, the same as SERVICE_MASK.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.store.database.BookingServiceDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BookingServiceMerger extends AbstractMerger<BookingService> {


  private static final int UPDATE_MASK = 2;

  @Override
  protected int getUpdateMask() {
    return UPDATE_MASK;
  }

  protected BookingServiceMerger() {
    super(BookingService.class);
  }

  @Override
  protected BookingServiceDao getDao() throws SQLException {
    // The cast assumes the DAO registered for BookingService is a BookingServiceDao.
    return (BookingServiceDao) super.getDao();
  }

  @Override
  public void merge(BookingService dbEntity, BookingService serverEntity) throws SQLException {
    //mark service from server as active
    serverEntity.setActive(true);

    // setActive runs before the comparison, so the active flag set above is part of what equals
    // compares.
    if (!dbEntity.equals(serverEntity))
      super.merge(dbEntity, serverEntity);
  }

  @Override
  public void processDbOnly(List<BookingService> dbOnly) throws SQLException {
    final List<Long> bookingIdForDeletion = new ArrayList<>();
    for (BookingService service : dbOnly) {
      // For example, a service used by 2 bookings is kept and set inactive, while one with 0
      // bookings is queued for deletion.
      if (bookingsWithServiceExist(service.getLocalId())) {
        service.setActive(false);
        getDao().update(service);
      } else {
        bookingIdForDeletion.add(service.getLocalId());
      }
    }
    // The list holds service local ids and may be empty.
    getDao().deleteIds(bookingIdForDeletion);
    updateCode();
  }

  @Override
  public void processServerOnly(List<BookingService> serverOnly) throws SQLException {
    // An empty server list is only logged, and returns before updateCode.
    if (serverOnly.isEmpty()) {
      ApplicationLog.d(BookingServiceMerger.class.getSimpleName(), "Service list from server is empty");
      return;
    }
    getDao().createOrUpdateActiveServices(serverOnly);
    updateCode();
  }

  public boolean bookingsWithServiceExist(long serviceId) throws SQLException {
    return getCountOfBookingsWithService(serviceId) > 0;
  }

  /**
   * Counts Booking rows whose service column equals serviceId and whose account_id is the current
   * account.
   */
  public long getCountOfBookingsWithService(long serviceId) throws SQLException {
    final Dao<Booking, Long> dao = dataBaseHelper.getDao(Booking.class);
    return dao.queryBuilder().where()
            .eq("service", new SelectArg(serviceId)).and()
            .eq("account_id", new SelectArg(getDao().getCurrentAccountId()))
            .countOf();
  }
}
