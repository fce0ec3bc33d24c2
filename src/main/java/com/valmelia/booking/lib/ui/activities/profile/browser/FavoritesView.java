/*
 * Declares the screen operations the favorites presenter drives: showing personal and account
 * saved addresses, toggling a progress indicator for deletes, and reporting errors.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.arellomobile.mvp.MvpView;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.SpecialAddress;

import java.util.List;

public interface FavoritesView extends MvpView {

	void showFavorites(List<SpecialAddress> personalFavorites, List<SpecialAddress> accountFavorites);

	void showFavoriteProgress();

	void hideFavoriteProgress();

	void showError(BookingException e);
}
