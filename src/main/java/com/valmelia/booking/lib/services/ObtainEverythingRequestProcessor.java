/*
 * Fetches the whole set of account data from the server in one call, or rebuilds part of it from
 * the local database, for the ObtainEntityRequestProcessor base class. On the server path,
 * obtainFromServer builds a request from the current user's authentication info and the shared
 * SyncStatistic. It drops the response if the user changed while the request ran; otherwise it
 * stamps every entity with the account id and then updates the statistic. The SyncStatistic is one
 * process-wide instance held in StrongReferenceCache and persisted through LoginManager, and its
 * revisions decide which bookings the next request asks for. Special addresses are tagged by type:
 * 1 for personal addresses, 2 for typed special places and 4 for account addresses, the same types
 * SpecialAddressProvider reads back.
 */
package com.valmelia.booking.lib.services;

import com.valmelia.booking.lib.exception.AuthenticationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.RatingQuestionType;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.request.BookingRequest;
import com.valmelia.booking.lib.network.http.request.EverythingRequest;
import com.valmelia.booking.lib.services.sync.SyncStatistic;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.BookingServiceDao;
import com.valmelia.booking.lib.store.database.RatingQuestionTypeDao;
import com.valmelia.booking.lib.store.database.ReferenceTypeDao;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.cache.StrongReferenceCache;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Common network processor. It gets whole bunch of entities from server.
 * Should be used when you need all server data.
 */
public class ObtainEverythingRequestProcessor extends ObtainEntityRequestProcessor<Everything> {

    public static final String TAG = StringUtilities.tag(ObtainEverythingRequestProcessor.class);
    /**
     * Built on the same database helper as the processor, so obtainFromDb reads favourites from
     * the store this class fills.
     */
    private SpecialAddressProvider addressProvider;

    protected BookingPropertiesProvider propertiesProvider = Injector.getInstance().inject(BookingPropertiesProvider.class);
    /**
     * Supplies the current user and reads and writes the persisted SyncStatistic.
     */
    private LoginManager lm = Injector.getInstance().inject(LoginManager.class);

    public ObtainEverythingRequestProcessor(WsClient client, BookingDataBaseHelper helper) {
        super(client, helper, Everything.class);
        addressProvider = new SpecialAddressProvider(helper);
    }

    /**
     * Stamps each received entity with the account id so the account-scoped queries in
     * obtainFromDb find them later, and sets type and spec data on the three address lists. A null
     * collection is skipped. The bookings list is replaced by a filtered copy, while the special
     * addresses list is edited in place.
     */
    private void correctEntities(Everything everything, int accountId) {
        if (everything.getBookings() != null) {
            //we need to remove all invalid bookings to prevent storage them in database
            everything.setBookings(CollectionsKt.filter(everything.getBookings(), Booking::isValidBooking));

            // Runs after filtering, so only the bookings that are kept get the account id.
            for (Booking booking : everything.getBookings())
                booking.setAccountId(accountId);
        }
        if (everything.getServices() != null) {
            for (BookingService service : everything.getServices()) {
                service.setAccountId(accountId);
            }
        }
        if (everything.getReferenceTypes() != null) {
            for (ReferenceType referenceType : everything.getReferenceTypes()) {
                referenceType.setAccountId(accountId);
            }
        }
        if (everything.getRatingQuestionTypes() != null) {
            for (RatingQuestionType ratingQuestionType : everything.getRatingQuestionTypes()) {
                ratingQuestionType.setAccountId(accountId);
            }
        }
        if (everything.getAddresses() != null) {
            for (SpecialAddress address : everything.getAddresses()) {
                address.setAccountId(accountId);
                // For these address types, spec data holds the alias, whereas recent addresses
                // (type 3) keep a timestamp there.
                address.setSpecData(address.getAlias());
                address.setSpecialAddressType(1);
            }
        }
        if (everything.getSpecialAddresses() != null) {
            Iterator<SpecialAddress> it = everything.getSpecialAddresses().iterator();
            while (it.hasNext()) {
                SpecialAddress address = it.next();
                address.setAccountId(accountId);
                address.setSpecData(address.getAlias());

                // An entry whose address has no special place type name is removed through the
                // iterator, so this list must allow removal. For example, three entries where one
                // has a blank name leave two, each with type 2.
                if (!StringUtilities.isNullOrEmpty(address.getAddressRef().getSpecialPlaceTypeName())) {
                    address.setSpecialAddressType(2);
                } else {
                    ApplicationLog.w(TAG, "unknown address type");
                    //it is an address with unknown type, so do not use it
                    it.remove();
                }
            }
        }
        if (everything.getAccountAddresses() != null) {
            for (SpecialAddress address : everything.getAccountAddresses()) {
                address.setAccountId(accountId);
                address.setSpecData(address.getAlias());
                address.setSpecialAddressType(4);
            }
        }
        if (everything.getSettings() != null) {
            for (BookingProperty property : everything.getSettings()) {
                property.setAccountId(accountId);
            }
        }
        //LoyaltyCard should be updated separately for every account, so we store account id here
        if (everything.getContact() != null && everything.getContact().getLoyaltyCard() != null) {
            everything.getContact().getLoyaltyCard().setAccountId(accountId);
        }
    }

    /**
     * Synchronized so that concurrent callers share one instance. The persisted state is read
     * through LoginManager only when the instance is first created and cached, and every later
     * call returns that cached object unchanged.
     */
    public static synchronized SyncStatistic getSyncStatistic(LoginManager lm) {
        StrongReferenceCache cache = StrongReferenceCache.getInstance();
        SyncStatistic syncStatistic = (SyncStatistic) cache.getFromCache(SyncStatistic.KEY);
        if (syncStatistic == null) {
            syncStatistic = new SyncStatistic();
            cache.putToCache(syncStatistic);
            lm.read(syncStatistic);
        }
        return syncStatistic;
    }

