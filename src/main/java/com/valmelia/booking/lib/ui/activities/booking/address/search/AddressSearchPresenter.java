/*
 * Drives the address search screen. findAddresses turns a typed query and the current location
 * into a SearchPlaceRequest and runs it through one of two searchers, chosen by a properties flag,
 * with results delivered on the Android main thread. Only results whose request equals the latest
 * stored request reach the view, so responses to earlier keystrokes are dropped. The non-Google
 * searcher can return a corrected query, which the presenter keeps until correctionYesClicked or
 * correctionNoClicked picks the list to show. init must run before findAddresses or
 * clarifyW3WAddress, because both use the collaborators it stores.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.search;

import android.location.Location;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.QueryCorrectionAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.geosearch.SearchPlacesManager;
import com.valmelia.booking.lib.services.geosearch.place.GooglePlacesManager;
import com.valmelia.booking.lib.services.geosearch.place.SearchPlaceRequest;
import com.valmelia.booking.lib.services.location.ILocationHelper;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.StringUtilities;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class AddressSearchPresenter extends MvpPresenter<AddressSearchView> {

    private static final String TAG = AddressSearchPresenter.class.getSimpleName();

    private GooglePlacesManager googlePlacesManager;
    private BookingPropertiesProvider bookingPropertiesProvider;
    private WsClient wsClient;
    private BookingDataBaseHelper bookingDataBaseHelper;
    private ILocationHelper locationHelper;

    /**
     * Latest request started by findAddresses, or null after an empty query. Callbacks compare
     * their request against it to discard results that arrive after a newer query began.
     */
    private SearchPlaceRequest currentPlaceRequest;
    /**
     * Last result of the non-Google search, which may be null. The correction dialog answers read
     * it to pick the original or the corrected list.
     */
    private QueryCorrectionAddress queryCorrectionAddress;

    /**
     * Resolves the place's address reference through the web service. On success it hides progress
     * and passes the place and the resolved address to the view. On failure, showError hides
     * progress. There is no staleness check, so overlapping calls each deliver their own result.
     */
    public void clarifyW3WAddress(Place place) {
        getViewState().showProgress();
        wsClient.clarifyW3WAddress(place.getAddressReference().getAddress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressResult -> {
                    getViewState().hideProgress();
                    getViewState().setAddressResult(place, addressResult);
                }, this::showError);
    }

    /**
     * Does nothing until a search result has been stored.
     */
    public void correctionNoClicked() {
        if (queryCorrectionAddress != null)
            getViewState().showSearchResults(queryCorrectionAddress.getOriginalQueryResult());
    }

    public void correctionYesClicked() {
        if (queryCorrectionAddress != null)
            getViewState().showSearchResults(queryCorrectionAddress.getCorrectedQueryResult());
    }

    public void findAddresses(String query) {
        // A null or empty query clears the pending request, so any result still in flight fails
        // the equality check and is ignored.
        if (StringUtils.isEmpty(query)) {
            currentPlaceRequest = null;
            getViewState().hideProgress();
            getViewState().showEmptyResults();
        } else {
            getViewState().showProgress();
            getViewState().hideErrorMessage();
            Location currentLocation = locationHelper.getCurrentLocation();
            // Coordinates stay null when no location is known, and the request is built without
            // them.
            Double latitude = null;
            Double longitude = null;
            if (currentLocation != null){
                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();
            }
            currentPlaceRequest = new SearchPlaceRequest(query, latitude, longitude);
            // The error handler has only its own captured request to compare. The field may be
            // replaced by a later call before the error arrives, while a success result carries
            // its request in result.first.
            final SearchPlaceRequest placeRequest = currentPlaceRequest;
            if (bookingPropertiesProvider.isGoogleSearchEnabled()) {
                SearchPlacesManager.createGoogleSearcher(googlePlacesManager, wsClient, bookingDataBaseHelper)
                        .get(currentPlaceRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            // For example, typing "ba" and then "bar" stores the "bar" request.
                            // When the "ba" result arrives its first element no longer matches, so
                            // it is dropped and progress stays visible for "bar".
                            if (result.first.equals(currentPlaceRequest)) {
                                getViewState().hideProgress();
                                getViewState().showSearchResults(result.second);
                            }
                        }, e -> {
                            if (placeRequest.equals(currentPlaceRequest)) {
                                showError(e);
                            }
                        });
            } else {

                // This searcher yields a QueryCorrectionAddress rather than a plain list, so its
                // results go through the correction handling.
                SearchPlacesManager.createMagentaSearcher(wsClient, bookingDataBaseHelper)
                        .get(currentPlaceRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result.first.equals(currentPlaceRequest)) {
                                getViewState().hideProgress();
                                processQueryCorrectionAddressResult(result.second);
                            }
                        }, e -> {
                            if (placeRequest.equals(currentPlaceRequest)) {
                                showError(e);
                            }
                        });
            }
        }
    }

    /**
     * Stores the result, even when it is null, for the dialog answers. If a correction is flagged,
     * it asks the user using the result's message or a default text. Otherwise it shows the
     * original results right away. A null result shows nothing.
     */
    private void processQueryCorrectionAddressResult(QueryCorrectionAddress queryCorrectionAddress) {
        this.queryCorrectionAddress = queryCorrectionAddress;
        if (queryCorrectionAddress != null) {
            Boolean queryCorrectionAvailable = queryCorrectionAddress.getQueryCorrectionAvailable();
            // A null flag counts as no correction available.
            if (queryCorrectionAvailable != null && queryCorrectionAvailable) {
                String queryCorrectionMessage = queryCorrectionAddress.getQueryCorrectionMessage();
                if (StringUtilities.isNullOrEmpty(queryCorrectionMessage)) {
                    queryCorrectionMessage = "show corrected?";
                }
                getViewState().showCorrectionDialog(queryCorrectionMessage);
            } else getViewState().showSearchResults(queryCorrectionAddress.getOriginalQueryResult());
        }
    }

    public void init(GooglePlacesManager googlePlacesManager, BookingPropertiesProvider bookingPropertiesProvider,
                     WsClient wsClient, BookingDataBaseHelper bookingDataBaseHelper,
                     ILocationHelper locationHelper) {
        this.googlePlacesManager = googlePlacesManager;
        this.bookingPropertiesProvider = bookingPropertiesProvider;
        this.wsClient = wsClient;
        this.bookingDataBaseHelper = bookingDataBaseHelper;
        this.locationHelper = locationHelper;

        // The same flag that chooses the searcher in findAddresses decides whether the logo is
        // shown.
        getViewState().showGoogleLogo(bookingPropertiesProvider.isGoogleSearchEnabled());
    }

    /**
     * A BookingException is passed through unchanged. Any other throwable is wrapped in a
     * CommunicationException with code -1, so the view handles a single error type.
     */
    private void showError(Throwable e) {
        getViewState().hideProgress();
        if (e instanceof BookingException)
            getViewState().showError((BookingException) e);
        else
            getViewState().showError(new CommunicationException.Builder().exception(e).addCode(-1).build());
    }

}
