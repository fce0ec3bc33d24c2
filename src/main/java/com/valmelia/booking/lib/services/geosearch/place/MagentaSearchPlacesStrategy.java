/*
 * Searches the booking web service by text pattern, near the request's coordinates when given, and
 * gets back matches for both the original query and a corrected query. Before the result is
 * emitted, aliases in each non-empty list are corrected in place against special addresses from
 * the local database. No scheduler is applied here, so the caller picks the threads.
 */
package com.valmelia.booking.lib.services.geosearch.place;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.model.QueryCorrectionAddress;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.services.geosearch.SearchStrategy;
import com.valmelia.booking.lib.services.merge.AddressCorrector;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.Utilities;

import java.util.ArrayList;

import rx.Observable;

public class MagentaSearchPlacesStrategy implements SearchStrategy<SearchPlaceRequest, QueryCorrectionAddress> {
  private WsClient wsClient;
  private BookingDataBaseHelper bookingDataBaseHelper;

  public MagentaSearchPlacesStrategy(WsClient wsClient, BookingDataBaseHelper bookingDataBaseHelper) {
    this.wsClient = wsClient;
    this.bookingDataBaseHelper = bookingDataBaseHelper;
  }

  /**
   * Builds a fresh corrector over a database-backed SpecialAddressProvider on each call, and skips
   * lists for which Utilities.size reports zero.
   */
  private void correctAddresses(ArrayList<SpecialAddress> addresses) {
    if (Utilities.size(addresses) > 0) {
      AddressCorrector corrector = new AddressCorrector(new SpecialAddressProvider(bookingDataBaseHelper));
      corrector.correctAliases(addresses);
    }
  }

  @Override
  public Observable<Pair<SearchPlaceRequest, QueryCorrectionAddress>> get(SearchPlaceRequest searchLocationRequest) {
    // Latitude and longitude are passed through as they are, possibly null.
    return wsClient.findAddressesWithCorrectionByPatternAsObservable(searchLocationRequest.getQuery(), searchLocationRequest.getLatitude(), searchLocationRequest.getLongitude())
      .map(queryCorrectionAddress -> {
        // Both lists are changed in place, so the emitted QueryCorrectionAddress carries the
        // corrected aliases.
        correctAddresses(queryCorrectionAddress.getOriginalQueryResult());
        correctAddresses(queryCorrectionAddress.getCorrectedQueryResult());
        return new Pair<SearchPlaceRequest, QueryCorrectionAddress>(searchLocationRequest, queryCorrectionAddress);
      });
  }
}
