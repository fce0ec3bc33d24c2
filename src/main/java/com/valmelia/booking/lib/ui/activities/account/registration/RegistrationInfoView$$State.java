/*
 * Records and forwards every RegistrationInfoView call for RegistrationInfoPresenter. Each method
 * builds a command holding its arguments, lets the command queue apply the command's strategy
 * through beforeApply, calls the same method on every attached view, and confirms with afterApply
 * only when a view was there. Commands kept in the queue are applied to a view when it attaches,
 * so the strategy chosen in each constructor decides what a new or recreated view sees. showInfo
 * keeps one entry, while the progress, error and modal error calls all accumulate.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

import java.util.Set;

public class RegistrationInfoView$$State extends MvpViewState<RegistrationInfoView> implements RegistrationInfoView {

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.mViewCommands.beforeApply(hideProgressCommand);

        Set<RegistrationInfoView> views = this.mViews;
        // The views field is read once into a local variable. A null or empty set means no view
        // receives the call now, and afterApply is skipped.
        if (views != null && !views.isEmpty()) {
            for (RegistrationInfoView view : views) {
                view.hideProgress();
            }

            this.mViewCommands.afterApply(hideProgressCommand);
        }

    }

    @Override
    public void showError(BookingException e) {
        RegistrationInfoView$$State.ShowErrorCommand showErrorCommand = new RegistrationInfoView$$State.ShowErrorCommand(e);
        this.mViewCommands.beforeApply(showErrorCommand);

        Set<RegistrationInfoView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationInfoView view : views) {
                view.showError(e);
            }

            this.mViewCommands.afterApply(showErrorCommand);
        }

    }

    /**
     * Holds the exception, so a replayed error shows the same BookingException the presenter
     * passed.
     */
    public class ShowErrorCommand extends ViewCommand<RegistrationInfoView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        public void apply(RegistrationInfoView mvpView) {
            mvpView.showError(this.e);
        }
    }

    @Override
    public void showInfo(String accountNumber, String accountName, String contactName, String contactEmail, String contactPhone) {
        // The arguments are stored in the command because a later replay needs them when no view
        // received them now.
        RegistrationInfoView$$State.ShowInfoCommand showInfoCommand = new RegistrationInfoView$$State.ShowInfoCommand(accountNumber,
                accountName, contactName, contactEmail, contactPhone);
        this.mViewCommands.beforeApply(showInfoCommand);

        Set<RegistrationInfoView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationInfoView view : views) {
                view.showInfo(accountNumber, accountName, contactName, contactEmail, contactPhone);
            }

            this.mViewCommands.afterApply(showInfoCommand);
        }

    }

    /**
     * The fields named email and phone hold the contactEmail and contactPhone arguments.
     */
    public class ShowInfoCommand extends ViewCommand<RegistrationInfoView> {
        public final String accountNumber;
        public final String accountName;
        public final String contactName;
        public final String email;
        public final String phone;


        ShowInfoCommand(String accountNumber, String accountName, String contactName, String email, String phone) {
            // AddToEndSingleStrategy removes any earlier showInfo command before adding this one,
            // so a view that attaches after several calls gets only the last details. This matches
            // the annotation on RegistrationInfoView.showInfo.
            super("showInfo", AddToEndSingleStrategy.class);
            this.accountNumber = accountNumber;
            this.accountName = accountName;
            this.contactName = contactName;
            this.email = email;
            this.phone = phone;
        }

        /**
         * Replay passes the stored values in the order that showInfo declares them.
         */
        public void apply(RegistrationInfoView mvpView) {
            mvpView.showInfo(this.accountNumber, this.accountName, this.contactName, this.email, this.phone);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.mViewCommands.beforeApply(showProgressCommand);

        Set<RegistrationInfoView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationInfoView view : views) {
                view.showProgress();
            }

            this.mViewCommands.afterApply(showProgressCommand);
        }

    }

    public class ShowProgressCommand extends ViewCommand<RegistrationInfoView> {
        ShowProgressCommand() {
            // AddToEndStrategy here and for hide keeps each progress toggle, so replay runs them
            // in call order.
            super("showProgress", AddToEndStrategy.class);
        }

        public void apply(RegistrationInfoView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<RegistrationInfoView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        public void apply(RegistrationInfoView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void showModalError(BookingException e, String title) {
        // A modal error is queued like a plain error, so each one is shown again to a view that
        // attaches later.
        RegistrationInfoView$$State.ShowModalErrorCommand showModalErrorCommand = new RegistrationInfoView$$State.ShowModalErrorCommand(e, title);
        this.mViewCommands.beforeApply(showModalErrorCommand);

        Set<RegistrationInfoView> views = this.mViews;
        if (views != null && !views.isEmpty()) {
            for (RegistrationInfoView view : views) {
                view.showModalError(e, title);
            }

            this.mViewCommands.afterApply(showModalErrorCommand);
        }

    }

    public class ShowModalErrorCommand extends ViewCommand<RegistrationInfoView> {
        public final BookingException exception;
        public final String title;


        ShowModalErrorCommand(BookingException exception, String title) {
            // The title travels with the exception, so replay passes both to showModalError.
            super("showModalError", AddToEndStrategy.class);
            this.exception = exception;
            this.title = title;
        }

        public void apply(RegistrationInfoView mvpView) {
            mvpView.showModalError(this.exception, this.title);
        }
    }
}
