/*
 * Data access for booking extras, with checks for whether a given extra, or any extra, is stored.
 */
package com.valmelia.booking.lib.store.database;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.valmelia.booking.lib.model.BookingExtra;

import java.sql.SQLException;

public class BookingExtraDao extends MagentaBaseDao<BookingExtra, Long> {

    public BookingExtraDao(Class<BookingExtra> dataClass) throws SQLException {
        super(dataClass);
    }

    /**
     * True when a stored extra has this remote id. An SQLException is logged and reported as
     * false, which makes BookingDao drop that extra value.
     */
    public boolean isVisible(long remoteId) {
        try {
            return queryBuilder()
                    .where()
                    .eq("remote_id", remoteId)
                    .queryForFirst() != null;
        } catch (SQLException e) {
            Log.e(BookingExtraDao.class.getName(), e.getMessage(), e);
        }
        return false;
    }

    public BookingExtraDao(ConnectionSource connectionSource,
                           Class<BookingExtra> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public BookingExtraDao(ConnectionSource connectionSource, DatabaseTableConfig<BookingExtra> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * True when the table holds at least one row; an SQLException also gives false.
     */
    public boolean isExists() {
        try {
            return queryBuilder().countOf() > 0;
        } catch (SQLException e) {
            return false;
        }
    }

}
