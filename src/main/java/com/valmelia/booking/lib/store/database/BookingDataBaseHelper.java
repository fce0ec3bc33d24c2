/*
 * Opens the app's SQLite database, creates and upgrades its tables, and hands out one cached DAO
 * per entity class. The classes registered in the constructor form the table list: onCreate
 * creates them, deleteAll wipes their rows per account, and getDao fills the cache lazily. Booking
 * writes go through BookingDao so that services and stops stay linked, and most Observable
 * wrappers put off their database work until subscription. Upgrades either patch single tables or,
 * for old versions or a failed booking cleanup, drop and rebuild every table except MoneyBack.
 */
package com.valmelia.booking.lib.store.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.LoyaltyCard;
import com.valmelia.booking.lib.model.MoneyBack;
import com.valmelia.booking.lib.model.QuoteAlertEntity;
import com.valmelia.booking.lib.model.RatingQuestionType;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.AuthDataStorage;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;

/**
 * Databasehelper class which takes care of creating an instance of the
 * database. Will also make sure all object_tables are setup correctly
 * according to the abstract classes annotations
 */
@Singleton
public class BookingDataBaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Version thresholds read by onUpgrade. Above BEFORE_SERIALIZABLE_FIX the tables are patched
     * instead of rebuilt, and up to BEFORE_3DSV2_IMPLEMENTED the credit card table is also
     * rebuilt.
     */
    private static final int BEFORE_3DSV2_IMPLEMENTED = 57;
    private static final int BEFORE_SERIALIZABLE_FIX = 55;
    /**
     * Registered classes that getCleanableEntities leaves out.
     */
    private static final List<Class<?>> NON_CLEANING_ENTITIES = Arrays.asList(QuoteAlertEntity.class);
    private static final String DATABASE_NAME = "com.magenta.booking.android.bookings_db";
    // Any changes to the database design should always result in increasing this value!!
    private static final int DATABASE_VERSION = 59;
    private static final String TAG = StringUtilities.tag(BookingDataBaseHelper.class);

    /**
     * Used by dropStatistic during upgrades and after invalid bookings are removed.
     */
    @Inject
    private AuthDataStorage authDataStorage;
    private final Context context;

    /**
     * Keys are the registered entity classes, and a null value means that class's DAO has not been
     * fetched yet. Single calls on the map are synchronized, and getDao also locks on it so that
     * each DAO is created once.
     */
    private final Map<Class, MagentaBaseDao> daoMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Registers every entity class with a null DAO. These keys decide which tables onCreate makes
     * and which tables deleteAll wipes, so a new entity has to be added here.
     */
    @Inject
    private BookingDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        daoMap.put(Booking.class, null);
        daoMap.put(BookingService.class, null);
        daoMap.put(BookingStop.class, null);
        daoMap.put(ReferenceType.class, null);
        daoMap.put(BookingProperty.class, null);
        daoMap.put(SpecialAddress.class, null);
        daoMap.put(CreditCard.class, null);
        daoMap.put(RatingQuestionType.class, null);
        daoMap.put(BookingExtra.class, null);
        daoMap.put(LoyaltyCard.class, null);
        daoMap.put(MoneyBack.class, null);
        daoMap.put(QuoteAlertEntity.class, null);
    }

    /**
     * Deletes bookings whose credit card lacks a token or a type, then calls dropStatistic if any
     * were removed. On any exception it falls back to deleting every booking row. It returns false
     * only when that fallback fails too, which makes onUpgrade rebuild all tables.
     */
    private boolean deleteInvalidBookings() {
        try {
            BookingDao bookingDao = getBookingDao();
            List<Booking> bookings = bookingDao.queryForAll();
            boolean needClean = false;
            for (Booking booking : bookings) {
                CreditCard creditCard = booking.getCreditCard();
                if (creditCard != null && (creditCard.getCardToken() == null || creditCard.getType() == null)) {
                    bookingDao.delete(booking);
                    needClean = true;
                }
            }
            if (needClean) {
                dropStatistic();
            }
            return true;
        } catch (Exception ex) {
            ApplicationLog.e(TAG, "Failed on deleting invalidated bookings");
            try {
                BookingDao bookingDao = getBookingDao();
                DeleteBuilder<Booking, Long> deleteBuilder = bookingDao.deleteBuilder();
                deleteBuilder.delete();
                return true;
            } catch (Exception deleteEx) {
                ApplicationLog.e(TAG, "Failed on deleting invalidated bookings", deleteEx);
                return false;
            }
        }
    }

    /**
     * Reads every row, and any exception, such as columns that no longer match the mapping, counts
     * as corrupted. An empty table reads fine and counts as intact.
     */
    private boolean isSpecialAddressCorrupted() {
        try {
            Dao<SpecialAddress, Long> specialAddressLongDao = getDao(SpecialAddress.class);
            specialAddressLongDao.queryForAll();
            return false;
        } catch (Exception e) {
            ApplicationLog.w(TAG, "SpecialAddress table is outdated");
            return true;
        }
    }

    /**
     * The table's data is lost. dropTable is told to ignore errors, so a missing table does not
     * stop the create.
     */
    private void recreateTable(ConnectionSource connectionSource, Class<?> tableClass) throws SQLException {
        TableUtils.dropTable(connectionSource, tableClass, true);
        TableUtils.createTable(connectionSource, tableClass);
    }

    /**
     * Cached DAOs are dropped but the registered keys stay, so deleteAll, getCleanableEntities and
     * onCreate still see every table after close.
     */
    @Override
    public void close() {
        super.close();
        daoMap.replaceAll((k, v) -> null);
    }

    /**
     * Stamps the current account, then looks up a stored row by remote id. When one is found, its
     * local id is copied in so that update hits that row, and mergeStops then removes stops the
     * incoming booking no longer has. mergeStops has to follow update, which saves the new stops
     * and gives them ids. Otherwise the booking is inserted. Returns the DAO's result.
     */
    public int createOrUpdateBooking(Booking entry) throws SQLException {
        BookingDao dao = getBookingDao();
        entry.setAccountId(MagentaBaseDao.currentAccountId());
        Long localId = dao.localIdByRemote(entry.getRemoteId());
        int result;
        if (localId != null) {
            entry.setLocalId(localId);
            result = dao.update(entry);
            dao.mergeStops(entry);
        } else {
            result = dao.create(entry);
        }
        return result;
    }

    /**
     * The database write happens at once, when this is called, not on subscription, because
     * Observable.just takes a value already computed. An SQLException becomes an error emission.
     */
    public Observable<Integer> createOrUpdateObservable(Booking entry) {
        try {
            return Observable.just(createOrUpdateBooking(entry));
        } catch (SQLException e) {
            return Observable.error(e);
        }
    }

    /**
     * in with a single value matches rows whose payment reference equals it; an SQLException from
     * the delete goes to the caller.
     */
    public void deleteAlertByPaymentRefSuspend(String paymentReference) throws SQLException {
        final DeleteBuilder<QuoteAlertEntity, String> alertRemove = getQuoteAlertDao().deleteBuilder();
        alertRemove.where().in("your_payment_reference", paymentReference);
        alertRemove.delete();
    }

    /**
     * Clean all entities for the given account.
     */
    @SuppressWarnings("unchecked")
    public void deleteAll(int accountId) {
        // Each table is wiped separately, and a failure is logged without stopping the rest. A
        // class whose DAO was never fetched is fetched here first.
        Set<Map.Entry<Class, MagentaBaseDao>> entries = daoMap.entrySet();
        for (Map.Entry<Class, MagentaBaseDao> entry : entries) {
            try {
                // Goes through getDao, so the cache fills too. A table that cannot be filtered by
                // account_id fails here and is only logged.
                Dao dao = getDao(entry.getKey());
                DeleteBuilder deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("account_id", accountId);
                deleteBuilder.delete();
            } catch (Throwable th) {
                ApplicationLog.e(TAG, "Failed on wipe: " + entry.getKey().getSimpleName(), th);
            }
        }
    }

    /**
     * Returns a new set of the registered classes minus NON_CLEANING_ENTITIES, so QuoteAlertEntity
     * is left out.
     */
    public Set<Class> getCleanableEntities() {
        return daoMap.keySet().stream().filter(c -> !NON_CLEANING_ENTITIES.contains(c)).collect(Collectors.toSet());
    }

    /**
     * Quick lookup first, then a recheck under the lock before creating, so each class gets one
     * cached DAO. Every DAO must extend MagentaBaseDao for the cast to hold.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // The unsynchronized read is enough once a DAO is cached. The second read under the lock
        // stops two threads from each creating and storing one.
        final MagentaBaseDao cachedDao = daoMap.get(clazz);
        if (cachedDao == null) {
            synchronized (daoMap) {
                MagentaBaseDao dao = daoMap.get(clazz);
                if (dao == null) {
                    dao = ((MagentaBaseDao) super.getDao(clazz));
                    daoMap.put(clazz, dao);
                }
                return ((D) dao);
            }
        } else {
            return ((D) cachedDao);
        }
    }

    /**
     * Returns the first current-account card flagged as the account default. Gives null when there
     * are no cards, when none is flagged, or when a query error is logged.
     */
    public CreditCard getDefaultAccountCreditCard() {
        try {
            CreditCardDao creditCardDao = getDao(CreditCard.class);
            List<CreditCard> creditCards = creditCardDao.queryAllForCurrentAccount();
            if (CollectionUtils.isEmpty(creditCards)) {
                return null;
            }
            for (CreditCard creditCard : creditCards) {
                if (creditCard.isDefaultAccountCreditCard()) {
                    return creditCard;
                }
            }
        } catch (SQLException sql) {
            ApplicationLog.w(TAG, sql);
        }
        return null;
    }

    /**
     * Same search as above, but over get3dsv2CreditCards and the useAsDefault flag.
     */
    public CreditCard getDefaultCreditCard() {
        try {
            CreditCardDao creditCardDao = getDao(CreditCard.class);
            List<CreditCard> creditCards = creditCardDao.get3dsv2CreditCards();
            if (CollectionUtils.isEmpty(creditCards)) {
                return null;
            }
            for (CreditCard creditCard : creditCards) {
                if (creditCard.isUseAsDefault()) {
                    return creditCard;
                }
            }
        } catch (SQLException sql) {
            ApplicationLog.w(TAG, sql);
        }
        return null;
    }

    /**
     * The subquery picks the booking ids of pickup stops at this address for the current account.
     * The main query takes the most recent of those bookings by date with status cancelled,
     * completed or COA and reads its additional instructions. The empty string is kept when
     * nothing matches or a query error is logged. SelectArg binds the address as a parameter.
     */
    public String getLastNotesForPickup(String pickupAddress) {
        String instructions = "";
        try {
            Dao<BookingStop, Long> bookingStopDao = getDao(BookingStop.class);
            final QueryBuilder<BookingStop, Long> stopsQueryBuilder = bookingStopDao.queryBuilder()
                    .selectColumns("booking_id");
            final Where<BookingStop, Long> stopWhere = stopsQueryBuilder.where();
            stopWhere.eq("type", new SelectArg(BookingStop.StopType.PICKUP)).and()
                    .eq("address", new SelectArg(pickupAddress)).and()
                    .eq("account_id", MagentaBaseDao.currentAccountId());

            final QueryBuilder<Booking, Long> queryBuilder = getBookingDao().queryBuilder();
            Booking booking = queryBuilder.orderBy("date", false).where()
                    .in("_id", stopsQueryBuilder).and()
                    .in("status",
                            BookingStatus.CANCELLED,
                            BookingStatus.COMPLETED,
                            BookingStatus.COA
                    )
                    .queryForFirst();
            if (booking != null) {
                instructions = booking.getAdditionalInstructions();
            }
        } catch (SQLException sql) {
            ApplicationLog.w(TAG, sql);
        }
        return instructions;
    }

    /**
     * True when any stored card has the same remote id; null input and query errors give false.
     */
    public boolean isCardExists(CreditCard creditCard) {
        if (creditCard == null) {
            return false;
        }
        try {
            CreditCardDao creditCardDao = getDao(CreditCard.class);
            QueryBuilder<CreditCard, Long> countBuilder = creditCardDao.queryBuilder();
            return countBuilder.where().eq("remote_id", creditCard.getRemoteId()).countOf() > 0;
        } catch (SQLException sql) {
            ApplicationLog.e(TAG, "error", sql);
        }
        return false;
    }

    /**
     * A new database gets a table for every registered class.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        onCreate(database, connectionSource, daoMap);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
        // Works on a copy, so MoneyBack can be left out of a rebuild without touching the
        // registry; its table is neither dropped nor recreated.
        Map<Class, MagentaBaseDao> tables = new HashMap<>(daoMap);
        tables.remove(MoneyBack.class);
        // Runs before the version check because its result chooses the path: a failed cleanup
        // forces the full rebuild.
        boolean cacheSuccessfullyCleaned = deleteInvalidBookings();
        try {
            // Example: from version 56, 56 is above 55 and at most 57, so SpecialAddress is
            // checked and CreditCard is rebuilt. From 58 only the SpecialAddress check runs. From
            // 55 or lower every table is rebuilt.
            if (oldVersion > BEFORE_SERIALIZABLE_FIX && cacheSuccessfullyCleaned) {
                if (isSpecialAddressCorrupted()) {
                    recreateTable(source, SpecialAddress.class);
                }
                if (oldVersion <= BEFORE_3DSV2_IMPLEMENTED) {
                    recreateTable(source, CreditCard.class);
                    TableUtils.createTableIfNotExists(source, QuoteAlertEntity.class);
                }
            } else {
                // Full rebuild: each copied table is dropped with errors ignored, the stored
                // statistics are dropped, and then the tables are created again, empty.
                for (Class entity : tables.keySet()) {
                    TableUtils.dropTable(source, entity, true);
                }
                dropStatistic();
                onCreate(database, source, tables);
            }
        } catch (SQLException e) {
            // Any SQLException aborts the upgrade by being rethrown unchecked.
            ApplicationLog.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVersion);
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates a table for each key of the given map and ignores the values; a creation error is
     * rethrown unchecked.
     */
    @SuppressWarnings("unchecked")
    protected void onCreate(SQLiteDatabase database, ConnectionSource connectionSource, Map<Class, MagentaBaseDao> daoMap) {
        try {
            for (Class entity : daoMap.keySet()) {
                TableUtils.createTable(connectionSource, entity);
            }
        } catch (SQLException e) {
            ApplicationLog.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }

    private QuoteAlertDao getQuoteAlertDao() throws SQLException {
        return getDao(QuoteAlertEntity.class);
    }

    public int deleteBookings(int accountId) throws SQLException {
        BookingDao bookingDao = getBookingDao();
        return bookingDao.deleteForAccount(accountId);
    }

    /**
     * Waits until subscription, then deletes every stored card with the same remote id and emits
     * the number removed.
     */
    public Observable<Integer> deleteCreditCard(final CreditCard mCC) {
        return Observable.fromCallable(() -> {
            CreditCardDao creditCardDao = getDao(CreditCard.class);
            DeleteBuilder<CreditCard, Long> deleteBuilder = creditCardDao.deleteBuilder();
            deleteBuilder.where().in("remote_id", mCC.getRemoteId());
            return deleteBuilder.delete();
        });
    }

    /**
     * Delegates to AuthDataStorage.onUpgradeDataStorage. It is called after bookings are purged or
     * the tables are rebuilt.
     */
    public void dropStatistic() {
        authDataStorage.onUpgradeDataStorage();
    }

    /**
     * Looks up by remote id, and only on subscription.
     */
    public Observable<Booking> getBooking(long id) {
        return Observable.fromCallable(() -> getBookingByRemoteId(id));
    }

    public Booking getBookingByRemoteId(long id) throws SQLException {
        BookingDao bookingDao = getBookingDao();
        return bookingDao.queryByRemote(id);
    }

    public BookingDao getBookingDao() throws SQLException {
        return getDao(Booking.class);
    }

    public Observable<List<BookingExtra>> getBookingExtras() {
        return Observable.fromCallable(() -> {
            BookingExtraDao dao = getDao(BookingExtra.class);
            return dao.queryForAll();
        });
    }

    public Context getContext() {
        return context;
    }

    public MoneyBackDao getMoneyBacks() throws SQLException {
        return (getDao(MoneyBack.class));
    }

    public List<QuoteAlertEntity> getQuoteAlertsSuspend(String accountIdentity) throws SQLException {
        final QuoteAlertDao dao = getQuoteAlertDao();
        return dao.getAllQuoteAlertsForAccount(accountIdentity);
    }

    public Observable<List<RatingQuestionType>> getRatingQuestions() {
        return Observable.fromCallable(() -> {
            RatingQuestionTypeDao dao = getDao(RatingQuestionType.class);
            return dao.getQuestions();
        });
    }

    public Observable<List<ReferenceType>> getReferenceTypes() {
        return Observable.fromCallable(() -> {
            ReferenceTypeDao referenceTypeDao = getDao(ReferenceType.class);
            return referenceTypeDao.queryActiveReferenceTypes();
        });
    }

    public Observable<LoyaltyCard> loadLoyaltyCard() {
        return Observable.fromCallable(() -> {
            LoyaltyCardDao dao = getDao(LoyaltyCard.class);
            return dao.getActiveCard();
        });
    }

    /**
     * Builds a new alert from the payment reference, the booking reference and the account, and
     * saves it with createOrUpdate.
     */
    public void saveAlertSuspend(@Nonnull Long accountId, @Nonnull String payRef, String bookRef) throws SQLException {
        final QuoteAlertDao dao = getQuoteAlertDao();
        dao.createOrUpdate(new QuoteAlertEntity(payRef, bookRef, accountId));
    }

    /**
     * Runs on subscription through BookingDao.update, so the service and stops are saved too.
     * Stops removed from the booking are not deleted here, unlike in createOrUpdateBooking.
     */
    public Observable<Integer> updateBooking(final Booking booking) {
        return Observable.fromCallable(() -> getBookingDao().update(booking));
    }
}
