/*
 * Data access for stored credit cards that adds, on top of MagentaBaseDao, one query listing the
 * current account's 3DS v2 cards that are not the business default account card; the constructors
 * only pass their arguments to MagentaBaseDao.
 */
package com.valmelia.booking.lib.store.database;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class CreditCardDao extends MagentaBaseDao<CreditCard, Long> {


    public CreditCardDao(Class<CreditCard> dataClass) throws SQLException {
        super(dataClass);
    }

    public CreditCardDao(ConnectionSource connectionSource, DatabaseTableConfig<CreditCard> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public CreditCardDao(ConnectionSource connectionSource, Class<CreditCard> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The three equality filters are joined with and(), so a row must match all of them, and the
     * account id comes from the logged-in user through getCurrentAccountId. A SQLException is
     * logged as a warning and turned into an empty list, so callers cannot tell a failed query
     * from an account with no such cards.
     */
    public List<CreditCard> get3dsv2CreditCards() {
        try {
            List<CreditCard> result = queryBuilder().where()
                    .eq(ObjectMapping.CreditCardMapping.COLUMN_BUSINESS_DEFAULT_ACCOUNT_CARD, Boolean.FALSE).and()
                    .eq(ObjectMapping.COLUMN_ACCOUNT_ID, getCurrentAccountId()).and()
                    .eq(ObjectMapping.CreditCardMapping.COLUMN_IS3DSV2, Boolean.TRUE)
                    .query();
            return result;
        } catch (SQLException e) {
            ApplicationLog.w(StringUtilities.tag(getClass()), e);
            return Collections.emptyList();
        }
    }
}
