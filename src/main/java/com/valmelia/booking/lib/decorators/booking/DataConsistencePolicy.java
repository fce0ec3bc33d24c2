/*
 * Checks that the local data needed to create a booking is present: active services in the
 * database, payment types from the booking properties, and, for business users, finished reference
 * sync. All three checks always run, and their failures are collected on one exception, so a
 * single throw can report several missing kinds.
 */
package com.valmelia.booking.lib.decorators.booking;

import com.google.inject.Inject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.DataNotConsistenceForBookingCreationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncStatistic;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.BookingServiceDao;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.cache.StrongReferenceCache;

import java.sql.SQLException;

import lombok.SneakyThrows;

public class DataConsistencePolicy implements BookingCreationPolicy {

    private static final String TAG = StringUtilities.tag(DataConsistencePolicy.class);
    
    @Inject
    private BookingDataBaseHelper helper;
    
    @Inject
    private LoginManager loginManager;
    
    @Inject
    private BookingPropertiesProvider propertiesProvider;

    /**
     * For BUSINESS profiles, reference types count as available only if a SyncStatistic cached
     * under SyncStatistic.KEY reports the reference sync as done; a missing cache entry counts as
     * unavailable. Any other profile passes.
     */
    private boolean isReferenceTypesAvailable() {
    	if (loginManager.getCurrentUser().getProfile() == Profile.BUSINESS) {
    		SyncStatistic statistic = (SyncStatistic) StrongReferenceCache.getInstance().getFromCache(SyncStatistic.KEY);
    		return statistic != null && statistic.isReferenceSyncDone();
    	}
		return true;
	}
    
    /**
     * Payment types must be non-empty unless the user is BUSINESS and the flag
     * property_business_account_can_choose_mop is false (its default). For example, a business
     * user with the flag unset passes without the payment list being read.
     */
    private boolean isPaymentTypesAvailable() {
    	boolean canChooseMop = Configuration.getInstance().getBoolean("property_business_account_can_choose_mop", false);
    	if (loginManager.getCurrentUser().getProfile() != Profile.BUSINESS || canChooseMop) {
    		return !Utilities.isNullOrEmpty(propertiesProvider.getAvailablePayments());
    	}
		return true;
	}
    
    /**
     * A SQLException is logged and then treated as no active services, so the error surfaces as a
     * failed check instead of propagating.
     */
    private boolean isServicesAvailable() {
    	try {
			BookingServiceDao dao = (BookingServiceDao) helper.getDao(BookingService.class);
			return !Utilities.isNullOrEmpty(dao.queryActiveServices());
		} catch (SQLException e) {
			ApplicationLog.e(TAG, "error", e);
		}
		return false;
    }

    @Override
    @SneakyThrows
    public void check() {
    	// Each failed check calls its marker method on this one instance, which is thrown only if
    	// getMask() is non-zero once all three checks have run.
    	DataNotConsistenceForBookingCreationException exception = new DataNotConsistenceForBookingCreationException();
		if (!isServicesAvailable()) {
			exception.noServices();
		}
		if (!isPaymentTypesAvailable()) {
			exception.noPayments();
		}
		if (!isReferenceTypesAvailable()) {
			exception.noReferences();
		}
		if (exception.getMask() != 0) {
			throw exception;
		}
    }

    @Override
    public int getOrder() {
        return 15;
    }
}
