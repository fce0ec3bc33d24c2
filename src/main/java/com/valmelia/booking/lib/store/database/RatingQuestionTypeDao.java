/*
 * DAO for RatingQuestionType rows keyed by Long, built on MagentaBaseDao. The three constructors
 * hand their arguments straight to the base class in the usual ORMLite forms: class only,
 * connection and class, or connection and table config. getQuestions returns
 * queryAllForCurrentAccount's list unchanged.
 */
package com.valmelia.booking.lib.store.database;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.valmelia.booking.lib.model.RatingQuestionType;

import java.sql.SQLException;
import java.util.List;

public class RatingQuestionTypeDao extends MagentaBaseDao<RatingQuestionType, Long> {

    public RatingQuestionTypeDao(Class<RatingQuestionType> dataClass) throws SQLException {
        super(dataClass);
    }

    public RatingQuestionTypeDao(ConnectionSource connectionSource, Class<RatingQuestionType> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public RatingQuestionTypeDao(ConnectionSource connectionSource, DatabaseTableConfig<RatingQuestionType> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * The rating questions of the current account.
     */
    public List<RatingQuestionType> getQuestions() throws SQLException {
        return queryAllForCurrentAccount();
    }
}
