/*
 * Bundles two strategies behind one object: a list search taking a SearchPlaceRequest and a
 * single-place lookup taking an Item, each call passed on unchanged. The constructor is private,
 * so the two factories are the only ways to build one: a Google-plus-Magenta searcher whose lookup
 * fills in Google place coordinates, and a Magenta-only searcher that returns original and
 * corrected query results.
 */
package com.valmelia.booking.lib.services.geosearch;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.model.GooglePlace;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.QueryCorrectionAddress;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.geosearch.place.GooglePlacesManager;
import com.valmelia.booking.lib.services.geosearch.place.GoogleSearchPlaceStrategy;
import com.valmelia.booking.lib.services.geosearch.place.MagentaSearchPlacesStrategy;
import com.valmelia.booking.lib.services.geosearch.place.PlacesSearchStrategy;
import com.valmelia.booking.lib.services.geosearch.place.SearchPlaceRequest;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;

import java.util.List;

import rx.Observable;

public class SearchPlacesManager<Result, Item> {
  private SearchStrategy<SearchPlaceRequest, Result> searchStrategy;
  private SearchPlaceStrategy<Item> searchPlaceStrategy;

  private SearchPlacesManager(SearchStrategy<SearchPlaceRequest, Result> searchStrategy, SearchPlaceStrategy<Item> searchPlaceStrategy) {
    this.searchStrategy = searchStrategy;
    this.searchPlaceStrategy = searchPlaceStrategy;
  }

  public Observable<Pair<SearchPlaceRequest, Result>> get(SearchPlaceRequest searchPlaceRequest) {
    return searchStrategy.get(searchPlaceRequest);
  }

  public Observable<Pair<Item, Item>> get(Item item) {
    return searchPlaceStrategy.get(item);
  }

  /**
   * Both strategies share the given GooglePlacesManager and with it its one session token; the
   * list strategy merges Magenta address matches ahead of Google predictions.
   */
  public static SearchPlacesManager<List<Place>, GooglePlace> createGoogleSearcher(GooglePlacesManager googlePlacesManager, WsClient wsClient, BookingDataBaseHelper bookingDataBaseHelper) {
    return new SearchPlacesManager<>(new PlacesSearchStrategy(googlePlacesManager, new MagentaSearchPlacesStrategy(wsClient, bookingDataBaseHelper)), new GoogleSearchPlaceStrategy(googlePlacesManager));
  }

  /**
   * Passes null as the place strategy, so a manager built here serves only
   * get(SearchPlaceRequest), whose result keeps Magenta's original and corrected lists together in
   * a QueryCorrectionAddress.
   */
  public static SearchPlacesManager<QueryCorrectionAddress, SpecialAddress> createMagentaSearcher(WsClient wsClient, BookingDataBaseHelper bookingDataBaseHelper) {
    return new SearchPlacesManager<>(new MagentaSearchPlacesStrategy(wsClient, bookingDataBaseHelper), null);
  }
}
