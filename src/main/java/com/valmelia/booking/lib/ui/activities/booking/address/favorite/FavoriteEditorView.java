/*
 * Declares the calls a presenter can make on the favorite-address editor screen, which
 * FavoriteEditorView$$State records and forwards to attached views.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.favorite;

import com.google.android.gms.maps.model.LatLng;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface FavoriteEditorView extends ProgressMvpView {
    void showName(String address);

    void setNameEnabled(boolean enabled);

    void showAddress(String address);

    void openNewFavoriteFlow();

    void setSaveEnabled(boolean enabled);

    void onFavoriteCreated(SpecialAddress address);

    void showModalError(BookingException error);

    void hideError();

    void showEditWarning();

    void showNotes(String notes);

    void showAddNotes();

    void cancel();

    void openChangeNotes(String notes);

    void setEnabledName(boolean enable);

    /**
     * The LatLng reaches the view unchanged through the state's OpenEditFavoriteFlowCommand, which
     * stores it as currentLocation.
     */
    void openEditFavoriteFlow(LatLng location);
}
