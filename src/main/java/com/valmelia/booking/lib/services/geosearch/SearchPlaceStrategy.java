/*
 * Resolves one item into a pair: the item and its looked-up version.
 */
package com.valmelia.booking.lib.services.geosearch;

import androidx.core.util.Pair;

import rx.Observable;

public interface SearchPlaceStrategy<Item> {
  Observable<Pair<Item, Item>> get(Item item);
}
