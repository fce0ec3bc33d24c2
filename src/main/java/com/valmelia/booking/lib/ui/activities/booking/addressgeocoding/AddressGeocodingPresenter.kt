/*
 * Turns map positions into a readable address and returns the chosen address to the view. init
 * builds one Rx chain over coordinatesObservable. Positions pushed by onCoordinateChanged are
 * debounced and skipped if unchanged. Each new position is written into currentAddress, then
 * reverse-geocoded through either the Google-based helper or wsClient, as Configuration chooses.
 * currentAddress is the one shared Address that the chain, search results and corrections all
 * overwrite, and select or onCorrectionResult hands it on.
 */
package com.valmelia.booking.lib.ui.activities.booking.addressgeocoding

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.ExceptionRenderer
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.AddressPlace
import com.valmelia.booking.lib.model.Place
import com.valmelia.booking.lib.network.ReverseGeocoderHelper
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.services.RemoteConfig
import com.valmelia.booking.lib.utils.Coordinates
import com.valmelia.booking.lib.utils.format.FormatUtilities
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

@InjectViewState
class AddressGeocodingPresenter : MvpPresenter<AddressGeocodingView>() {
    /**
     * Decides whether search is clickable and whether select opens the correction screen or
     * completes at once.
     */
    private var isPrimary: Boolean = false
    /**
     * A BehaviorSubject keeps the latest value, so a position pushed before init subscribes is
     * still processed.
     */
    private val coordinatesObservable = BehaviorSubject.create<Coordinates>()
    /**
     * The same instance is wrapped in every AddressPlace passed to complete.
     */
    private val currentAddress = Address()

    fun init(wsClient: WsClient, remoteConfig: RemoteConfig, isPrimary: Boolean) {
        this.isPrimary = isPrimary

        // Both branches share the same front steps and differ only in the lookup call and in how
        // the result is copied.
        val observable = if (Configuration.getInstance().useGoogleReverseGeoCoding()) {
            // Coordinates pass once none newer arrive within mapDragDelay, e.g. with 500 ms, drags
            // at 0, 200 and 600 ms let only 600 through. A null (a touch) is dropped first, so it
            // cannot take the place of the last position.
            coordinatesObservable
                .filter { it != null }
                .debounce(remoteConfig.mapDragDelay!!, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { currentAddress.isDifferentLocation(it) }
                .doOnNext { coordinates ->
                    viewState.showProgress()
                    viewState.hideWarning()
                    coordinates?.let {
                        currentAddress.longitude = it.longitude
                        currentAddress.latitude = it.latitude
                    }
                }
                .switchMap { coordinates ->
                    ReverseGeocoderHelper.get()
                        .geocodeGoogleAsObservable(coordinates.latitude, coordinates.longitude)
                        .subscribeOn(Schedulers.io())
                }
                .map {
                    // A null result throws, so the failure goes through doOnError and retry like
                    // any other error.
                    if (it == null) {
                        throw RuntimeException("No google currentAddress")
                    } else {
                        // Only the first address line is kept, tagged with the REVERSE_GEOCODING
                        // source.
                        currentAddress.address = it.getAddressLine(0)
                        currentAddress.source = "REVERSE_GEOCODING"
                    }
                    currentAddress
                }
        } else {
            coordinatesObservable
                .filter { it != null }
                .debounce(remoteConfig.mapDragDelay!!, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { currentAddress.isDifferentLocation(it) }
                .doOnNext { coordinates ->
                    viewState.showProgress()
                    viewState.hideWarning()
                    coordinates?.let {
                        currentAddress.longitude = it.longitude
                        currentAddress.latitude = it.latitude
                    }
                }
                .switchMap { coordinates ->
                    wsClient.findAddressByPointAsObservable(coordinates.latitude, coordinates.longitude)
                        .subscribeOn(Schedulers.io())
                }
                .map {
                    // Only the text is copied, because the coordinates were already stored in
                    // doOnNext.
                    currentAddress.address = it.address
                    currentAddress
                }
        }

        // doOnError shows each failure, and the unbounded retry then resubscribes, so one failed
        // lookup does not stop later drags.
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error -> showError(BookingException(error)) }
            .retry()
            .subscribe({ address ->
                if (address != null) {
                    viewState.setAvailable()
                    viewState.showTextAddress(address.address)
                    viewState.hideProgress()
                } else {
                    // A null address shows the no_address_found message instead of clearing
                    // progress.
                    showError(BookingException(FormatUtilities.getString(R.string.no_address_found)))
                }
            }, { error -> showError(BookingException(error)) })
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Search is enabled only for the primary address.
        viewState.setSearchClickable(isPrimary)
    }

    fun onCoordinateChanged(location: Coordinates?) {
        coordinatesObservable.onNext(location)
    }

    fun onSearchResult(result: Place?) {
        if (result == null) {
            return
        }

        // A search result replaces every field, including the source, and moves the map to that
        // point.
        currentAddress.source = result.source
        currentAddress.address = result.description
        currentAddress.latitude = result.latitude
        currentAddress.longitude = result.longitude

        viewState.showTextAddress(result.description)
        viewState.moveMap(result.latitude, result.longitude)

        currentAddress.source = result.source
        currentAddress.address = result.description
        currentAddress.latitude = result.latitude
        currentAddress.longitude = result.longitude

        viewState.showTextAddress(result.description)
        viewState.moveMap(result.latitude, result.longitude)
    }

    fun select() {
        if (isPrimary) {
            // The primary address goes to the correction screen first and completes later through
            // onCorrectionResult.
            viewState.openAddressCorrection(currentAddress.address)
        } else {
            viewState.complete(AddressPlace(currentAddress))
        }
    }

    fun onClickSearch() {
        if (isPrimary) {
            viewState.openSearch()
        }
    }

    fun onCorrectionResult(result: String?) {
        // Null or blank text leaves the address and the screen untouched.
        if (result == null || result.isBlank()) {
            return
        }
        // The source becomes USER only if the text changed, e.g. returning "1 Main St" unchanged
        // keeps REVERSE_GEOCODING.
        if (result != currentAddress.address) {
            currentAddress.source = "USER"
        }
        currentAddress.address = result
        viewState.complete(AddressPlace(currentAddress))
    }

    private fun showError(exception: BookingException) {
        // Clears the shown text and progress before showing the error and a warning built by
        // ExceptionRenderer.
        viewState.showTextAddress("")
        viewState.hideProgress()
        viewState.showError(exception)
        viewState.showWarning(ExceptionRenderer().getUiMessage(exception), true)
    }
}
