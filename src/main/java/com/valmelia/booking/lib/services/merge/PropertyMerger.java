/*
 * Saves properties received from the server into local storage, matching each one to an existing
 * local row by account id and property key. When a match exists, its local id is copied onto the
 * incoming item so that createOrUpdate overwrites that row instead of inserting a duplicate;
 * otherwise a new row is created.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.stmt.SelectArg;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyMerger extends AbstractMerger<BookingProperty>
{
	@Override
	public void processServerOnly(List<BookingProperty> items) throws SQLException {
		if (items.isEmpty()) return;
		Map<String, Object> map = new HashMap<String, Object>(2);

		for (BookingProperty item : items) {
			//first find entity in local storage
			map.clear();

			map.put("account_id", new SelectArg(item.getAccountId()));
			map.put("property_key", new SelectArg(item.getKey()));
			List<BookingProperty> localObjects = getDao().queryForFieldValues(map);
			if(!Utilities.isNullOrEmpty(localObjects)) {
				// If several rows share the account and key, only the first match's id is reused.
				item.setLocalId(localObjects.get(0).getLocalId());
			}

			getDao().createOrUpdate(item);
		}
	}

	@Override
	protected int getUpdateMask() {
		return 0;
	}

	protected PropertyMerger() {
		super(BookingProperty.class);
	}
}
