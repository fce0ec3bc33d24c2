/*
 * Extends ORMLite's BaseDaoImpl with account-scoped queries, lookups by server-side remote id, a
 * batch create-or-update and info logging before every delete variant. The current account id is
 * read from the logged-in user's profile code through the Injector. queryAllForCurrentAccount and
 * SelectHelper both add it as an equality filter on the account column, and CreditCardDao builds
 * its query on getCurrentAccountId. SelectHelper gathers field/value pairs wrapped in SelectArg
 * and runs them together through queryForFieldValues.
 */
package com.valmelia.booking.lib.store.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagentaBaseDao<T, ID> extends BaseDaoImpl<T, ID> {
    /**
     * The tag comes from the base class, so delete logs from every subclass share it;
     * getDataClass() in the messages tells the entity types apart.
     */
    private static final String TAG = StringUtilities.tag(MagentaBaseDao.class);


    public MagentaBaseDao(Class<T> dataClass) throws SQLException {
        super(dataClass);
    }

    public MagentaBaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public MagentaBaseDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Counts rows for the account id passed in, which need not be the current one, unlike
     * queryAllForCurrentAccount.
     */
    public long countOf(int accountId) throws SQLException {
        return queryBuilder().where()
                .eq(ObjectMapping.COLUMN_ACCOUNT_ID, accountId)
                .countOf();
    }

    /**
     * A null or empty list does nothing. Items are written one by one with createOrUpdate, and an
     * exception from one item ends the loop, so the items after it are not processed.
     */
    public void createOrUpdateAll(List<T> items) throws SQLException {
        if (!Utilities.isNullOrEmpty(items)) {
            for (T item : items) {
                createOrUpdate(item);
            }
        }
    }

    /**
     * Each delete override only logs and then delegates, returning the superclass's count of
     * deleted rows unchanged.
     */
    @Override
    public int delete(T data) throws SQLException {
        ApplicationLog.i(TAG, "Delete " + data);
        return super.delete(data);
    }

    @Override
    public int delete(Collection<T> datas) throws SQLException {
        ApplicationLog.i(TAG, "Delete " + getDataClass() + " by from list " + datas);
        return super.delete(datas);
    }

    @Override
    public int delete(PreparedDelete<T> preparedDelete) throws SQLException {
        ApplicationLog.i(TAG, "Delete " + getDataClass() + " by query " + preparedDelete);
        return super.delete(preparedDelete);
    }

    @Override
    public int deleteById(ID id) throws SQLException {
        ApplicationLog.i(TAG, "Delete " + getDataClass() + " by id " + id);
        return super.deleteById(id);
    }

    @Override
    public int deleteIds(Collection<ID> ids) throws SQLException {
        ApplicationLog.i(TAG, "Delete " + getDataClass() + " by from list by id " + ids);
        return super.deleteIds(ids);
    }

    /**
     * Maps a server id to the local id: for example, if the first row with remote_id 42 has
     * ORMLite id 7, this returns 7; it returns null when no row matches.
     */
    public ID localIdByRemote(ID remoteId) throws SQLException {
        T item = queryByRemote(remoteId);

        return item != null ? extractId(item) : null;
    }

    public SelectHelper<T> createSelectHelper() {
        return new SelectHelper<T>(this);
    }

    public int getCurrentAccountId() {
        return currentAccountId();
    }

    /**
     * The account id is bound through a SelectArg, as a query argument rather than text inside the
     * SQL.
     */
    public List<T> queryAllForCurrentAccount() throws SQLException {
        return queryForEq(ObjectMapping.COLUMN_ACCOUNT_ID, new SelectArg(getCurrentAccountId()));
    }

    /**
     * When several rows share a remote id, the first row of the unordered result is returned;
     * localIdByRemote relies on this.
     */
    public T queryByRemote(ID remoteId) throws SQLException {
        List<T> items = queryForEq(ObjectMapping.COLUMN_REMOTE_ID, new SelectArg(remoteId));
        if(!Utilities.isNullOrEmpty(items)) {
            return items.get(0);
        } else {
            return null;
        }
    }

    /**
     * Follows Injector, then LoginManager, then the current user, then its profile code on every
     * call, so the value always reflects whoever is logged in at that moment.
     */
    public static int currentAccountId() {
        return Injector.getInstance().inject(LoginManager.class).getCurrentUser().getProfile().code();
    }

    /**
     * Helper for create select query
     */
    public static class SelectHelper<T> {
        /**
         * The DAO that runs the query and supplies the current account id.
         */
        private MagentaBaseDao<T, ?> dao;
        /**
         * Collects column-to-value filters; it lives as long as the helper, so values set for one
         * query() call still apply on later calls.
         */
        private Map<String, Object> queryParams = new HashMap<String, Object>();

        private SelectHelper(MagentaBaseDao<T, ?> dao) {
            this.dao = dao;
        }

        /**
         * Non-SelectArg values are wrapped, so param("status", 3) stores a SelectArg holding 3;
         * reusing a name replaces its earlier value.
         */
        public SelectHelper<T> param(String name, Object value) {
            queryParams.put(name, !(value instanceof SelectArg) ? new SelectArg(value) : value);

            return this;
        }

        /**
         * queryForFieldValues joins every pair in the map with AND, so the result always includes
         * the current-account filter.
         */
        public List<T> query() throws SQLException {
            Map<String, Object> params = create();
            return dao.queryForFieldValues(params);
        }

        private Map<String, Object> create() {
            // Written last, this replaces any account_id the caller set through param(), and it is
            // refreshed on each query() call.
            queryParams.put(ObjectMapping.COLUMN_ACCOUNT_ID, new SelectArg(dao.getCurrentAccountId()));

            return queryParams;
        }
    }
}
