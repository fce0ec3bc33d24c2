/*
 * Declares the calls the address search presenter makes on its screen. The progress calls and
 * showError are not declared here, so they come from the ProgressMvpView this interface extends.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.search;

import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.List;

public interface AddressSearchView extends ProgressMvpView {

    void hideErrorMessage();

    void showEmptyResults();

    void showSearchResults(List<? extends Place> result);

    void showCorrectionDialog(String message);

    void showGoogleLogo(boolean isGoogleSearchEnabled);

    void setAddressResult(Place place, Address result);


}
