/*
 * Asks the booking web service for addresses at the request's latitude and longitude on the IO
 * scheduler. Each Address is wrapped in an AddressPlace, in the same order, and the list is
 * emitted paired with the request on the Android main thread.
 */
package com.valmelia.booking.lib.services.geosearch.nearby;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AddressPlace;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.geosearch.LocationRequest;
import com.valmelia.booking.lib.services.geosearch.SearchStrategy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MagentaNearbySearchStrategy implements SearchStrategy<LocationRequest, List<Place>> {
  private WsClient wsClient;

  public MagentaNearbySearchStrategy(WsClient wsClient) {
    this.wsClient = wsClient;
  }

  @Override
  public Observable<Pair<LocationRequest, List<Place>>> get(LocationRequest request) {
    return wsClient.findAddressesByPointAsObservable(request.getLatitude(), request.getLongitude())
      .subscribeOn(Schedulers.io()).map(addresses -> {
        // Sized to the address count because each address maps to exactly one place; an empty
        // response gives an empty list.
        List<Place> converted = new ArrayList<>(addresses.size());

        for (Address address : addresses) {
          converted.add(new AddressPlace(address));
        }

        return new Pair<LocationRequest, List<Place>>(request, converted);
      }).observeOn(AndroidSchedulers.mainThread());
  }
}
