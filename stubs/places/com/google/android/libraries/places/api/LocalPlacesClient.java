// Part of the Google Places SDK stand-in (see Places): a PlacesClient that searches the place list
// shipped beside it (places.tsv) and finds the device's current place from Android's
// LocationManager (Robolectric lets a test set the location).
package com.google.android.libraries.places.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Each call is answered from memory through Tasks.forResult or Tasks.forException, so the task is
 * already complete when it is returned, whereas the SDK queries Google's servers over the network.
 */
final class LocalPlacesClient implements PlacesClient {
    /** At most this many predictions per query. */
    private static final int MAX_PREDICTIONS = 5;
    /** Places within this many metres of the device count as its current place. */
    private static final float CURRENT_PLACE_RADIUS_M = 1000;

    private static final class Entry {
        final String id, name, address, country;
        final LatLng latLng;

        Entry(String[] f) {
            id = f[0];
            name = f[1];
            address = f[2];
            latLng = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
            country = f[5];
        }

        Place toPlace(List<Place.Field> fields) {
            return new Place(fields.contains(Place.Field.ID) ? id : null, fields.contains(Place.Field.NAME) ? name : null,
                    fields.contains(Place.Field.ADDRESS) ? address : null, fields.contains(Place.Field.LAT_LNG) ? latLng : null);
        }
    }

    private final Context context;
    private final List<Entry> entries = new ArrayList<>();

    LocalPlacesClient(Context context) {
        this.context = context;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LocalPlacesClient.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) entries.add(new Entry(line.split("\t")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> words(String text) {
        return Arrays.asList(text.toLowerCase(Locale.ROOT).replace("'", "").split("[^\\p{L}\\p{N}]+"));
    }

    /** Every word of the query must start a word of the place's name or address. */
    private static boolean matches(Entry entry, String query) {
        List<String> words = new ArrayList<>(words(entry.name + " " + entry.address));
        for (String q : words(query)) {
            if (!q.isEmpty() && words.stream().noneMatch(w -> w.startsWith(q))) return false;
        }
        return true;
    }

    private static float distance(LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }

    /**
     * Matching places of the request's country; with a location bias, those inside the bounds come
     * first, the rest by distance from the bounds' centre.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries) {
            if ((request.getCountry() == null || request.getCountry().equalsIgnoreCase(e.country))
                    && matches(e, request.getQuery() == null ? "" : request.getQuery())) found.add(e);
        }
        RectangularBounds bias = request.getLocationBias();
        if (bias != null) {
            LatLng centre = new LatLng((bias.getSouthwest().latitude + bias.getNortheast().latitude) / 2,
                    (bias.getSouthwest().longitude + bias.getNortheast().longitude) / 2);
            found.sort(Comparator.<Entry, Boolean>comparing(e -> !bias.contains(e.latLng))
                    .thenComparing(e -> distance(e.latLng, centre)));
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Entry e : found.subList(0, Math.min(MAX_PREDICTIONS, found.size()))) {
            predictions.add(new AutocompletePrediction(e.id, e.name + ", " + e.address));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Entry e : entries) {
            if (e.id.equals(request.getPlaceId())) {
                return Tasks.forResult(new FetchPlaceResponse(e.toPlace(request.getPlaceFields())));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
    }

    /** The places near the device's last known location, nearest first. */
    @SuppressLint("MissingPermission")
    @Override
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = null;
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            // The newest last-known fix among the enabled providers is used and no fresh fix is
            // requested, so with no cached fix the task fails.
            if (l != null && (here == null || l.getTime() > here.getTime())) here = l;
        }
        if (here == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "The device's location is unknown.")));
        }
        LatLng device = new LatLng(here.getLatitude(), here.getLongitude());
        List<Entry> near = new ArrayList<>();
        for (Entry e : entries) {
            if (distance(e.latLng, device) <= CURRENT_PLACE_RADIUS_M) near.add(e);
        }
        near.sort(Comparator.comparing(e -> distance(e.latLng, device)));
        List<PlaceLikelihood> likelihoods = new ArrayList<>();
        for (Entry e : near) likelihoods.add(new PlaceLikelihood(e.toPlace(request.getPlaceFields())));
        return Tasks.forResult(new FindCurrentPlaceResponse(likelihoods));
    }
}
