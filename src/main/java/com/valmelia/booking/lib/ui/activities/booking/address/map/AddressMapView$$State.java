package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Place;

import java.util.Set;

// Generated code from Moxy.

public class AddressMapView$$State extends MvpViewState<AddressMapView> implements AddressMapView {
    /**
     * The command is recorded in beforeApply before the view check. With no attached view, the
     * call is kept for replay instead of being lost. afterApply runs only when views were present.
     */
    @Override
    public void complete(Place place) {
        CompleteCommand completeCommand = new CompleteCommand(place);
        mViewCommands.beforeApply(completeCommand);

        Set<AddressMapView> views = this.mViews;
        if(views == null || views.isEmpty()) return;
        for (AddressMapView view : views) {
            view.complete(place);
        }

        mViewCommands.afterApply(completeCommand);
    }


    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        Set<AddressMapView> views = this.mViews;
        if(views == null || views.isEmpty()) return;
        for (AddressMapView view : views) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }


    @Override
    public void showError(BookingException e) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        Set<AddressMapView> views = this.mViews;
        if(views == null || views.isEmpty()) return;
        for (AddressMapView view : views) {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }


    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        Set<AddressMapView> views = this.mViews;
        if(views == null || views.isEmpty()) return;
        for (AddressMapView view : views) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * AddToEndStrategy appends every call. A complete replayed to a recreated activity finishes it
     * again.
     */
    public class CompleteCommand extends ViewCommand<AddressMapView> {
        public final Place place;

        CompleteCommand(Place place) {
            super("complete", AddToEndStrategy.class);
            this.place = place;
        }

        @Override
        public void apply(AddressMapView mvpView) {
            mvpView.complete(place);
        }
    }
    /**
     * Show and hide commands are both appended, so replay repeats the whole sequence rather than
     * only the last state.
     */
    public class HideProgressCommand extends ViewCommand<AddressMapView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddressMapView mvpView) {
            mvpView.hideProgress();
        }
    }
    /**
     * Holds the exception so a later-attached view receives the same error.
     */
    public class ShowErrorCommand extends ViewCommand<AddressMapView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(AddressMapView mvpView) {
            mvpView.showError(e);
        }
    }
    public class ShowProgressCommand extends ViewCommand<AddressMapView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddressMapView mvpView) {
            mvpView.showProgress();
        }
    }
}
