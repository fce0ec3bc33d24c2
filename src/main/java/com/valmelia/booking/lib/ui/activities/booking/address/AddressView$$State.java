/*
 * Sits between a presenter and any number of attached AddressView instances, turning each view
 * call into a command object, recording it in the command queue and then delivering it to every
 * attached view. Each public method follows the same order: build the command, hand it to
 * mViewCommands.beforeApply, stop if no view is attached, call the same method on each view, then
 * call afterApply. The nested command classes keep the call's arguments so apply can repeat the
 * call on a view that attaches later. Because every command uses AddToEndStrategy, the queue keeps
 * all calls in the order they were made.
 */
package com.valmelia.booking.lib.ui.activities.booking.address;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;

import java.util.List;
import java.util.Set;

/**
 * Implements AddressView so a presenter can talk to this object as if it were the view; mViews and
 * mViewCommands come from MvpViewState.
 */
public class AddressView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> implements com.valmelia.booking.lib.ui.activities.booking.address.AddressView {
    @Override
    public void buildViews(boolean googleSearchEnabled) {
        // The command captures googleSearchEnabled now, so a replay on a later view passes the
        // same flag.
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.BuildViewsCommand buildViewsCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.BuildViewsCommand(googleSearchEnabled);
        // Recording comes before the null and empty check, so the call is queued even while no
        // view is attached and is replayed when one attaches; moving it below the return would
        // drop such calls.
        mViewCommands.beforeApply(buildViewsCommand);

        // With no attached views only the recording step runs; afterApply is skipped because
        // nothing was applied.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view receives the call directly here; the queue serves views that attach
        // later.
        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.buildViews(googleSearchEnabled);
        }

