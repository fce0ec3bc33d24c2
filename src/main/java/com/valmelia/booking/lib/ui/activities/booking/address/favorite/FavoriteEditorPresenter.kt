/*
 * Drives the screen that creates or edits a favourite address. The view reports changes to the
 * name, address and notes, and the presenter decides whether saving is allowed, then replies
 * through viewState. setData chooses between editing an existing Place, which is kept as
 * originPlace for change detection, and starting a new one. init must run before the first view
 * attach, because onFirstViewAttach reads configuration. Saving rejects duplicate names for new
 * entries, writes alias, remote id and notes onto the place's address, sends it to wsClient,
 * stores the returned id and saves locally, and restores the old fields if any step fails.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.favorite

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.google.android.gms.maps.model.LatLng
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.CommunicationException
import com.valmelia.booking.lib.log.EventLogger
import com.valmelia.booking.lib.model.Address
import com.valmelia.booking.lib.model.Place
import com.valmelia.booking.lib.model.SpecialAddress
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.services.SpecialAddressProvider
import com.valmelia.booking.lib.utils.ParametersBuilder
import com.valmelia.booking.lib.utils.format.FormatUtilities
import org.apache.commons.lang3.StringUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@InjectViewState
class FavoriteEditorPresenter : MvpPresenter<FavoriteEditorView>() {
    /**
     * Set through init together with the two fields below; reading any of them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wsClient: WsClient
    private lateinit var specialAddressProvider: SpecialAddressProvider
    private lateinit var configuration: Configuration
    /**
     * True only after handleExistingAddress runs; while it is false, save rejects names that
     * already exist among the favourites.
     */
    private var editing = false
    private var remoteId: Long? = null
    /**
     * Local id of the SpecialAddress being edited, and 0 otherwise; it is passed to saveFavorite.
     */
    private var localId: Long = 0
    private var name: String? = null
    private var place: Place? = null
    private var note: String? = null
    /**
     * The place given to setData when editing. Its notes, address and alias are the baseline for
     * hasSomethingToSave, and it stays null for a new favourite.
     */
    private var originPlace: Place? = null
    /**
     * When true, choosing an address saves at once instead of waiting for the save button.
     */
    private var needToFinish = false

    fun init(wsClient: WsClient, specialAddressProvider: SpecialAddressProvider, configuration: Configuration) {
        this.wsClient = wsClient
        this.specialAddressProvider = specialAddressProvider
        this.configuration = configuration
    }

    /**
     * Clears any error on display as a side effect, then reports whether a place is set and the
     * name is not blank.
     */
    private fun checkSaveEnabled(): Boolean {
        viewState.hideError()
        return place != null && StringUtils.isNotBlank(name)
    }

    private fun handleAddingNewAddress(name: String?, needToFinish: Boolean) {
        this.name = name
        if (StringUtils.isNotBlank(this.name)) {
            viewState.showName(this.name)
            viewState.setNameEnabled(false)
            openNewOrEdit()
            // Holds the inverse of the caller's flag: setData(name, null, false) makes this true,
            // so the first address chosen is saved straight away.
            this.needToFinish = !needToFinish
        }
    }

    private fun handleExistingAddress(place: Place) {
        editing = true
        name = place.alias
        remoteId = place.remoteId
        // Only a SpecialAddress carries a local id; any other place falls back to 0.
        localId = if (place is SpecialAddress) place.localId else 0
        viewState.showName(name)

        val favouriteAddress = place.addressReference
        if (favouriteAddress != null) {
            val note = favouriteAddress.notes
            if (note != null) {
                this.note = note
                viewState.showNotes(note)
            }
            viewState.showAddress(favouriteAddress.address)
        }
    }

    fun onAddressSelected(place: Place) {
        this.place = place
        val somethingToSave = hasSomethingToSave()
        viewState.showAddress(place.description)
        viewState.setSaveEnabled(somethingToSave)

        // Auto-save needs three things together: a change, a place with a non-blank name, and
        // needToFinish being set.
        if (somethingToSave) {
            if (checkSaveEnabled()) {
                if (needToFinish) {
                    onSave(name)
                }
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setSaveEnabled(hasSomethingToSave())
        viewState.setEnabledName(configuration.isFavoriteNameEnabled)
    }

    fun onNameChanged(name: String) {
        this.name = name
        checkSaveEnabled()
        viewState.setSaveEnabled(hasSomethingToSave())
    }

    fun onNotesChanged(notes: String?) {
        // Blank notes are stored as null, so clearing the notes compares equal to an original with
        // no notes in isNotesChanged.
        if (notes == null || notes.isBlank()) {
            note = null
            viewState.showAddNotes()
        } else {
            note = notes
            viewState.showNotes(note!!)
        }

        viewState.setSaveEnabled(hasSomethingToSave())
    }

    fun onSave(name: String?) {
        if (place == null) return

        if (hasSomethingToSave()) {
            // With the warning enabled, saving an existing favourite waits for the user:
            // onWarningOk saves and onWarningClose cancels.
            if (configuration.isEditNotesWarningEnabled && originPlace != null) {
                viewState.showEditWarning()
            } else {
                save(name)
            }
        } else {
            // Nothing differs from the original, so the screen closes without a network call.
            viewState.cancel()
        }

    }

    fun setData(name: String?, place: Place?, fromProfile: Boolean) {
        if (place != null) {
            originPlace = place
            this.place = place
            handleExistingAddress(place)
        } else {
            handleAddingNewAddress(name, fromProfile)
        }
    }

    private fun hasSomethingToSave(): Boolean {
        // && binds tighter than ||, so the alias only counts when originPlace exists. For a new
        // favourite, a chosen address with non-null text makes isAddressChanged true.
        return isNotesChanged || isAddressChanged || originPlace != null && originPlace?.alias != name
    }

    private val isNotesChanged: Boolean
        get() {
            val originalNote = originPlace?.addressReference?.notes
            return originalNote != note
        }

    private val isAddressChanged: Boolean
        get() {
            val originAddr = originPlace?.addressReference
            val addr = place?.addressReference
            // The reference check comes first, and the same object or both null means unchanged.
            // Otherwise a missing new reference counts as a change, and then address text,
            // latitude and longitude are compared in turn.
            return if (originAddr === addr) {
                false
            } else if (addr == null) {
                true
            } else if (originAddr?.address != addr.address) {
                true
            } else if (originAddr?.latitude != addr.latitude) {
                true
            } else {
                originAddr?.longitude != addr.longitude
            }
        }

    fun onClickAddress() {
        openNewOrEdit()
    }

    fun onClickNotes() {
        viewState.openChangeNotes(note)
    }

    private fun openNewOrEdit() {
        if (place != null) {
            // An existing place opens the editing flow at its coordinates; without a place, the
            // new-favourite flow starts.
            viewState.openEditFavoriteFlow(LatLng(place!!.latitude, place!!.longitude))
        } else {
            viewState.openNewFavoriteFlow()
        }
    }

    fun onWarningClose() {
        viewState.cancel()
    }

    fun onWarningOk(name: String?) {
        save(name)
    }

    private fun save(name: String?) {
        // The old values are captured before any change so that the error handler can roll the
        // address back.
        val address = place!!.addressReference
        val oldAlias = address?.alias
        val oldRemoteId = address?.remoteId
        val oldNotes = address?.notes

        // The duplicate check runs inside the chain, so its BookingException reaches the same
        // error handler as network failures.
        Observable.fromCallable {
            if (!editing) {
                if (specialAddressProvider.containsFavorite(name)) {
                    throw BookingException(FormatUtilities.getString(R.string.error_duplicate_favorite, name))
                }
            }
            null
        }.flatMap {
            // These writes change the place's own address object before the request, which is why
            // the error path must undo them.
            address?.alias = StringUtils.capitalize(name)
            address?.remoteId = remoteId
            address?.notes = note
            wsClient.updateFavouriteAsObservable(address!!)
                    .doOnSubscribe { viewState.showProgress() }
                    .subscribeOn(Schedulers.io())
        }.map { aLong ->
            address?.remoteId = aLong.toLong()
            // The id returned by the server replaces remoteId before the address is saved locally.
            address
        }.flatMap { specialAddress ->
            specialAddressProvider.saveFavorite(specialAddress, localId)
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            viewState.hideProgress()
                            viewState.onFavoriteCreated(it)

                            // The event name depends on whether the name matches the localized
                            // home or work string, ignoring case; any other name logs
                            // setNewFavourite.
                            val event = if (name.equals(FormatUtilities.getString(R.string.home), ignoreCase = true)) {
                                "setHome"
                            } else if (name.equals(FormatUtilities.getString(R.string.work), ignoreCase = true)) {
                                "setWork"
                            } else {
                                "setNewFavourite"
                            }

                            EventLogger.logEvent(event, ParametersBuilder()
                                    .put("name", name)
                                    .put("address", place?.description ?: "")
                                    .build())
                        },
                        {
                            // Restores the alias, remote id and notes captured before the chain,
                            // so a failed save leaves the address as it was.
                            address?.alias = oldAlias
                            address?.remoteId = oldRemoteId
                            address?.notes = oldNotes
                            viewState.hideProgress()
                            // Network communication failures get a modal error; every other
                            // failure is wrapped in a BookingException and shown with showError.
                            if (it is CommunicationException && it.isNetworkError) {
                                viewState.showModalError(it)
                            } else {
                                viewState.showError(BookingException(it))
                            }
                        }
                )

    }
}
