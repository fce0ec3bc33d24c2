/*
 * Synchronises rating question types between local storage and the server. Rows present only
 * locally are hard-deleted. Server-only items are stamped with the DAO's current account and saved
 * over any local row with the same account and remote id. Items present on both sides reach the
 * base merge only when they differ by equals.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.SelectArg;
import com.valmelia.booking.lib.model.RatingQuestionType;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatingQuestionTypeMerger extends AbstractMerger<RatingQuestionType> {
    @Override
    public void processDbOnly(List<RatingQuestionType> items) throws SQLException {
        // Deletes every passed row and then calls updateCode even when the list is empty, unlike
        // ReferenceTypeMerger, which calls it only after a change.
        getDao().delete(items);
        updateCode();
    }

    @Override
    public void processServerOnly(List<RatingQuestionType> items) throws SQLException {
        if (Utilities.isNullOrEmpty(items)) return;
        Map<String, Object> map = new HashMap<String, Object>(2);
        for (RatingQuestionType item : items) {
            //first find entity in local storage
            map.clear();
            item.setRemoteId(item.getRemoteId());
            // The account comes from the DAO rather than from the server item, so both the lookup
            // below and the saved row belong to the current account.
            item.setAccountId(getDao().getCurrentAccountId());
            map.put("account_id", new SelectArg(item.getAccountId()));
            map.put("remote_id", new SelectArg(item.getRemoteId()));
            List<RatingQuestionType> localObjects = getDao().queryForFieldValues(map);
            if (!Utilities.isNullOrEmpty(localObjects))
                item.setLocalId(localObjects.get(0).getLocalId());
            ((BaseDaoImpl) getDao()).createOrUpdate(item);
        }
    }

    @Override
    public void merge(RatingQuestionType dbEntity, RatingQuestionType serverEntity) throws SQLException {
        // Equal pairs skip the base merge entirely.
        if (!dbEntity.equals(serverEntity)) {
            super.merge(dbEntity, serverEntity);
        }
    }

    @Override
    protected int getUpdateMask() {
        return 16;
    }

    protected RatingQuestionTypeMerger() {
        super(RatingQuestionType.class);
    }
}
