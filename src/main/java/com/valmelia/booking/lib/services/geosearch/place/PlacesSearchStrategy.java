/*
 * Merges Google autocomplete results, each with fetched coordinates, and Magenta pattern matches
 * into one list per search through AbstractSearchStrategy, with Magenta matches first. Both
 * searches run on the IO scheduler and report on the Android main thread, where the shared counter
 * and list are updated.
 */
package com.valmelia.booking.lib.services.geosearch.place;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.QueryCorrectionAddress;
import com.valmelia.booking.lib.services.geosearch.AbstractSearchStrategy;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlacesSearchStrategy extends AbstractSearchStrategy<SearchPlaceRequest> {
  private GooglePlacesManager googlePlacesManager;
  private MagentaSearchPlacesStrategy magentaSearchPlacesStrategy;

  public PlacesSearchStrategy(GooglePlacesManager googlePlacesManager, MagentaSearchPlacesStrategy magentaSearchPlacesStrategy) {
    this.googlePlacesManager = googlePlacesManager;
    this.magentaSearchPlacesStrategy = magentaSearchPlacesStrategy;
  }

  @Override
  public Observable<Pair<SearchPlaceRequest, List<Place>>> get(SearchPlaceRequest request) {
    // Held in the shared field so the merged list is paired with it; a later call replaces it.
    this.request = request;

    googlePlacesManager.get(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(requestListPair -> {
      manageGoogleResponse(requestListPair.second);
    }, this::onError);
    magentaSearchPlacesStrategy.get(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(requestListPair -> {
      QueryCorrectionAddress address = requestListPair.second;
      // Only the original query's matches are merged; the corrected query's matches are not used
      // here.
      manageMagentaResponse(address.getOriginalQueryResult());
    }, this::onError);

    return subject;
  }
}
