// Stand-in for the Google Places SDK's com.google.android.libraries.places.api.net.PlacesClient
// (made by Places.createClient). Answers come as gms Tasks (play-services-tasks).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