        // afterApply runs after every attached view has been updated, giving the strategy its
        // chance to adjust the queue; AddToEndStrategy leaves it as is.
        mViewCommands.afterApply(buildViewsCommand);
    }

    @Override
    public void hideProgress() {
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.HideProgressCommand hideProgressCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.HideProgressCommand();
        // With AddToEndStrategy, show and hide calls pile up rather than replace each other:
        // showProgress, hideProgress, showProgress leaves three commands, replayed in that order,
        // so a late view ends with progress shown.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void selectAddress(SpecialAddress address) {
        // A null address is passed on and stored as is; nothing here checks it.
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.SelectAddressCommand selectAddressCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.SelectAddressCommand(address);
        mViewCommands.beforeApply(selectAddressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.selectAddress(address);
        }

        mViewCommands.afterApply(selectAddressCommand);
    }

    @Override
    public void showAirports(List<SpecialAddress> airports) {
        // The command keeps a reference to the caller's list, not a copy, so changes made to that
        // list later are seen when the command is replayed.
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowAirportsCommand showAirportsCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowAirportsCommand(airports);
        mViewCommands.beforeApply(showAirportsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.showAirports(airports);
        }

        mViewCommands.afterApply(showAirportsCommand);
    }

    @Override
    public void showError(BookingException exception) {
        // Errors are queued like any other call, so a view attaching after a failure is still
        // shown the error, once per queued showError.
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowErrorCommand showErrorCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowErrorCommand(exception);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.showError(exception);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showFavorites(List<SpecialAddress> favorites, List<SpecialAddress> noFavorites) {
        // Both lists travel in one command, so a replay never mixes favorites from one call with
        // noFavorites from another.
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowFavoritesCommand showFavoritesCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowFavoritesCommand(favorites, noFavorites);
        mViewCommands.beforeApply(showFavoritesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.showFavorites(favorites, noFavorites);
        }

        mViewCommands.afterApply(showFavoritesCommand);
    }

    @Override
    public void showNearby(List<Place> nearby) {
        // Nearby results are Place items rather than SpecialAddress, kept in
        // ShowNearbyCommand.places.
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowNearbyCommand showNearbyCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowNearbyCommand(nearby);
        mViewCommands.beforeApply(showNearbyCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.showNearby(nearby);
        }

        mViewCommands.afterApply(showNearbyCommand);
    }

    @Override
    public void showProgress() {
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowProgressCommand showProgressCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showRecents(List<SpecialAddress> recents) {
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowRecentsCommand showRecentsCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowRecentsCommand(recents);
        mViewCommands.beforeApply(showRecentsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.showRecents(recents);
        }

        mViewCommands.afterApply(showRecentsCommand);
    }

    @Override
    public void showStations(List<SpecialAddress> stations) {
        // Each call adds a new command; showing stations twice leaves both in the queue, and a
        // late view gets showStations twice with the last list last.
        com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowStationsCommand showStationsCommand = new com.valmelia.booking.lib.ui.activities.booking.address.AddressView$$State.ShowStationsCommand(stations);
        mViewCommands.beforeApply(showStationsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.address.AddressView view : mViews) {
            view.showStations(stations);
        }

        mViewCommands.afterApply(showStationsCommand);
    }

    /**
     * Holds the flag for buildViews; each command class pairs one view method with the arguments
     * it needs to repeat it.
     */
    public class BuildViewsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final boolean googleSearchEnabled;

        /**
         * Constructors carry no access modifier, so only code in this package creates commands, in
         * practice the matching outer method.
         */
        BuildViewsCommand(boolean googleSearchEnabled) {
            // The first argument is the command's tag, the view method's name; the second picks
            // the strategy class that decides how beforeApply and afterApply treat it in the
            // queue.
            super("buildViews", AddToEndStrategy.class);
            this.googleSearchEnabled = googleSearchEnabled;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.buildViews(googleSearchEnabled);
        }
    }

    /**
     * Carries no data, since hideProgress takes no arguments.
     */
    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class SelectAddressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final SpecialAddress address;

        SelectAddressCommand(SpecialAddress address) {
            super("selectAddress", AddToEndStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.selectAddress(address);
        }
    }

    public class ShowAirportsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final List<SpecialAddress> specialAddresses;

        ShowAirportsCommand(List<SpecialAddress> airports) {
            super("showAirports", AddToEndStrategy.class);
            this.specialAddresses = airports;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.showAirports(specialAddresses);
        }
    }

    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final BookingException e;

        ShowErrorCommand(BookingException exception) {
            super("showError", AddToEndStrategy.class);
            this.e = exception;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.showError(e);
        }
    }

    public class ShowFavoritesCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final List<SpecialAddress> specialAddresses;

        public final List<SpecialAddress> accountAddresses;

        ShowFavoritesCommand(List<SpecialAddress> favorites, List<SpecialAddress> noFavorites) {
            super("showFavorites", AddToEndStrategy.class);
            // The first list is stored in specialAddresses and the second in accountAddresses;
            // apply passes them back in the same positions, so favorites and noFavorites keep
            // their roles on replay.
            this.specialAddresses = favorites;
            this.accountAddresses = noFavorites;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.showFavorites(specialAddresses, accountAddresses);
        }
    }

    public class ShowNearbyCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final List<Place> places;

        ShowNearbyCommand(List<Place> nearby) {
            super("showNearby", AddToEndStrategy.class);
            this.places = nearby;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.showNearby(places);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowRecentsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final List<SpecialAddress> specialAddresses;

        ShowRecentsCommand(List<SpecialAddress> recents) {
            super("showRecents", AddToEndStrategy.class);
            this.specialAddresses = recents;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.showRecents(specialAddresses);
        }
    }

    public class ShowStationsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.address.AddressView> {
        public final List<SpecialAddress> specialAddresses;

        ShowStationsCommand(List<SpecialAddress> stations) {
            // Stored under the tag showStations; as in every command here, the tag matches the
            // view method's name.
            super("showStations", AddToEndStrategy.class);
            this.specialAddresses = stations;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.address.AddressView mvpView) {
            mvpView.showStations(specialAddresses);
        }
    }
}
