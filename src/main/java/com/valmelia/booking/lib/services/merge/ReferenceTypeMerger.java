/*
 * Synchronises reference types between local storage and the server. Local-only rows are
 * soft-deleted by switching a CURRENT status to DELETED, and updateCode runs only if at least one
 * row changed. Server-only items are matched to a local row by remote id alone, with no account
 * filter, and reuse its local id so that createOrUpdate updates that row. Pairs present on both
 * sides reach the base merge only when they differ by equals.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.SelectArg;
import com.valmelia.booking.lib.model.ReferenceType;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ReferenceTypeMerger extends AbstractMerger<ReferenceType> {
    @Override
    public void processDbOnly(List<ReferenceType> items) throws SQLException {
        boolean isLocalChanges = false;
        for (ReferenceType item : items) {
            // Rows already DELETED or in any other status are left untouched, so repeated syncs do
            // not rewrite them or trigger updateCode.
            if (item.getStatus() == ReferenceType.Status.CURRENT) {
                item.setStatus(ReferenceType.Status.DELETED);
                getDao().update(item);
                isLocalChanges = true;
            }
        }
        if (isLocalChanges)
            updateCode();
    }

    @Override
    public void processServerOnly(List<ReferenceType> items) throws SQLException {
        if (CollectionUtils.isEmpty(items)) return;
        Map<String, Object> map = new HashMap<String, Object>(2);
        for (ReferenceType item : items) {
            //first find entity in local storage
            map.clear();

            map.put("remote_id", new SelectArg(item.getRemoteId()));
            List<ReferenceType> localObjects = getDao().queryForFieldValues(map);
            if (!CollectionUtils.isEmpty(localObjects)) {
                item.setLocalId(localObjects.get(0).getLocalId());
            }
            ((BaseDaoImpl) getDao()).createOrUpdate(item);
        }
    }

    @Override
    public void merge(ReferenceType dbEntity, ReferenceType serverEntity) throws SQLException {
        if (!dbEntity.equals(serverEntity)) {
            super.merge(dbEntity, serverEntity);
        }
    }

    @Override
    protected int getUpdateMask() {
        return EverythingMerger.REFERENCE_MASK;
    }

    protected ReferenceTypeMerger() {
        super(ReferenceType.class);
    }
}
