package com.valmelia.booking.lib.services.geosearch;

import androidx.core.util.Pair;

import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.model.Place;

import java.util.LinkedList;
import java.util.List;

import rx.subjects.BehaviorSubject;

/**
 * Merges results from two providers into one list and publishes it through a BehaviorSubject, so a
 * subscriber that arrives after the emission still receives it.
 */
public abstract class AbstractSearchStrategy<R extends LocationRequest> implements SearchStrategy<R, List<Place>> {
  private static final int DATA_PROVIDERS_COUNT = 2;

  protected BehaviorSubject<Pair<R, List<Place>>> subject;
  protected R request;
  protected int processedDataProviders;
  private List<Place> response;

  public AbstractSearchStrategy() {
    subject = BehaviorSubject.create();
    response = new LinkedList<>();
  }

  // Emits the combined result once every data provider has answered or failed.
  private void manage() {
    if (++processedDataProviders == DATA_PROVIDERS_COUNT) {
      subject.onNext(new Pair<>(request, response));
      processedDataProviders = 0;
      response = new LinkedList<>();
    }
  }

  protected void manageGoogleResponse(List<? extends Place> places) {
    response.addAll(places);
    manage();
  }

  // Magenta results are placed ahead of the Google ones.
  protected void manageMagentaResponse(List<? extends Place> places) {
    response.addAll(0, places);
    manage();
  }

  protected void onError(Throwable throwable) {
    // A network failure ends the current stream with that error and starts a fresh one for the next
    // search. Any other failure counts as an answered provider, so the other provider's results still arrive.
    if (throwable instanceof CommunicationException && ((CommunicationException) throwable).isNetworkError()) {
      subject.onError(throwable);
      subject = BehaviorSubject.create();
      processedDataProviders = 0;
      response = new LinkedList<>();
    } else {
      manage();
    }
  }

}
