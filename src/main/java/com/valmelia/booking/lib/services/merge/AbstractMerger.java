/*
 * Base for per-entity mergers that reconcile server data with local database rows through a lazily
 * fetched DAO. Call init first, because getDao reads dataBaseHelper. Each time a merger changes
 * data it ORs its subclass mask into updateCode, so after a merge run getUpdateCode reports which
 * kinds of data changed.
 */
package com.valmelia.booking.lib.services.merge;

import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.sql.SQLException;
import java.util.List;

public abstract class AbstractMerger<T> {

    private static final String TAG = StringUtilities.tag(AbstractMerger.class);

    protected BookingDataBaseHelper dataBaseHelper;
    private MagentaBaseDao<T, ?> dao;
    protected MergeProcessor processor;
    private Class<T> clazz;
    protected int updateCode;

    protected abstract int getUpdateMask();

    protected AbstractMerger(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * The DAO is looked up on first use and then reused. Calling this before init fails because
     * dataBaseHelper is still null.
     */
    protected MagentaBaseDao<T, ?> getDao() throws SQLException {
        if (dao == null) {
            dao = dataBaseHelper.getDao(clazz);
        }
        return dao;
    }

    public void init(MergeProcessor processor, BookingDataBaseHelper dataBaseHelper) throws SQLException {
        this.processor = processor;
        this.dataBaseHelper = dataBaseHelper;
    }

    /**
     * This default always marks a change and writes dbEntity, whatever serverEntity holds;
     * subclasses add equality checks.
     */
    public void merge(T serverEntity, T dbEntity) throws SQLException {
        updateCode();
        getDao().update(dbEntity);
    }

    public void processDbOnly(List<T> data) throws SQLException {
    }

    /**
     * An empty list returns before updateCode, so a merger that receives no server rows reports no
     * change.
     */
    public void processServerOnly(List<T> data) throws SQLException {
        if (data.isEmpty()) {
            return;
        }

        updateCode();

        AbstractMerger.this.getDao().createOrUpdateAll(data);
    }

    public int getUpdateCode() {
        return updateCode;
    }

    protected void updateCode() {
        // OR keeps the bits set earlier, e.g. a code of 1 with a mask of 2 becomes 3. Calling it
        // again with the same mask changes nothing.
        updateCode |= getUpdateMask();
    }
}
