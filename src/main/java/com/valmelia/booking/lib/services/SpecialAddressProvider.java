/*
 * Stores and reads SpecialAddress rows through the ORMLite DAO of the database helper, where an
 * integer type separates personal favourites (1), meeting places (2), recent addresses (3) and
 * account favourites (4). Favourite and meeting place lists are sorted by alias ignoring case, and
 * meeting places are then grouped into ConcreteAddressGroup buckets. Recent addresses keep a
 * timestamp in spec data, which decides both when they are updated and the order in which they are
 * returned. Favourite deletion and saving are wrapped in rx Observables built with fromCallable,
 * so the database work runs only when subscribed.
 */
package com.valmelia.booking.lib.services;

import com.google.inject.Inject;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.ui.adapters.ConcreteAddressGroup;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;

public class SpecialAddressProvider {

    private static final String TAG = StringUtilities.tag(SpecialAddressProvider.class);
    private BookingDataBaseHelper dataBaseHelper;

    @Inject
    public SpecialAddressProvider(BookingDataBaseHelper dataBaseHelper) {
        this.dataBaseHelper = dataBaseHelper;
    }

    /*delete special addresses of the given type for the given account*/
    private int deleteSpecialAddressesByType(int type, int accountId) throws SQLException {
        DeleteBuilder<SpecialAddress, Long> deleteBuilder = getDao().deleteBuilder();
        deleteBuilder.where().eq("account_id", accountId).and().eq("type", type);
        return deleteBuilder.delete();
    }

    private List<SpecialAddress> getAddresses(int type) throws SQLException {
        List<SpecialAddress> personalFavorites = querySpecialAddressByType(type);
        //sort by alias string
        Collections.sort(personalFavorites, new SpecialAddressComparator());
        return personalFavorites;
    }

    /**
     * Buckets addresses by special place type. Each bucket list keeps the order of the input, so
     * the alias sort survives inside every group, but the HashMap keeps no order between groups.
     */
    private Map<ConcreteAddressGroup, List<SpecialAddress>> groupMeetingPlaces(List<SpecialAddress> specialAddressesList) {

        Map<ConcreteAddressGroup, List<SpecialAddress>> sortedAddressMap = new HashMap<>();

        for (SpecialAddress address : specialAddressesList) {

            ConcreteAddressGroup group = null;
            // Type 22 goes to the fixed AIRPORTS group and type 0 to STATIONS. Any other type
            // reuses a key that has the same meeting place id, or else gets a new group named
            // after the place type name.
            if (address.getAddressRef().getSpecialPlaceType() == 22) {
                //this is airports
                group = ConcreteAddressGroup.AIRPORTS;
            } else if (address.getAddressRef().getSpecialPlaceType() == 0) { //use 0 as marker of other station
                //this is station
                group = ConcreteAddressGroup.STATIONS;
            } else { // OTHER
                // A linear scan over the existing keys, so addresses of the same type share one
                // group object. For example, types 22, 5 and 5 give an AIRPORTS group with one
                // entry and one group with id 5 holding two.
                Iterator<ConcreteAddressGroup> keysIterator = sortedAddressMap.keySet().iterator();
                while (keysIterator.hasNext()) {
                    ConcreteAddressGroup tempGroup = keysIterator.next();
                    if (tempGroup.getMeetingPlaceId() == address.getAddressRef().getSpecialPlaceType()) {
                        group = tempGroup;
                        break;
                    }
                }
                if (group == null) {
                    group = new ConcreteAddressGroup(address.getAddressRef().getSpecialPlaceTypeName());
                    group.setMeetingPlaceId(address.getAddressRef().getSpecialPlaceType());
                }
            }

            // A group just found by the scan is the same key object, so its list is returned. A
            // newly made group gets a fresh list here.
            List<SpecialAddress> groupList = sortedAddressMap.get(group);
            if (groupList == null) {
                groupList = new ArrayList<SpecialAddress>();
                sortedAddressMap.put(group, groupList);
            }
            groupList.add(address);
        }
        return sortedAddressMap;
    }


    /*get special addresses with special type*/
    private List<SpecialAddress> querySpecialAddressByType(int type) throws SQLException {
        return getDao().createSelectHelper().param("type", type).query();
    }

    public Map<ConcreteAddressGroup, List<SpecialAddress>> getMeetingPlaces() throws SQLException {
        List<SpecialAddress> meetingPlacesList;
        // Type 2 holds meeting places, the rows correctEntities tags as special places.
        meetingPlacesList = querySpecialAddressByType(2);

        //sort by alias string
        Collections.sort(meetingPlacesList, new SpecialAddressComparator());
        //group by category
        return groupMeetingPlaces(meetingPlacesList);
    }

    public List<SpecialAddress> getRecentAddresses() throws SQLException {
        // The 20-row limit keeps the newest rows by spec data before the spec-data sort, so
        // the sort only reorders those 20.
        List<SpecialAddress> addresses = querySpecialAddressByType(3, 20L);
        Collections.sort(addresses, SpecialAddress.COMPARATOR_BY_SPEC_DATA);
        return addresses;
    }

