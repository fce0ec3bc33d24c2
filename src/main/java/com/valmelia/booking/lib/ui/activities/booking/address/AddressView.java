/*
 * Declares the calls a presenter makes on the address screen; showProgress, hideProgress and
 * showError come from ProgressMvpView or its parents, and AddressView$$State implements them too.
 */
package com.valmelia.booking.lib.ui.activities.booking.address;

import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.List;

interface AddressView extends ProgressMvpView {

  void buildViews(boolean googleSearchEnabled);

  void selectAddress(SpecialAddress address);

  void showNearby(List<Place> nearby);

  void showStations(List<SpecialAddress> stations);

  void showAirports(List<SpecialAddress> airports);

  void showFavorites(List<SpecialAddress> favorites, List<SpecialAddress> noFavorites);

  void showRecents(List<SpecialAddress> recents);
}
