/*
 * Tracks booking sync revisions separately for a business mode and a private mode, choosing the
 * slot from the businessActive flag at each call. Setters and getters touch only the current
 * mode's slot, so setBusinessActive must run before them to reach the intended slot. read and
 * write move the values through a string map under fixed keys, and only the active mode's
 * revisions are written. The synced flags are transient and absent from the map, so after read the
 * revision getters return 0 until setBookingsSynced(true) is called.
 */
package com.valmelia.booking.lib.services.sync;

import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.store.preference.SerializableToPreferences;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.cache.Cacheable;

import java.util.Collection;
import java.util.Map;

/**
 * User booking synchronization stats.
 */
public class SyncStatistic implements Cacheable, SerializableToPreferences {

    public static final String KEY = StringUtilities.tag(SyncStatistic.class);

    private static final String PREF_BOOKING_SYNC_REVISION = ".sync_stat_booking";
    private static final String PREF_BUSINESS_ACTIVE = ".sync_business_active";
    private static final String PREF_BOOKING_HISTORY_SYNC_REVISION = ".sync_stat_booking_history";
    private static final String PREF_REFERENCE_SYNC_DONE = ".sync_stat_reference";

    private static final String TAG = StringUtilities.tag(SyncStatistic.class);
    /**
     * Revisions come in business/private pairs; 0 means nothing recorded.
     */
    private long revisionOfNewestBookingBusiness;
    private long historyRevisionOfNewestBookingBusiness;
    private long revisionOfNewestBookingPrivate;
    private long historyRevisionOfNewestBookingPrivate;
    /**
     * Not persisted; stays false after read and gates the revision getters.
     */
    private transient boolean bookingsSyncedPrivate = false;
    private transient boolean bookingsSyncedBusiness = false;
    private boolean referenceSyncDone;
    private boolean businessActive;

    /**
     * Clears only the active mode's values; the other mode and referenceSyncDone are kept.
     */
    public void disposeStatistic() {
        setRevisionOfNewestBooking(0);
        setHistoryRevisionOfNewestBooking(0);
        setBookingsSynced(false);
    }

    /**
     * Returns 0 until the active mode is marked synced. After that, a stored revision below 11 is
     * raised to 11: 0 or 5 gives 11, while 40 gives 40.
     */
    public long getActiveRevision() {
        if (businessActive) {
            return bookingsSyncedBusiness ? Math.max(11, revisionOfNewestBookingBusiness) : 0;
        } else {
            return bookingsSyncedPrivate ? Math.max(11, revisionOfNewestBookingPrivate) : 0;
        }
    }

    /**
     * Same rule as getActiveRevision, applied to the history revisions.
     */
    public long getHistoryRevision() {
        if (businessActive) {
            return bookingsSyncedBusiness ? Math.max(11, historyRevisionOfNewestBookingBusiness) : 0;
        } else {
            return bookingsSyncedPrivate ? Math.max(11, historyRevisionOfNewestBookingPrivate) : 0;
        }
    }

    @Override
    public Collection<String> keys() {
        return Utilities.asList(
                PREF_BOOKING_SYNC_REVISION,
                PREF_BUSINESS_ACTIVE,
                PREF_BOOKING_HISTORY_SYNC_REVISION,
                PREF_REFERENCE_SYNC_DONE
        );
    }

    @Override
    public void read(Map<String, String> data) {
        String longData = "";
        // Read first, so the revisions below go to the slot of the mode they were written in.
        setBusinessActive(Boolean.parseBoolean(data.get(PREF_BUSINESS_ACTIVE)));
        try {
            longData = data.get(PREF_BOOKING_SYNC_REVISION);
            String longData2 = data.get(PREF_BOOKING_HISTORY_SYNC_REVISION);
            // A missing key leaves the current value untouched rather than resetting it.
            if (longData != null)
                setRevisionOfNewestBooking(Long.parseLong(longData));
            if (longData2 != null)
                setHistoryRevisionOfNewestBooking(Long.parseLong(longData2));
        } catch (NumberFormatException ex) {
            // If either value fails to parse, only the active revision is reset to 0, and the
            // message shows the active-revision string even when the history value was the bad
            // one.
            ApplicationLog.d(TAG, "Can't parse timestamp of newest booking: " + longData);
            setRevisionOfNewestBooking(0);
        }
        // Boolean.parseBoolean gives false for a missing key or any text other than "true" in any
        // case; the mode flag above is read the same way.
        setReferenceSyncDone(Boolean.parseBoolean(data.get(PREF_REFERENCE_SYNC_DONE)));
    }

    public void setBookingsSynced(boolean bookingsSynced) {
        if (businessActive) {
            this.bookingsSyncedBusiness = bookingsSynced;
        } else {
            this.bookingsSyncedPrivate = bookingsSynced;
        }
    }

    public void setHistoryRevisionOfNewestBooking(long revisionOfNewestBooking) {
        if (businessActive) {
            this.historyRevisionOfNewestBookingBusiness = revisionOfNewestBooking;
        } else {
            this.historyRevisionOfNewestBookingPrivate = revisionOfNewestBooking;
        }
    }

    public void setRevisionOfNewestBooking(long revisionOfNewestBooking) {
        if (businessActive) {
            this.revisionOfNewestBookingBusiness = revisionOfNewestBooking;
        } else {
            this.revisionOfNewestBookingPrivate = revisionOfNewestBooking;
        }
    }

    /**
     * Only the active mode's revisions are stored, each next to the mode flag, so read puts them
     * back into that same mode's slot. The other mode's values are not written.
     */
    @Override
    public void write(Map<String, String> props) {
        props.put(PREF_BUSINESS_ACTIVE, String.valueOf(businessActive));
        props.put(PREF_BOOKING_SYNC_REVISION, String.valueOf(businessActive ? revisionOfNewestBookingBusiness : revisionOfNewestBookingPrivate));
        props.put(PREF_BOOKING_HISTORY_SYNC_REVISION, String.valueOf(businessActive ? historyRevisionOfNewestBookingBusiness : historyRevisionOfNewestBookingPrivate));
        props.put(PREF_REFERENCE_SYNC_DONE, String.valueOf(referenceSyncDone));
    }

    @Override
    public String getKey() {
        return KEY;
    }

    public boolean isReferenceSyncDone() {
        return referenceSyncDone;
    }

    /**
     * Changes which slot all later getters and setters use; no values are moved.
     */
    public void setBusinessActive(boolean businessActive) {
        this.businessActive = businessActive;
    }

    public void setReferenceSyncDone(boolean referenceSyncDone) {
        this.referenceSyncDone = referenceSyncDone;
    }
}
