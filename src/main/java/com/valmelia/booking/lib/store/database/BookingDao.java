/*
 * Persists bookings together with their service record and stops, and prunes unknown extras when a
 * booking is read. create and update first resolve the service against the stored copy, then write
 * the booking row, then save each stop pointing at it. The companion DAOs for stops, services and
 * extras are built in init from this DAO's connection source and are shared by all methods.
 * Deleting a collection removes its stops before the bookings, while single and by-id deletion
 * throw. Account-level queries filter on the account_id column.
 */
package com.valmelia.booking.lib.store.database;

import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStop;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BookingDao extends MagentaBaseDao<Booking, Long> {
    private BookingExtraDao bookingExtrasDao;

    private BookingServiceDao serviceDao;

    private MagentaBaseDao<BookingStop, Long> stopDao;

    public BookingDao(Class<Booking> dataClass) throws SQLException {
        super(dataClass);
        init();
    }

    /**
     * Reuses the stored service with the same remote id by swapping it into the booking, so one
     * service never gets a second row. A service not yet stored is stamped with the current
     * account and created.
     */
    private void createServiceIfNotExists(Booking booking) throws SQLException {
        BookingService bookingService = booking.getServiceRecord();
        BookingService storageService = serviceDao.queryByRemote(bookingService.getRemoteId());
        if (storageService != null) {
            // Use stored service
            booking.setServiceRecord(storageService);
        } else {
            // Create service
            bookingService.setAccountId(getCurrentAccountId());
            serviceDao.createIfNotExists(bookingService);
        }
    }

    /**
     * Gathers the local ids of every stop across all given bookings and removes them in one call;
     * a booking with no stops adds nothing.
     */
    private void deleteStops(Collection<Booking> bookings) throws SQLException {
        List<Long> ids = new ArrayList<>();
        for (Booking booking : bookings) {
            List<BookingStop> stops = booking.getStops();
            for (BookingStop stop : stops) {
                ids.add(stop.getLocalId());
            }
        }
        stopDao.deleteIds(ids);
    }

    /**
     * Called from each constructor. The three DAOs come from DaoManager for this DAO's own
     * connection source, and an SQLException here is printed and not rethrown.
     */
    private void init() {
        try {
            stopDao = (MagentaBaseDao<BookingStop, Long>) DaoManager.createDao(getConnectionSource(), BookingStop.class);
            serviceDao = (BookingServiceDao) DaoManager.createDao(getConnectionSource(), BookingService.class);
            bookingExtrasDao = (BookingExtraDao) DaoManager.createDao(getConnectionSource(), BookingExtra.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Links each stop to the booking and copies its account id before saving, so this must run
     * after the booking row is written. createOrUpdate inserts new stops and updates known ones.
     */
    private void updateStops(Booking booking) throws SQLException {
        List<BookingStop> stops = booking.getStops();
        for (BookingStop stop : stops) {
            stop.setBooking(booking);
            stop.setAccountId(booking.getAccountId());
            stopDao.createOrUpdate(stop);
        }
    }

    /**
     * Removes in place, through the iterator, each value whose extra id has no stored BookingExtra
     * row, so callers see only known extras. A null or empty list is left as it is.
     */
    private void validateExtras(List<BookingExtraValue> extraValues) {
        if (CollectionUtils.isNotEmpty(extraValues)) {
            Iterator<BookingExtraValue> iterator = extraValues.iterator();
            while (iterator.hasNext()) {
                if (!bookingExtrasDao.isVisible(iterator.next().getExtraId())) {
                    iterator.remove();
                }
            }
        }
    }

    public int deleteForAccount(int accountId) throws SQLException {
        DeleteBuilder<Booking, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("account_id", accountId);
        return deleteBuilder.delete();
    }

    /**
     * Returns null when no row has this local id; otherwise the booking's extras list is pruned
     * before it is returned.
     */
    public Booking getBooking(long bookingId) throws SQLException {
        Booking booking = queryForId(bookingId);
        if (booking != null) {
            validateExtras(booking.getBookingExtras());
        }
        return booking;
    }

    /**
     * Picks the current account's booking with the highest remote id; queryForFirst gives null
     * when the account has none.
     */
    public Booking getLastBooking() throws SQLException {
        QueryBuilder<Booking, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("account_id", getCurrentAccountId());
        return queryBuilder.orderBy("remote_id", false).queryForFirst();
    }

    /**
     * Collects remote ids, not local ids, of current-account bookings flagged needConfirmation. An
     * empty array is returned when nothing matches or the query gives null.
     */
    public long[] loadCompletedBookingsWithoutGratuities() throws SQLException {
        QueryBuilder<Booking, Long> query = queryBuilder();
        Where<Booking, Long> queryWhere = query.where();
        queryWhere.eq("needConfirmation", true).and().eq("account_id", getCurrentAccountId());
        query.setWhere(queryWhere);
        List<Booking> bookings = query(query.prepare());
        long[] bookingsIds;
        if (bookings != null) {
            final int size = bookings.size();
            bookingsIds = new long[size];
            for (int i = 0; i < size; i++) {
                bookingsIds[i] = bookings.get(i).getRemoteId();
            }
        } else {
            bookingsIds = new long[0];
        }
        return bookingsIds;
    }

    /**
     * Deletes stored stops of this booking whose local id is not among its current stops. For
     * example, stored stops 1, 2 and 3 against current stops 1 and 3 removes stop 2. The current
     * stops must already carry their local ids, so this has to run after they are saved.
     */
    public void mergeStops(final Booking booking) throws SQLException {
        final List<BookingStop> stops = booking.getStops();
        final List<Long> stopIds = new ArrayList<>(stops.size());
        for (BookingStop stop : stops) {
            stopIds.add(stop.getLocalId());
        }
        DeleteBuilder<BookingStop, Long> deleteStops = stopDao.deleteBuilder();
        Where<BookingStop, Long> where = deleteStops.where();
        where.eq("booking_id", new SelectArg(booking.getLocalId()));
        where.and().notIn("_id", stopIds);
        deleteStops.delete();
    }

    /**
     * The service is resolved before the booking row is inserted so the row references a stored
     * service, and the stops are saved afterwards so each can point at the new booking. Returns
     * whatever the base create returned.
     */
    @Override
    public int create(Booking entity) throws SQLException {
        createServiceIfNotExists(entity);
        final int id = super.create(entity);
        updateStops(entity);
        return id;
    }

    @Override
    public int delete(Booking entity) {
        throw new UnsupportedOperationException("Implement deletion correctly");
    }

    @Override
    public int deleteById(Long id) {
        throw new UnsupportedOperationException("Implement deletion correctly");
    }

    /**
     * Follows the same order as create: service, booking row, then stops. Stops dropped from the
     * booking stay stored unless mergeStops is called.
     */
    @Override
    public int update(Booking entity) throws SQLException {
        createServiceIfNotExists(entity);
        final int id = super.update(entity);
        updateStops(entity);
        return id;
    }

    public BookingDao(ConnectionSource connectionSource,
                      Class<Booking> dataClass) throws SQLException {
        super(connectionSource, dataClass);
        init();
    }

    public BookingDao(ConnectionSource connectionSource, DatabaseTableConfig<Booking> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
        init();
    }

    /**
     * Stops are removed first, read from each booking's own stop list, then the bookings
     * themselves; the base delete's result is returned.
     */
    @Override
    public int delete(Collection<Booking> entities) throws SQLException {
        deleteStops(entities);
        return super.delete(entities);
    }

    @Override
    public int deleteIds(Collection<Long> idsToDelete) {
        throw new UnsupportedOperationException("Implement deletion correctly");
    }
}
