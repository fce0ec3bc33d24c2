/*
 * Orders references by the name of their reference type, using case-sensitive String.compareTo.
 */
package com.valmelia.booking.lib.utils.comparator;

import com.valmelia.booking.lib.model.Reference;

import java.util.Comparator;

public class ReferenceComparator implements Comparator<Reference> {
    @Override
    public int compare(Reference lhs, Reference rhs) {
        return lhs.getReferenceType().getName().compareTo(rhs.getReferenceType().getName());
    }
}
