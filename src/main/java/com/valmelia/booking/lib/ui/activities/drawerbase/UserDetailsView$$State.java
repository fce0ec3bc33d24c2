/*
 * Records each UserDetailsView call as a command and forwards it to the attached views, so a view
 * that attaches later receives the user's name, phone, email, account name and header colour
 * again. Each method wraps its argument in a ViewCommand subclass, queues it through
 * mViewCommands.beforeApply, calls the same method on every view in mViews, then calls afterApply.
 * All commands use AddToEndStrategy, so each call, including repeats from several user emissions,
 * is appended and replayed in order.
 */
package com.valmelia.booking.lib.ui.activities.drawerbase;

import androidx.annotation.ColorRes;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class UserDetailsView$$State extends MvpViewState<UserDetailsView> implements UserDetailsView {

    @Override
    public void showFirstName(String firstName) {
        ShowFirstNameCommand showFirstNameCommand = new ShowFirstNameCommand(firstName);
        // The command is queued before the view check, so the value is kept even when nothing is
        // attached.
        mViewCommands.beforeApply(showFirstNameCommand);

        // Returning here skips afterApply; the queued command reaches a view once one attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (UserDetailsView view : mViews) {
            view.showFirstName(firstName);
        }

        // This runs only after at least one view has received the call.
        mViewCommands.afterApply(showFirstNameCommand);
    }

    @Override
    public void showLastName(String lastName) {
        ShowLastNameCommand showLastNameCommand = new ShowLastNameCommand(lastName);
        mViewCommands.beforeApply(showLastNameCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (UserDetailsView view : mViews) {
            view.showLastName(lastName);
        }

        mViewCommands.afterApply(showLastNameCommand);
    }

    @Override
    public void showPhone(String phone) {
        // When UserDetailsPresenter sends it, the phone is already formatted; this state stores
        // and forwards it unchanged.
        ShowPhoneCommand showPhoneCommand = new ShowPhoneCommand(phone);
        mViewCommands.beforeApply(showPhoneCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (UserDetailsView view : mViews) {
            view.showPhone(phone);
        }

        mViewCommands.afterApply(showPhoneCommand);
    }

    @Override
    public void showEmail(String email) {
        ShowEmailCommand showEmailCommand = new ShowEmailCommand(email);
        mViewCommands.beforeApply(showEmailCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (UserDetailsView view : mViews) {
            view.showEmail(email);
        }

        mViewCommands.afterApply(showEmailCommand);
    }

    @Override
    public void showAccountName(String accountName) {
        // When UserDetailsPresenter sends it, a private profile's value is the private_account
        // resource text rather than the account name.
        ShowAccountNameCommand showAccountNameCommand = new ShowAccountNameCommand(accountName);
        mViewCommands.beforeApply(showAccountNameCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (UserDetailsView view : mViews) {
            view.showAccountName(accountName);
        }

        mViewCommands.afterApply(showAccountNameCommand);
    }

    @Override
    public void setBackgroundColor(@ColorRes int colorId) {
        // colorId is a colour resource id, as @ColorRes marks, not a colour value.
        SetBackgroundColorCommand setBackgroundColorCommand = new SetBackgroundColorCommand(colorId);
        mViewCommands.beforeApply(setBackgroundColorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (UserDetailsView view : mViews) {
            view.setBackgroundColor(colorId);
        }

        mViewCommands.afterApply(setBackgroundColorCommand);
    }

    public class ShowFirstNameCommand extends ViewCommand<UserDetailsView> {
        public final String firstName;

        ShowFirstNameCommand(String firstName) {
            // The tag matches the view method name; ViewCommand keeps it together with the
            // strategy class that decides how the queue treats this command.
            super("showFirstName", AddToEndStrategy.class);
            this.firstName = firstName;
        }

        @Override
        public void apply(UserDetailsView mvpView) {
            // Replay calls the view with the stored value, so a view attached after two loads
            // receives both first names in order, ending on the latest.
            mvpView.showFirstName(firstName);
        }
    }

    public class ShowLastNameCommand extends ViewCommand<UserDetailsView> {
        public final String lastName;

        ShowLastNameCommand(String lastName) {
            super("showLastName", AddToEndStrategy.class);
            this.lastName = lastName;
        }

        @Override
        public void apply(UserDetailsView mvpView) {
            mvpView.showLastName(lastName);
        }
    }

    public class ShowPhoneCommand extends ViewCommand<UserDetailsView> {
        public final String phone;

        ShowPhoneCommand(String phone) {
            super("showPhone", AddToEndStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(UserDetailsView mvpView) {
            mvpView.showPhone(phone);
        }
    }

    public class ShowEmailCommand extends ViewCommand<UserDetailsView> {
        public final String email;

        ShowEmailCommand(String email) {
            super("showEmail", AddToEndStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(UserDetailsView mvpView) {
            mvpView.showEmail(email);
        }
    }

    public class ShowAccountNameCommand extends ViewCommand<UserDetailsView> {
        public final String accountName;

        ShowAccountNameCommand(String accountName) {
            super("showAccountName", AddToEndStrategy.class);
            this.accountName = accountName;
        }

        @Override
        public void apply(UserDetailsView mvpView) {
            mvpView.showAccountName(accountName);
        }
    }

    public class SetBackgroundColorCommand extends ViewCommand<UserDetailsView> {
        public final int colorId;

        SetBackgroundColorCommand(@ColorRes int colorId) {
            super("setBackgroundColor", AddToEndStrategy.class);
            this.colorId = colorId;
        }

        @Override
        public void apply(UserDetailsView mvpView) {
            // This is replayed last among one user's commands only because the presenter calls
            // setBackgroundColor last; the queue follows call order.
            mvpView.setBackgroundColor(colorId);
        }
    }
}
