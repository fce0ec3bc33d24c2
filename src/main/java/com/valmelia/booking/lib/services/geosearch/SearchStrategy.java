/*
 * Searches by location request, emitting the request paired with its result.
 */
package com.valmelia.booking.lib.services.geosearch;

import androidx.core.util.Pair;

import rx.Observable;

public interface SearchStrategy<R extends LocationRequest, T> {
  Observable<Pair<R, T>> get(R locationRequest);
}
