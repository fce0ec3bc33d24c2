/*
 * Drives the address-selection screen: it loads recent, favourite, account and meeting-place
 * addresses off the main thread and searches for places near the device. init must run before the
 * other methods, because it stores every collaborator, registers the inner location listener and
 * tells the view whether Google search is enabled. Location updates reach
 * AddressBiLocationListener, which reloads nearby places when the scan flag is set or the device
 * has moved farther than the fix's accuracy. load records each search in currentNearbyRequest so
 * that results of superseded searches are dropped, and onDestroy unregisters the listener.
 */
package com.valmelia.booking.lib.ui.activities.booking.address;

import android.location.Location;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.services.geosearch.LocationRequest;
import com.valmelia.booking.lib.services.geosearch.SearchStrategy;
import com.valmelia.booking.lib.services.geosearch.nearby.GoogleNearbySearchStrategy;
import com.valmelia.booking.lib.services.geosearch.nearby.MagentaNearbySearchStrategy;
import com.valmelia.booking.lib.services.geosearch.nearby.NearbySearchStrategy;
import com.valmelia.booking.lib.services.geosearch.place.GooglePlacesManager;
import com.valmelia.booking.lib.services.location.BiLocationListener;
import com.valmelia.booking.lib.services.location.ILocationHelper;
import com.valmelia.booking.lib.services.location.LocationHelper;
import com.valmelia.booking.lib.ui.adapters.ConcreteAddressGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class AddressPresenter extends MvpPresenter<AddressView> {

    private static final String TAG = "AddressPresenter";
    /**
     * Created with the presenter and registered with the location helper in init.
     */
    private AddressBiLocationListener locationListener = new AddressBiLocationListener();
    private SpecialAddressProvider specialAddressProvider;
    private GooglePlacesManager googlePlacesManager;
    private WsClient wsClient;
    private BookingPropertiesProvider bookingPropertiesProvider;
    /**
     * The latest nearby search request; load checks each result's request against it before
     * showing the result.
     */
    private LocationRequest currentNearbyRequest;
    /**
     * When true, the next location update reloads nearby places without a movement check, and the
     * flag is then cleared.
     */
    private boolean scan;
    private ILocationHelper locationHelper;

    /**
     * Starts location updates and searches at once from the helper's current location;
     * loadNearbyPlaces skips the search if that location is null.
     */
    public void getNearbyPlaces() {
        locationHelper.start();
        final Location currentLocation = locationHelper.getCurrentLocation();
        loadNearbyPlaces(currentLocation);
    }

    public void init(SpecialAddressProvider specialAddressProvider, GooglePlacesManager googlePlacesManager, WsClient wsClient, BookingPropertiesProvider bookingPropertiesProvider, ILocationHelper locationHelper) {
        this.specialAddressProvider = specialAddressProvider;
        this.googlePlacesManager = googlePlacesManager;
        this.wsClient = wsClient;
        this.bookingPropertiesProvider = bookingPropertiesProvider;
        this.locationHelper = locationHelper;
        this.locationHelper.registerBiLocationUpdateListener(locationListener);
        // The view builds its sections according to whether Google search is enabled.
        getViewState().buildViews(bookingPropertiesProvider.isGoogleSearchEnabled());
    }

    public void load(double latitude, double longitude) {
        LocationRequest location = new LocationRequest(latitude, longitude);
        // Stored before the search starts, so results of an earlier call no longer match it in the
        // check below.
        currentNearbyRequest = location;
        MagentaNearbySearchStrategy magentaNearbySearchStrategy = new MagentaNearbySearchStrategy(wsClient);
        SearchStrategy<LocationRequest, List<com.valmelia.booking.lib.model.Place>> searchStrategy = magentaNearbySearchStrategy;
        // With Google search enabled, NearbySearchStrategy receives both the Google strategy and
        // the Magenta one; otherwise only the Magenta search over wsClient runs.
        if (bookingPropertiesProvider.isGoogleSearchEnabled()) {
            searchStrategy = new NearbySearchStrategy(new GoogleNearbySearchStrategy(googlePlacesManager), magentaNearbySearchStrategy);
        }
        // No scheduler is applied here, so results arrive on whatever thread the strategy's
        // observable uses. Only the second element of each emitted pair reaches the view, and
        // errors are only logged.
        searchStrategy.get(location)
                .subscribe(pair -> {
                    // a newer request may have superseded this one
                    if (location.equals(currentNearbyRequest)) {
                        getViewState().showNearby(pair.second);
                    }
                }, e -> ApplicationLog.e(TAG, e.getLocalizedMessage(), e));
    }

    public void loadSpecialAddresses() {
        Observable.fromCallable(() -> {
            // Map of raw lists keyed by group. The meeting-place map is merged in and is the only
            // source of the AIRPORTS and STATIONS entries, so a group it lacks reaches the view as
            // null.
            Map<ConcreteAddressGroup, List> result = new HashMap<>();
            result.put(ConcreteAddressGroup.RECENT, specialAddressProvider.getRecentAddresses());
            result.put(ConcreteAddressGroup.FAVOURITES, specialAddressProvider.getPersonalFavorites());
            result.put(ConcreteAddressGroup.ACCOUNT, specialAddressProvider.getAccountFavorites());
            result.putAll(specialAddressProvider.getMeetingPlaces());
            return result;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            getViewState().showRecents(result.get(ConcreteAddressGroup.RECENT));
                            getViewState().showFavorites(result.get(ConcreteAddressGroup.FAVOURITES), result.get(ConcreteAddressGroup.ACCOUNT));
                            getViewState().showAirports(result.get(ConcreteAddressGroup.AIRPORTS));
                            getViewState().showStations(result.get(ConcreteAddressGroup.STATIONS));
                        },
                        e -> getViewState().showError(new BookingException(e)));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so location updates stop triggering searches for a
        // destroyed presenter.
        locationHelper.unregisterUpdateListener();
        super.onDestroy();
    }


    public void onFavoriteCreated(SpecialAddress address) {
        // Reloads only the personal and account favourites, then selects the new address after the
        // refreshed lists have been shown.
        Observable.fromCallable(() -> {
            Map<ConcreteAddressGroup, List> result = new HashMap<>();
            result.put(ConcreteAddressGroup.FAVOURITES, specialAddressProvider.getPersonalFavorites());
            result.put(ConcreteAddressGroup.ACCOUNT, specialAddressProvider.getAccountFavorites());
            return result;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            getViewState().showFavorites(result.get(ConcreteAddressGroup.FAVOURITES), result.get(ConcreteAddressGroup.ACCOUNT));
                            getViewState().selectAddress(address);
                        },
                        e -> getViewState().showError(new BookingException(e)));
    }

    public void loadNearbyPlaces(Location currentLocation) {
        if (currentLocation != null) {
            load(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
    }

    /**
     * Set to true to make the next location update reload nearby places even if the device has not
     * moved.
     */
    public void setScan(boolean scan) {
        this.scan = scan;
    }

    private class AddressBiLocationListener implements BiLocationListener {
        @Override
        public void onLocationChanged(Location prev, Location current) {
            // A reload clears scan. For example, with scan false and a fix of accuracy 20, a move
            // of distance 35 passes isLocationChanged and reloads, while a move of 10 does not.
            if (scan || isLocationChanged(prev, current)) {
                loadNearbyPlaces(current);
                scan = false;
            }
        }

        private boolean isLocationChanged(Location prev, Location current) {
            // A first fix (prev null) always counts as a change; otherwise the distance must
            // exceed the current fix's reported accuracy, so movement within the fix's uncertainty
            // is ignored.
            return prev == null || LocationHelper.distance(prev, current) > current.getAccuracy();
        }

        /**
         * Forces the next location update to reload nearby places regardless of distance.
         */
        public void onResume() {
            scan = true;
        }
    }
}