    private void updateSyncStatistic(EverythingRequest request, Everything everything) {
        SyncStatistic syncStatistic = getSyncStatistic(lm);
        // Refreshed on every call, but written out only when one of the changes below also sets
        // updated.
        syncStatistic.setBusinessActive(lm.getCurrentUser().isBusiness());
        boolean updated = false;
        if (!Utilities.isNullOrEmpty(everything.getBookings())) {
            syncStatistic.setBookingsSynced(true);
            // Only a newest-booking timestamp above 1000 is recorded. A value of 0 or another
            // small value sets bookingsSynced but leaves both revisions as they were.
            if (everything.getTimestampOfNewestBooking() > 1000) {
                // History requests and regular requests keep separate revisions, so paging through
                // history does not move the regular sync point.
                if (request.getBookingRequest().isHistoryRequest()) {
                    syncStatistic.setHistoryRevisionOfNewestBooking(everything.getTimestampOfNewestBooking());
                } else {
                    syncStatistic.setRevisionOfNewestBooking(everything.getTimestampOfNewestBooking());
                }
                updated = true;
            }
        }

        // Set once. Reference types are requested only for business profiles, so for other
        // profiles this flag stays false.
        if (request.isReferenceTypeRequested() && !syncStatistic.isReferenceSyncDone()) {
            syncStatistic.setReferenceSyncDone(true);
            updated = true;
        }


        // Persists only on change, so a response with no bookings and no new reference sync causes
        // no write.
        if (updated) {
            lm.write(syncStatistic);
        }
    }

    /**
     * Asks for all entity groups. Bookings are limited to the configured count and to data newer
     * than the statistic's active revision, so each sync fetches only what changed since the
     * stored revision.
     */
    protected EverythingRequest createEverythingRequest(AuthenticationInfo authenticationInfo, SyncStatistic sync) {
        EverythingRequest.Builder builder = new EverythingRequest.Builder();
        BookingRequest bookingRequest = EverythingRequest.Builder.createBookingRequest();
        bookingRequest.setCount(getBookingCountToSync());
        bookingRequest.setDataNewerThanTimestamp(sync.getActiveRevision());
        builder.authenticationInfo(authenticationInfo)
                .requestAddresses(EverythingRequest.Builder.createAddressesRequest())
                .requestSpecialAddresses(EverythingRequest.Builder.createSpecialAddressesRequest())
                .requestServices()
                .requestProfile()
                .requestBookingSettings()
                .requestBookings(bookingRequest)
                .requestMops()
                .requestJobRatingQuestions()
                .requestExtras();

        // Reference types and account addresses are requested only for the business profile.
        if (authenticationInfo.getProfile() == Profile.BUSINESS) {
            builder.requestReferenceTypes(EverythingRequest.Builder.createReferenceTypeRequest());
        }
        if (authenticationInfo.getProfile() == Profile.BUSINESS) {
            builder.requestAccountAddresses(EverythingRequest.Builder.createAddressesRequest());
        }

        return builder.build();
    }

    @Override
    protected List<Everything> obtainFromDb() throws SQLException {
        // Rebuilds a single Everything from local tables. Bookings, special places and settings
        // are not read here; they are set to empty lists rather than null. Profile and contact are
        // left unset.
        Everything everything = new Everything();
        everything.setAddresses(addressProvider.getPersonalFavorites());
        everything.setAccountAddresses(addressProvider.getAccountFavorites());
        everything.setServices(((BookingServiceDao) getHelper().getDao(BookingService.class)).queryAllForCurrentAccount());
        everything.setReferenceTypes(((ReferenceTypeDao) getHelper().getDao(ReferenceType.class)).queryAllForCurrentAccount());
        everything.setBookings(Collections.emptyList());
        everything.setSpecialAddresses(Collections.emptyList());
        everything.setSettings(Collections.emptyList());
        everything.setRatingQuestionTypes(((RatingQuestionTypeDao) getHelper().getDao(RatingQuestionType.class)).queryAllForCurrentAccount());
        everything.setExtras(getHelper().getDao(BookingExtra.class).queryForAll());
        return Utilities.asList(everything);
    }

    @Override
    public List<Everything> obtainFromServer() throws AuthenticationException {
        AuthenticationInfo authenticationInfo = lm.getCurrentUser().getAuthenticationInfo();
        // The statistic is read before the call, so its revision decides which bookings come back.
        EverythingRequest request = createEverythingRequest(authenticationInfo, getSyncStatistic(lm));
        List<Everything> resultList = getClient().getEverything(request).getData();
        Everything everything = resultList.get(0);
        // The auth info captured in the request is compared with the current user's after the
        // response arrives. If they differ, an empty list is returned and neither entities nor
        // statistics are touched.
        if (!request.getAuthInfo().equals(lm.getCurrentUser().getAuthenticationInfo())) {
            //it looks like user was switched during request execution, so we lost actual data
            //do nothing
            return Collections.emptyList();
        }

        // The profile code serves as the account id. correctEntities runs first because
        // updateSyncStatistic looks at the filtered bookings: if every received booking is
        // invalid, the list ends up empty and bookingsSynced is not set.
        correctEntities(everything, authenticationInfo.getProfile().code());
        updateSyncStatistic(request, everything);
        return resultList;
    }

    /**
     * Provide count of bookings that should be synced to local user
     */
    protected int getBookingCountToSync() {
        return propertiesProvider.getCountForBookingRequest();
    }
}
