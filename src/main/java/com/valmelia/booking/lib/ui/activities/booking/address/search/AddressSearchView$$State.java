/*
 * Stands between the presenter and the attached AddressSearchView instances. Each view method
 * builds a command holding its arguments, hands it to mViewCommands through beforeApply, forwards
 * the call to every attached view, and then reports it through afterApply. Because beforeApply
 * runs before the attached-view check, a call made while no view is attached is still recorded,
 * and the MvpViewState base can replay it later. Every command uses AddToEndStrategy, so repeated
 * calls are appended in order rather than replacing earlier ones of the same kind.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.search;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.Place;

import java.util.List;

public class AddressSearchView$$State extends MvpViewState<AddressSearchView> implements AddressSearchView {

    @Override
    public void hideErrorMessage() {
        HideErrorMessageCommand hideErrorMessageCommand = new HideErrorMessageCommand();
        // Recording comes first, so the call is kept even when no view is attached yet.
        mViewCommands.beforeApply(hideErrorMessageCommand);

        // With no view attached, the method returns before afterApply, and the command stays
        // queued for a view that attaches later.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.hideErrorMessage();
        }

        // afterApply runs only after every attached view has received the call. The strategy
        // decides what stays queued afterwards.
        mViewCommands.afterApply(hideErrorMessageCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * The command keeps both the place and the resolved address, so a replay delivers the same
     * pair together.
     */
    @Override
    public void setAddressResult(Place place, Address result) {
        SetAddressResultCommand setAddressResultCommand = new SetAddressResultCommand(place, result);
        mViewCommands.beforeApply(setAddressResultCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.setAddressResult(place, result);
        }

        mViewCommands.afterApply(setAddressResultCommand);
    }

    /**
     * The message is stored in the command, so a replayed dialog shows the same wording.
     */
    @Override
    public void showCorrectionDialog(String message) {
        ShowCorrectionDialogCommand showCorrectionDialogCommand = new ShowCorrectionDialogCommand(message);
        mViewCommands.beforeApply(showCorrectionDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.showCorrectionDialog(message);
        }

        mViewCommands.afterApply(showCorrectionDialogCommand);
    }

    @Override
    public void showEmptyResults() {
        ShowEmptyResultsCommand showEmptyResultsCommand = new ShowEmptyResultsCommand();
        mViewCommands.beforeApply(showEmptyResultsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.showEmptyResults();
        }

        mViewCommands.afterApply(showEmptyResultsCommand);
    }

    @Override
    public void showError(BookingException e) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showGoogleLogo(boolean isGoogleSearchEnabled) {
        ShowGoogleLogoCommand showGoogleLogoCommand = new ShowGoogleLogoCommand(isGoogleSearchEnabled);
        mViewCommands.beforeApply(showGoogleLogoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.showGoogleLogo(isGoogleSearchEnabled);
        }

        mViewCommands.afterApply(showGoogleLogoCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * The command keeps the list reference exactly as given, without copying it, so a replay shows
     * whatever that list holds at that time.
     */
    @Override
    public void showSearchResults(List<? extends Place> result) {
        ShowSearchResultsCommand showSearchResultsCommand = new ShowSearchResultsCommand(result);
        mViewCommands.beforeApply(showSearchResultsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (AddressSearchView view : mViews) {
            view.showSearchResults(result);
        }

        mViewCommands.afterApply(showSearchResultsCommand);
    }

    /**
     * This command has no arguments. The name passed to super identifies it, and apply repeats the
     * call on the given view.
     */
    public class HideErrorMessageCommand extends ViewCommand<AddressSearchView> {
        HideErrorMessageCommand() {
            super("hideErrorMessage", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.hideErrorMessage();
        }
    }

    public class HideProgressCommand extends ViewCommand<AddressSearchView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Both fields are final and set once in the constructor, so a replay passes exactly the values
     * of the original call.
     */
    public class SetAddressResultCommand extends ViewCommand<AddressSearchView> {
        public final Place place;
        public final Address address;

        SetAddressResultCommand(Place place, Address address) {
            super("setAddressResult", AddToEndStrategy.class);

            this.place = place;
            this.address = address;
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.setAddressResult(place, address);
        }
    }

    /**
     * The message may be the default text supplied by the presenter when the search result had
     * none.
     */
    public class ShowCorrectionDialogCommand extends ViewCommand<AddressSearchView> {
        public final String message;

        ShowCorrectionDialogCommand(String message) {
            super("showCorrectionDialog", AddToEndStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.showCorrectionDialog(message);
        }
    }

    public class ShowEmptyResultsCommand extends ViewCommand<AddressSearchView> {
        ShowEmptyResultsCommand() {
            super("showEmptyResults", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.showEmptyResults();
        }
    }

    /**
     * The stored exception is always a BookingException, because the presenter wraps other
     * throwables before calling showError.
     */
    public class ShowErrorCommand extends ViewCommand<AddressSearchView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);

            this.e = e;
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.showError(e);
        }
    }

    /**
     * The field keeps the flag read at init, so a replay shows or hides the logo as it was at that
     * point.
     */
    public class ShowGoogleLogoCommand extends ViewCommand<AddressSearchView> {
        public final boolean showGoogleLogo;

        ShowGoogleLogoCommand(boolean showGoogleLogo) {
            super("showGoogleLogo", AddToEndStrategy.class);

            this.showGoogleLogo = showGoogleLogo;
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.showGoogleLogo(showGoogleLogo);
        }
    }

    public class ShowProgressCommand extends ViewCommand<AddressSearchView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Each search call adds another of these commands, and a replay applies them in the order they
     * were recorded.
     */
    public class ShowSearchResultsCommand extends ViewCommand<AddressSearchView> {
        public final List<? extends Place> places;

        ShowSearchResultsCommand(List<? extends Place> places) {
            super("showSearchResults", AddToEndStrategy.class);

            this.places = places;
        }

        @Override
        public void apply(AddressSearchView mvpView) {
            mvpView.showSearchResults(places);
        }
    }
}
