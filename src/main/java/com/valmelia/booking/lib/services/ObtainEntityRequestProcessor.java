/*
 * Generic sync step: it fetches entities from the server, loads every stored row of the same
 * class, and merges the two inside a single database transaction. obtain returns the merge
 * processor's count, or 0 when fetching or saving fails, logging durations along the way.
 * Subclasses only supply obtainFromServer. The DAO is resolved from the helper by entity class on
 * each call.
 */
package com.valmelia.booking.lib.services;

import com.j256.ormlite.misc.TransactionManager;
import com.valmelia.booking.lib.exception.AuthenticationException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.IStorable;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.merge.MergeProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.ApplicationClock;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public abstract class ObtainEntityRequestProcessor<T extends IStorable> {

	/**
	 * Static but reassigned in every constructor, so all processors share the tag of the most
	 * recently constructed subclass.
	 */
	private static String TAG = StringUtilities.tag(ObtainEntityRequestProcessor.class);

	private BookingDataBaseHelper helper;

	private WsClient client;

	private Class<T> clazz;

	private MergeProcessor mergeProcessor;

	protected ObtainEntityRequestProcessor(WsClient client, BookingDataBaseHelper helper, Class<T> clazz) {
		this.helper = helper;
		this.client = client;
		this.clazz = clazz;
		this.mergeProcessor = new MergeProcessor(helper);
		TAG = StringUtilities.tag(this.getClass());
	}
	
	public int obtain() {
		// Stays 0 unless the merge completes and returns a non-null count.
		final int[] result = {0};
		try {
			final ApplicationClock.ProfilerMarker marker = ApplicationClock.getInstance().createMarker();
			ApplicationLog.d(TAG, "start sync tack");
			marker.mark();
			long startSync = marker.getLastMark();

			final List<T> serverHistory = obtainFromServer();
			ApplicationLog.d(TAG, "obtained from server in " + marker.mark() + "ms");
			final List<T> dbHistory = obtainFromDb();
			ApplicationLog.d(TAG, "obtained from DB in " + marker.mark() + "ms");

			// Running the merge in a transaction means an SQLException rolls back every change
			// made so far. That exception is caught below, and the method returns 0.
			Integer constraintCount = TransactionManager.callInTransaction(getHelper().getConnectionSource(),
					() -> mergeProcessor.merge(clazz, dbHistory, serverHistory));

			ApplicationLog.d(TAG, "merged with DB in " + marker.mark() + "ms. Total sync time: " + (marker.getLastMark() - startSync));

			if(null != constraintCount) {
				result[0] = constraintCount;
			}

		} catch (CommunicationException e) {
			ApplicationLog.w(TAG, "Couldn't obtain entities from server", e);
		} catch (SQLException e) {
			ApplicationLog.w(TAG, "Error occurred on saving entities in database", e);
		}
		return result[0];
	}

	/**
	 * Loads every row of the class. An empty list is returned when the helper yields no DAO.
	 */
	protected List<T> obtainFromDb() throws SQLException {
		if(getDao() != null) {
			return getDao().queryForAll();
		}
		return Collections.emptyList();
	}

	protected abstract List<T> obtainFromServer() throws AuthenticationException;

	@SuppressWarnings("unchecked")
	private MagentaBaseDao<T, ?> getDao() throws SQLException {
		return (MagentaBaseDao<T, ?>) getHelper().getDao(clazz);
	}
	
	protected WsClient getClient() {
		return client;
	}

	public BookingDataBaseHelper getHelper() {
		return helper;
	}
}
