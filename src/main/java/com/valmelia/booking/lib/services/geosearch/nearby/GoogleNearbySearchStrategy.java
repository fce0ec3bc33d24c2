/*
 * Finds Google's current-place candidates and keeps those near the requested point. The Places
 * lookup is subscribed on the IO scheduler, and each candidate is kept when
 * LocationHelper.distance between it and the request's coordinates is at most 300. The filtered
 * list, paired with the request, is then delivered on the Android main thread.
 */
package com.valmelia.booking.lib.services.geosearch.nearby;

import android.location.Location;
import android.location.LocationManager;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.services.geosearch.LocationRequest;
import com.valmelia.booking.lib.services.geosearch.SearchStrategy;
import com.valmelia.booking.lib.services.geosearch.place.GooglePlacesManager;
import com.valmelia.booking.lib.services.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoogleNearbySearchStrategy implements SearchStrategy<LocationRequest, List<Place>> {
  private static final int MAX_DISTANCE = 300;
  private GooglePlacesManager googlePlacesManager;

  public GoogleNearbySearchStrategy(GooglePlacesManager googlePlacesManager) {
    this.googlePlacesManager = googlePlacesManager;
  }

  @Override
  public Observable<Pair<LocationRequest, List<Place>>> get(LocationRequest request) {
    return googlePlacesManager.nearbySearch()
      .subscribeOn(Schedulers.io())
      .map(places -> {
        List<Place> filteredPlaces = new ArrayList<>();
        for (Place place : places) {
          // These Location objects only hold coordinates for LocationHelper.distance; the provider
          // name is just a required constructor argument.
          Location placeLocation = new Location(LocationManager.GPS_PROVIDER);
          placeLocation.setLatitude(place.getLatitude());
          placeLocation.setLongitude(place.getLongitude());

          Location currentLocation = new Location(LocationManager.GPS_PROVIDER);
          currentLocation.setLatitude(request.getLatitude());
          currentLocation.setLongitude(request.getLongitude());

          // The bound is inclusive, so a place exactly at MAX_DISTANCE is kept. An empty candidate
          // list gives an empty filtered list, which is still emitted with the request.
          if (LocationHelper.distance(placeLocation, currentLocation) <= MAX_DISTANCE) {
            filteredPlaces.add(place);
          }
        }
        return new Pair<LocationRequest, List<Place>>(request, filteredPlaces);
      })
      .observeOn(AndroidSchedulers.mainThread());
  }
}
