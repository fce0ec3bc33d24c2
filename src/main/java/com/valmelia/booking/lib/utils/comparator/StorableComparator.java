/*
 * Orders storable objects by remote id. Objects with no id come first, and two missing ids compare
 * as equal; otherwise the ids' own compareTo decides.
 */
package com.valmelia.booking.lib.utils.comparator;

import com.valmelia.booking.lib.model.IStorable;

import java.util.Comparator;

public class StorableComparator<T extends IStorable> implements Comparator<T> {
    @Override
    public int compare(T o1, T o2) {
        if (o1.getRemoteId() == null) {
            return o2.getRemoteId() == null ? 0 : -1;
        }
        if (o2.getRemoteId() == null) {
            return 1;
        }
        return o1.getRemoteId().compareTo(o2.getRemoteId());
    }
}
