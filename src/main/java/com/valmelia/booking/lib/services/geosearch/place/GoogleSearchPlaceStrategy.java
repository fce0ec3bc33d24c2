/*
 * Resolves one Google place to its coordinates through GooglePlacesManager.get. The fetch runs on
 * the IO scheduler, and the pair of the original place and its coordinate-filled copy is delivered
 * on the Android main thread.
 */
package com.valmelia.booking.lib.services.geosearch.place;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.model.GooglePlace;
import com.valmelia.booking.lib.services.geosearch.SearchPlaceStrategy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoogleSearchPlaceStrategy implements SearchPlaceStrategy<GooglePlace> {
  private GooglePlacesManager googlePlacesManager;

  public GoogleSearchPlaceStrategy(GooglePlacesManager googlePlacesManager) {
    this.googlePlacesManager = googlePlacesManager;
  }

  @Override
  public Observable<Pair<GooglePlace, GooglePlace>> get(GooglePlace place) {
    return googlePlacesManager.get(place).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
