/*
 * Matches addresses against the account's special addresses by exact address text, then copies
 * their aliases and client address ids onto stops. It also rewrites stored stop aliases through an
 * ORMLite update. The provider constructor loads personal favorites and meeting places into a map.
 * The DAO constructor only supports correctStops, so each instance serves one of the two roles.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Addressable;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressCorrector {

    private MagentaBaseDao<BookingStop, Long> stopDao;
    /**
     * Keyed by the address string, with one entry per distinct address.
     */
    private Map<String, SpecialAddress> specialAddresses;

    public AddressCorrector(SpecialAddressProvider addressProvider) {
        specialAddresses = new HashMap<String, SpecialAddress>();

        // If a query fails, the error is logged and the map keeps whatever was loaded before the
        // failure.
        try {
            //Load all SpecialAddresses
            append(addressProvider.getPersonalFavorites());
            for (List<SpecialAddress> meetingPlaces : addressProvider.getMeetingPlaces().values()) {
                append(meetingPlaces);
            }
        } catch (SQLException e) {
            ApplicationLog.e(AddressCorrector.class.getSimpleName(), "error", e);
        }
    }

    private AddressCorrector append(Collection<SpecialAddress> specialAddresses) {
        for (SpecialAddress specialAddress : specialAddresses) {
            // The first entry for an address wins. Personal favorites are appended before meeting
            // places, so a favorite beats a meeting place with the same address.
            if (this.specialAddresses.get(specialAddress.getAddress()) == null) {
                this.specialAddresses.put(specialAddress.getAddress(), specialAddress);
            }
        }

        return this;
    }

    /**
     * Replaces aliases in collection by aliases from accounts addresses if they exists
     */
    public void correctAliases(Collection<? extends Addressable> addresses) {
        for (Addressable address : addresses) {
            // Stops with no matching special address keep their current alias.
            Addressable specialAddress = specialAddresses.get(address.getAddress());
            if (specialAddress != null) {
                address.setAlias(specialAddress.getAlias());
            }
        }
    }

    /**
     * Resets the client address id of each stop and sets it from a matching special address of type 1
     */
    public void correctClientAddressIDs(Collection<? extends BookingStop> addresses) {
        for (BookingStop address : addresses) {
            // Clearing first means a stop whose address no longer matches a type 1 special address
            // loses any old id.
            address.setClientAddressId(null);
            SpecialAddress specialAddress = specialAddresses.get(address.getAddress());
            if (specialAddress != null && specialAddress.getSpecialAddressType() == 1) {
                // The special address's client address id is used if present; otherwise its remote
                // id is used.
                address.setClientAddressId(specialAddress.getClientAddressId() != null ? specialAddress.getClientAddressId() : specialAddress.getRemoteId());
            }
        }
    }

    public AddressCorrector(MagentaBaseDao<BookingStop, Long> stopDao) {
        this.stopDao = stopDao;
    }

    /**
     * Replace stops aliases
     *
     * @return count of updated stops
     */
    public int correctStops(Addressable address) throws SQLException {
        // Stops can only be corrected by an instance built with the DAO constructor; the
        // provider-built one has no DAO.
        if (stopDao == null) {
            throw new IllegalArgumentException();
        }

        String alias = address.getAlias();
        String source = address.getAddress();

        UpdateBuilder<BookingStop, Long> updateBuilder = stopDao.updateBuilder();

        // SelectArg passes the values as bound query parameters rather than text placed inside the
        // SQL.
        SelectArg aliasArg = new SelectArg(alias);
        SelectArg addressArg = new SelectArg(source);
        SelectArg accountIdArg = new SelectArg(address.getAccountId());

        // Rewrites the alias of every stored stop with the same address text and account id. A
        // null alias clears those aliases.
        updateBuilder
                .updateColumnValue("alias", aliasArg)
                .where()
                .eq("address", addressArg)
                .and()
                .eq("account_id", accountIdArg);
        int updated = updateBuilder.update();

        return updated;
    }
}
