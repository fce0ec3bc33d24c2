/*
 * Runs the Google and Magenta nearby searches together and emits one merged list per request, with
 * Magenta places first.
 */
package com.valmelia.booking.lib.services.geosearch.nearby;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.services.geosearch.AbstractSearchStrategy;
import com.valmelia.booking.lib.services.geosearch.LocationRequest;

import java.util.List;

import rx.Observable;

public class NearbySearchStrategy extends AbstractSearchStrategy<LocationRequest> {
  private GoogleNearbySearchStrategy googleNearbySearchStrategy;
  private MagentaNearbySearchStrategy magentaNearbySearchStrategy;

  public NearbySearchStrategy(GoogleNearbySearchStrategy googleNearbySearchStrategy, MagentaNearbySearchStrategy magentaNearbySearchStrategy) {
    this.googleNearbySearchStrategy = googleNearbySearchStrategy;
    this.magentaNearbySearchStrategy = magentaNearbySearchStrategy;
  }

  @Override
  public Observable<Pair<LocationRequest, List<Place>>> get(LocationRequest request) {
    // Kept in the shared field because manage() pairs the merged list with this field when the
    // second answer arrives.
    this.request = request;

    // Both searches start here, not when the caller subscribes. Each one already delivers on the
    // main thread, so the shared counter and list are only touched there.
    googleNearbySearchStrategy.get(request).subscribe(requestListPair -> manageGoogleResponse(requestListPair.second), this::onError);
    magentaNearbySearchStrategy.get(request).subscribe(requestListPair -> manageMagentaResponse(requestListPair.second), this::onError);

    return subject;
  }
}
