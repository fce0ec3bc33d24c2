/*
 * Merges special addresses and keeps the aliases of stored booking stops in step with them through
 * an AddressCorrector. It adds the address mask to the update code. Once any stop row has been
 * rewritten, every later updateCode call also sets the bit with value 4.
 */
package com.valmelia.booking.lib.services.merge;

import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.List;

/**
 * Specific merger for special address that corrects stops aliases
 */
public class AddressMerger extends AbstractMerger<SpecialAddress> {

    /**
     * Accumulates for the whole life of this merger and is never reset.
     */
    private int correctedStopsCount;
    private AddressCorrector corrector;

    /**
     * Built lazily with the stop DAO, so it is available only after init has set dataBaseHelper.
     */
    private AddressCorrector getCorrector() throws SQLException {
        if (corrector == null) {
            corrector = new AddressCorrector((MagentaBaseDao) dataBaseHelper.getDao(BookingStop.class));
        }

        return corrector;
    }

    @Override
    protected int getUpdateMask() {
        return EverythingMerger.ADDRESS_MASK;
    }

    protected AddressMerger() {
        super(SpecialAddress.class);
    }

    @Override
    public void processDbOnly(List<SpecialAddress> data) throws SQLException {
        for (SpecialAddress specialAddress : data) {
            // The alias is cleared before correctStops, so stops at a removed address lose their
            // alias instead of keeping the old one.
            specialAddress.setAlias(null);
            correctedStopsCount += getCorrector().correctStops(specialAddress);
        }

        getDao().delete(data);

        // Runs even for an empty list, so the address mask is set whenever this method is called.
        updateCode();
    }

    @Override
    public void processServerOnly(List<SpecialAddress> data) throws SQLException {
        if (data.isEmpty())
            return;

        for (SpecialAddress specialAddress : data) {
            getDao().createOrUpdate(specialAddress);
            // Stops are rewritten with the alias of the special address just stored.
            correctedStopsCount += getCorrector().correctStops(specialAddress);
        }

        updateCode();
    }

    @Override
    protected void updateCode() {
        super.updateCode();
        if (correctedStopsCount > 0) {
            updateCode |= 4;
        }
    }

    @Override
    public void merge(SpecialAddress serverEntity, SpecialAddress dbEntity) throws SQLException {
        if (!Utilities.safeEquals(dbEntity, serverEntity)) {
            // Stop rows are only touched when the alias itself differs; other changes just update
            // the address row.
            if (!Utilities.safeEquals(dbEntity.getAddressRef().getAlias(), serverEntity.getAddressRef().getAlias())) {
                correctedStopsCount += getCorrector().correctStops(dbEntity);
            }
            getDao().update(dbEntity);
            updateCode();
        }
    }
}