    /**
     * Post recent address, or update the time of an already stored one
     *
     * @param address
     * @param createdFromTime
     */
    public void postRecentAddress(Address address, long createdFromTime) {
        try {
            //we need to save a copy of address in order to make it unchangeable
            address = new Address(address);
            //reset addr/remote id of the copy
            address.setRemoteId(null);
            address.setAddrId(null);
            SpecialAddress specAddress = null;
            MagentaBaseDao<SpecialAddress, Long> dao = getDao();
            // Looks up an existing recent row by its address string, and only the first match is
            // used.
            List<SpecialAddress> addresses = dao.createSelectHelper().param("type", 3).param("address_str", address.getAddress()).query();
            if (CollectionUtils.isNotEmpty(addresses)) {
                specAddress = addresses.get(0);
            }
            // A new recent row stores the copied address under the current account, with the given
            // time as spec data.
            if (specAddress == null) {
                specAddress = new SpecialAddress();
                specAddress.setAddressRef(address);
                specAddress.setAccountId(dao.getCurrentAccountId());
                specAddress.setSpecialAddressType(3);
                specAddress.setSpecData(String.valueOf(createdFromTime));
                dao.create(specAddress);
            } else if (specAddress.getSpecDataAsLong() < createdFromTime) {
                specAddress.setSpecData(String.valueOf(createdFromTime));
                dao.update(specAddress);
            }
        } catch (SQLException e) {
            // SQL errors are logged and swallowed, so the caller gets no signal of a failed save.
            ApplicationLog.e(TAG, "can't post new recent address", e);
        }
    }

    /*get special addresses with special type*/
    private List<SpecialAddress> querySpecialAddressByType(int type, long count) throws SQLException {
        // Filters by current account and type in SQL, sorts every matching row in memory by spec
        // data from largest to smallest, then keeps the first count. For example, 25 rows with
        // count 20 give the 20 largest timestamps.
        QueryBuilder<SpecialAddress, Long> queryBuilder = getDao().queryBuilder();
        Where<SpecialAddress, Long> where = queryBuilder.where();
        where.eq("account_id", getDao().getCurrentAccountId()).and().eq("type", type);
        // Rows come newest first by spec data, at most count of them.
        List<SpecialAddress> addresses = queryBuilder.query();
        Collections.sort(addresses, (lhs, rhs) -> Long.compare(rhs.getSpecDataAsLong(), lhs.getSpecDataAsLong()));
        if (addresses.size() > count) {
            // The sublist is copied, so the returned list does not depend on the full list.
            addresses = new ArrayList<>(addresses.subList(0, (int) count));
        }
        return addresses;
    }

    private MagentaBaseDao<SpecialAddress, Long> getDao() throws SQLException {
        return (MagentaBaseDao<SpecialAddress, Long>) dataBaseHelper.getDao(SpecialAddress.class);
    }

    /**
     * Loads all personal favourites and compares aliases ignoring case, so "Home" matches a stored
     * "home".
     */
    public boolean containsFavorite(final String alias) throws SQLException {
        //consider alias is unique per account indeed
        final SpecialAddress specAddress = CollectionUtils.find(getPersonalFavorites(), address -> alias.equalsIgnoreCase(address.getAlias()));
        return specAddress != null;
    }

    /**
     * Deferred until subscribed. It removes rows with the place's remote id whatever their type,
     * and emits the number deleted.
     */
    public Observable<Integer> deleteFavorite(Place place) {
        return Observable.fromCallable(() -> {
            DeleteBuilder<SpecialAddress, Long> db = getDao().deleteBuilder();
            db.where().in("remote_id", place.getRemoteId());
            return db.delete();
        });
    }

    public int deleteRecentAddresses(int accountId) throws SQLException {
        // Removes only recent addresses (type 3) of the given account; favourites stay.
        return deleteSpecialAddressesByType(3, accountId);
    }

    public List<SpecialAddress> getAccountFavorites() throws SQLException {
        return getAddresses(4);
    }

    public List<SpecialAddress> getPersonalFavorites() throws SQLException {
        return getAddresses(1);
    }

    /**
     * Deferred until subscribed. It uses the timestamp as local id, then calls createOrUpdate, and
     * reads back the type 1 row with the same remote id. That read-back row is emitted, not the
     * built object.
     */
    public Observable<SpecialAddress> saveFavorite(Address address, long timestamp) {
        return Observable.fromCallable(() -> {
            SpecialAddress specAddress = new SpecialAddress();
            specAddress.setLocalId(timestamp);
            specAddress.setAddressRef(address);
            specAddress.setSpecialAddressType(1);
            specAddress.setAccountId(getDao().getCurrentAccountId());
            getDao().createOrUpdate(specAddress);
            return getDao().queryBuilder()
                    .where()
                    .eq("remote_id", specAddress.getRemoteId())
                    .and()
                    .eq("type", 1)
                    .queryForFirst();
        });
    }

    private static class SpecialAddressComparator implements Comparator<SpecialAddress> {

        @Override
        public int compare(SpecialAddress lhs, SpecialAddress rhs) {
            // Orders by alias ignoring case, so "airport" sorts before "Bank".
            return lhs.getAlias().compareToIgnoreCase(rhs.getAlias());
        }
    }
}
