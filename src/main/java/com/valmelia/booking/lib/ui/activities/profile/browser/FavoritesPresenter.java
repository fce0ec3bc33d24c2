/*
 * Loads the user's two groups of saved addresses off the main thread and pushes them to the view,
 * and deletes one on the server and then locally before reloading. init must be called before any
 * other method, since each one uses the provider or client it stores. View calls go through
 * getViewState(), so they are queued even when no view is attached yet.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.ui.adapters.ConcreteAddressGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class FavoritesPresenter extends MvpPresenter<FavoritesView>{
	private static final String TAG = "FavoritesPresenter";
	private SpecialAddressProvider specialAddressProvider;
	private WsClient wsClient;

	public void init(SpecialAddressProvider specialAddressProvider, WsClient wsClient) {
		this.specialAddressProvider = specialAddressProvider;
		this.wsClient = wsClient;
	}

	/**
	 * Reads both lists on an io thread into a map keyed by group, then hands the two values to the
	 * view on the main thread; an error is only logged, so the view keeps whatever it showed
	 * before.
	 */
	public void loadFavorites() {
		Observable.fromCallable(() -> {
			Map<ConcreteAddressGroup, List<SpecialAddress>> data = new HashMap<>();
			data.put(ConcreteAddressGroup.FAVOURITES, specialAddressProvider.getPersonalFavorites());
			data.put(ConcreteAddressGroup.ACCOUNT, specialAddressProvider.getAccountFavorites());
			return data;
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(data -> getViewState().showFavorites(data.get(ConcreteAddressGroup.FAVOURITES), data.get(ConcreteAddressGroup.ACCOUNT)),
				   e -> ApplicationLog.e(TAG, "Error on load favorites", e));
	}

	public void onDeleteClicked(Place favorite) {
		Address address = new Address();
		address.setRemoteId(favorite.getRemoteId());

		getViewState().showFavoriteProgress();
		// The local delete runs only after the server call succeeds; progress is hidden on both
		// success and error, and a success reloads both lists.
		wsClient.deleteFavourite(address)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(response -> specialAddressProvider.deleteFavorite(favorite))
				.subscribe(data -> {
					getViewState().hideFavoriteProgress();
					loadFavorites();
				},
				e -> {
					getViewState().hideFavoriteProgress();
					getViewState().showError(new BookingException(e));
				});
	}

	public void onFavoritesUpdated() {
		loadFavorites();
	}

	public void onReceiveUpdate() {
		loadFavorites();
	}
}
