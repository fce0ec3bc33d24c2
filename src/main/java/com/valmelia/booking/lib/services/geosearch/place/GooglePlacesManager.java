/*
 * Wraps the Google Places client in RxJava observables for three lookups: autocomplete search,
 * current-place search, and a coordinate fetch for one place. Autocomplete predictions become bare
 * GooglePlace objects, and each one goes through the coordinate fetch, so a search result list
 * carries coordinates. Every Places task callback is bridged to an Emitter that sends one value
 * and completes, or fails, and every stream ends with a 30-second timeout. One session token,
 * created with the manager, is shared by autocomplete and fetch requests.
 */
package com.valmelia.booking.lib.services.geosearch.place;

import android.content.Context;

import androidx.core.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.model.GooglePlace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

@Singleton
public class GooglePlacesManager {
  /**
   * Half-width in degrees of the bias box around the request point. For latitude 48.000 and
   * longitude 2.000, the box spans 47.997 to 48.003 by 1.997 to 2.003.
   */
  private static final double BOUNDS_RADIUS = 0.003;
  private static final int TIMEOUT_IN_SEC = 30;

  /**
   * Fields requested by the current-place and fetch calls. LAT_LNG must stay because both calls
   * read getLatLng() directly, and ID, ADDRESS and NAME feed nearbySearch's id, description and
   * title.
   */
  private List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.NAME);

  private PlacesClient placesClient;
  /**
   * Created once per manager and reused by every autocomplete and fetch request for the manager's
   * whole lifetime.
   */
  private final AutocompleteSessionToken token;

  @Inject
  public GooglePlacesManager(Context context) {
    // The Places SDK must be initialized with the configured API key before createClient can
    // return a working client.
    Places.initialize(context.getApplicationContext(), Configuration.getInstance().getGoogleApiKey());
    placesClient = Places.createClient(context);

    token = AutocompleteSessionToken.newInstance();
  }

  /**
   * Runs one autocomplete call, then one fetch per prediction through flatMap, then collects with
   * toList. flatMap may finish fetches out of prediction order, and one failed fetch fails the
   * whole search. The timeout covers the entire chain, from autocomplete through the last fetch.
   */
  public Observable<Pair<SearchPlaceRequest, List<com.valmelia.booking.lib.model.Place>>> get(SearchPlaceRequest searchPlaceRequest) {
    return Observable.create(new Action1<Emitter<List<AutocompletePrediction>>>() {
      @Override
      public void call(final Emitter<List<AutocompletePrediction>> emitter) {
        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
          .setCountry(Configuration.getInstance().getCountry())
          .setSessionToken(token)
          .setQuery(searchPlaceRequest.getQuery());

        // The location bias applies only when both coordinates are present; otherwise only the
        // country setting narrows the query.
        if (searchPlaceRequest.getLatitude() != null && searchPlaceRequest.getLongitude() != null) {
          builder.setLocationBias(
            RectangularBounds.newInstance(
              new LatLng(searchPlaceRequest.getLatitude() - BOUNDS_RADIUS, searchPlaceRequest.getLongitude() - BOUNDS_RADIUS),
              new LatLng(searchPlaceRequest.getLatitude() + BOUNDS_RADIUS, searchPlaceRequest.getLongitude() + BOUNDS_RADIUS))
          );
        }

        FindAutocompletePredictionsRequest request = builder.build();

        placesClient.findAutocompletePredictions(request)
          .addOnSuccessListener(findAutocompletePredictionsResponse -> {
            emitter.onNext(findAutocompletePredictionsResponse.getAutocompletePredictions());
            emitter.onCompleted();
          })
          .addOnFailureListener(e -> {
            // The request failure ends the stream with its error.
            emitter.onError(e);
          });
      }
    }, Emitter.BackpressureMode.LATEST)
    .flatMapIterable(autocompletePredictions -> autocompletePredictions)
    .map(autocompletePrediction -> {
      // Predictions carry no coordinates, so only the id and text are set here. Title and
      // description both get the full text, with no styling span because the style argument is
      // null.
      GooglePlace place = new GooglePlace();
      place.setId(autocompletePrediction.getPlaceId());
      place.setTitle(String.valueOf(autocompletePrediction.getFullText(null)));
      place.setDescription(String.valueOf(autocompletePrediction.getFullText(null)));
      return place;
    })
    .flatMap(this::get)
    .map(pair -> (com.valmelia.booking.lib.model.Place) pair.second)
    .toList()
    .map(googlePlaces -> new Pair<SearchPlaceRequest, List<com.valmelia.booking.lib.model.Place>>(searchPlaceRequest, googlePlaces))
    .timeout(TIMEOUT_IN_SEC, TimeUnit.SECONDS);
  }

  /**
   * Returns Google's current-place likelihoods as GooglePlace objects in the response's order,
   * dropping the likelihood values. Any failure becomes a RuntimeException with the message "No
   * results." in place of the SDK error.
   */
  public Observable<List<com.valmelia.booking.lib.model.Place>> nearbySearch() {
    return Observable.create(new Action1<Emitter<List<com.valmelia.booking.lib.model.Place>>>() {
      @Override
      public void call(Emitter<List<com.valmelia.booking.lib.model.Place>> emitter) {
        FindCurrentPlaceRequest request = FindCurrentPlaceRequest.builder(placeFields).build();
        placesClient.findCurrentPlace(request)
          .addOnSuccessListener(response -> {
            List<com.valmelia.booking.lib.model.Place> places = new ArrayList<>(response.getPlaceLikelihoods().size());

            for (PlaceLikelihood placeLikelihood : response.getPlaceLikelihoods()) {
              GooglePlace place = new GooglePlace();
              Place gmsPlace = placeLikelihood.getPlace();

              place.setId(gmsPlace.getId());
              // String.valueOf turns a missing address or name into the text "null" rather than
              // failing.
              place.setDescription(String.valueOf(gmsPlace.getAddress()));
              place.setTitle(String.valueOf(gmsPlace.getName()));
              place.setLatitude(gmsPlace.getLatLng().latitude);
              place.setLongitude(gmsPlace.getLatLng().longitude);
              places.add(place);
            }
            emitter.onNext(places);
            emitter.onCompleted();
          })
          .addOnFailureListener(e -> emitter.onError(new RuntimeException("No results.")));
      }
    }, Emitter.BackpressureMode.LATEST)
    .timeout(TIMEOUT_IN_SEC, TimeUnit.SECONDS);
  }

  /**
   * Fetches coordinates for a place known by id; the input place is not modified here. The emitted
   * pair is the original place and a copy made by GooglePlace's copy constructor with latitude and
   * longitude set. Any failure becomes a RuntimeException with "No results.".
   */
  public Observable<Pair<GooglePlace, GooglePlace>> get(final GooglePlace place) {
    return Observable.create(new Action1<Emitter<Pair<GooglePlace, GooglePlace>>>() {
      @Override
      public void call(final Emitter<Pair<GooglePlace, GooglePlace>> emitter) {
        FetchPlaceRequest request = FetchPlaceRequest.builder(place.getId(), placeFields)
          .setSessionToken(token)
          .build();
        placesClient.fetchPlace(request)
          .addOnSuccessListener(response -> {
            GooglePlace fetchedPlace = new GooglePlace(place);
            Place googlePlace = response.getPlace();

            fetchedPlace.setLatitude(googlePlace.getLatLng().latitude);
            fetchedPlace.setLongitude(googlePlace.getLatLng().longitude);

            emitter.onNext(new Pair<>(place, fetchedPlace));
            emitter.onCompleted();
          })
          .addOnFailureListener(e -> emitter.onError(new RuntimeException("No results.")));
      }
    }, Emitter.BackpressureMode.LATEST)
    .timeout(TIMEOUT_IN_SEC, TimeUnit.SECONDS);
  }
}
