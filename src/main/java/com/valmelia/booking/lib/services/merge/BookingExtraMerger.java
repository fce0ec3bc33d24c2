/*
 * Merges booking extras between server and database and adds the extras mask to the update code.
 * It deletes rows found only locally and writes rows that changed. Server-only extras are matched
 * to existing rows by remote id, so stored rows get updated instead of duplicated.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.SelectArg;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingExtraMerger extends AbstractMerger<BookingExtra> {
    @Override
    protected int getUpdateMask() {
        return EverythingMerger.EXTRAS_MASK;
    }

    protected BookingExtraMerger() {
        super(BookingExtra.class);
    }

    @Override
    public void merge(BookingExtra serverEntity, BookingExtra dbEntity) throws SQLException {
        // Equal entities are skipped, so an unchanged extra sets no bit.
        if (!serverEntity.equals(dbEntity)) {
            super.merge(serverEntity, dbEntity);
        }
    }

    @Override
    public void processDbOnly(List<BookingExtra> data) throws SQLException {
        // Deletes the rows and sets the extras mask, even for an empty list.
        getDao().delete(data);

        updateCode();
    }

    @Override
    public void processServerOnly(List<BookingExtra> data) throws SQLException {
        // A null or empty list returns before updateCode, so no change is reported.
        if (Utilities.isNullOrEmpty(data)) {
            return;
        }

        // One map is reused for every lookup and cleared before each one.
        Map<String, Object> map = new HashMap<>(2);
        for (BookingExtra bookingExtra : data) {
            map.clear();
            map.put("remote_id", new SelectArg(bookingExtra.getRemoteId()));
            List<BookingExtra> list = getDao().queryForFieldValues(map);
            if (!Utilities.isNullOrEmpty(list)) {
                // Copying the stored local id makes createOrUpdate update that row. If several
                // rows share the remote id, the first one returned is used.
                bookingExtra.setLocalId(list.get(0).getLocalId());
            }
            ((BaseDaoImpl)getDao()).createOrUpdate(bookingExtra);
        }

        updateCode();
    }
}
