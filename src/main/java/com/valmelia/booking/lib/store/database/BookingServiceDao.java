/*
 * Data access for booking services. Incoming services are saved as active, and the active ones of
 * the current account are read back.
 */
package com.valmelia.booking.lib.store.database;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.List;

public class BookingServiceDao extends MagentaBaseDao<BookingService, Long> {

    private static final String TAG = StringUtilities.tag(BookingServiceDao.class);

    public BookingServiceDao(Class<BookingService> dataClass) throws SQLException {
        super(dataClass);
    }

    /**
     * Marks each given service active before createOrUpdate, so every service saved here shows up
     * in queryActiveServices. A null or empty list writes nothing, though both log lines still
     * run. Services left out of the list keep their stored active flag.
     */
    public void createOrUpdateActiveServices(List<BookingService> serviceList) throws SQLException {
        ApplicationLog.d(TAG, "Start save services");
        if (!Utilities.isNullOrEmpty(serviceList)) {
            for (BookingService service : serviceList) {
                service.setActive(true);
                createOrUpdate(service);
            }
        }
        ApplicationLog.d(TAG, "Services saved");
    }

    /**
     * Returns the current account's active services in ascending local id order. The account id is
     * bound through SelectArg.
     */
    public List<BookingService> queryActiveServices() throws SQLException {
        QueryBuilder<BookingService, Long> queryBuilder = this.queryBuilder();
        queryBuilder.orderBy("_id", true);
        queryBuilder.where().eq("active", true).and().eq("account_id", new SelectArg(getCurrentAccountId()));
        return queryBuilder.query();
    }

    public BookingServiceDao(ConnectionSource connectionSource,
                             Class<BookingService> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public BookingServiceDao(ConnectionSource connectionSource, DatabaseTableConfig<BookingService> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
