/*
 * DAO for ReferenceType rows keyed by Long, built on MagentaBaseDao. The constructors pass through
 * to the base class in the ORMLite forms: class only, connection and class, or connection and
 * table config. queryActiveReferenceTypes adds one filter, status equal to CURRENT, to the base
 * class's select helper and runs the query.
 */
package com.valmelia.booking.lib.store.database;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.valmelia.booking.lib.model.ReferenceType;

import java.sql.SQLException;
import java.util.List;

public class ReferenceTypeDao extends MagentaBaseDao<ReferenceType, Long> {

    public ReferenceTypeDao(Class<ReferenceType> dataClass) throws SQLException {
        super(dataClass);
    }

    public ReferenceTypeDao(ConnectionSource connectionSource, Class<ReferenceType> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public ReferenceTypeDao(ConnectionSource connectionSource, DatabaseTableConfig<ReferenceType> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * The current account's reference types whose status is CURRENT.
     */
    public List<ReferenceType> queryActiveReferenceTypes() throws SQLException {
        return createSelectHelper().param("status", ReferenceType.Status.CURRENT).query();
    }
}
