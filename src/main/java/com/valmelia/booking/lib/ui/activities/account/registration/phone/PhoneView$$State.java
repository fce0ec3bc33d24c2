/*
 * Records every PhoneView call a presenter makes so that the call can be forwarded to the views
 * attached now and replayed to views that attach later. Each public method wraps its arguments in
 * a matching inner command and passes it to mViewCommands.beforeApply, where the command's
 * strategy stores or replaces it. The method then calls the same method on each attached view and
 * finally calls afterApply. The strategy named in each command constructor decides what a
 * re-attached view sees: AddToEndStrategy keeps every call in order, AddToEndSingleStrategy keeps
 * only the latest call of that command, and OneExecutionStateStrategy delivers a call once.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.phone;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.CountryCode;

/**
 * Extends MvpViewState for PhoneView and also implements PhoneView, so the presenter can call view
 * methods on this object whether or not a real view is attached.
 */
public class PhoneView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> implements com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView
{
    @Override
    public void hideProgress()
    {
        // The command is built before the check for attached views, so the call is recorded even
        // when no view is attached.
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new HideProgressCommand();
        // beforeApply runs first, so AddToEndStrategy appends this command to the queue. Show and
        // hide progress both use that strategy, so a view that attaches later replays every show
        // and hide in order and ends in the last state.
        mViewCommands.beforeApply(command);

        // With no attached views the method returns before afterApply, and the command stays
        // queued for the next view to attach; every method below follows this pattern.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.hideProgress();
        }

        // afterApply gives the strategy its chance to clean up after delivery; with
        // AddToEndStrategy the command stays in the queue.
        mViewCommands.afterApply(command);
    }

    /**
     * Inner (non-static) command, so each instance also holds a reference to this state object.
     */
    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        HideProgressCommand()
        {
            // The string is the command's tag and the class is the strategy the queue applies to
            // it.
            super("hideProgress", AddToEndStrategy.class);
        }

        /**
         * Called when the queue replays this command to a view.
         */
        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.hideProgress();
        }
    }

    @Override
    public void onPhoneChecked(String phone)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new OnPhoneCheckedCommand(phone);
        // With OneExecutionStateStrategy the command is queued here and removed by afterApply once
        // the attached views have received it, so a recreated view does not get the check result
        // again. If no view is attached it waits in the queue until one attaches, and it is then
        // removed.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.onPhoneChecked(phone);
        }

        mViewCommands.afterApply(command);
    }

    public class OnPhoneCheckedCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        /**
         * Keeps the argument so that a replay passes the same phone.
         */
        public final String phone;

        OnPhoneCheckedCommand(String phone)
        {
            super("onPhoneChecked", OneExecutionStateStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.onPhoneChecked(phone);
        }
    }

    @Override
    public void openCountryCodeSelector(CountryCode countryCode)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new OpenCountryCodeSelectorCommand(countryCode);
        // Like onPhoneChecked, this is delivered once, so re-attaching a view does not reopen the
        // selector.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.openCountryCodeSelector(countryCode);
        }

        mViewCommands.afterApply(command);
    }

    public class OpenCountryCodeSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        /**
         * The code passed in, kept for the single replay.
         */
        public final CountryCode countryCode;

        OpenCountryCodeSelectorCommand(CountryCode countryCode)
        {
            super("openCountryCodeSelector", OneExecutionStateStrategy.class);
            this.countryCode = countryCode;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.openCountryCodeSelector(countryCode);
        }
    }

    @Override
    public void showCountryCode(CountryCode countryCode)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new ShowCountryCodeCommand(countryCode);
        // AddToEndSingleStrategy drops any earlier ShowCountryCodeCommand before adding this one,
        // so a re-attached view is shown only the latest country code.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.showCountryCode(countryCode);
        }

        mViewCommands.afterApply(command);
    }

    public class ShowCountryCodeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        public final CountryCode countryCode;

        ShowCountryCodeCommand(CountryCode countryCode)
        {
            super("showCountryCode", AddToEndSingleStrategy.class);
            this.countryCode = countryCode;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.showCountryCode(countryCode);
        }
    }

    @Override
    public void showModalError(BookingException exception, String title)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new ShowModalErrorCommand(exception, title);
        // Uses AddToEndStrategy, so each modal error raised stays queued and is replayed to a
        // later view. showError below is delivered only once.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.showModalError(exception, title);
        }

        mViewCommands.afterApply(command);
    }

    public class ShowModalErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        /**
         * Exception and title are both kept so that a replay shows the same dialog content.
         */
        public final BookingException exception;
        public final String title;

        ShowModalErrorCommand(BookingException exception, String title)
        {
            super("showModalError", AddToEndStrategy.class);
            this.exception = exception;
            this.title = title;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.showModalError(exception, title);
        }
    }

    @Override
    public void showError(BookingException e)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new ShowErrorCommand(e);
        // OneExecutionStateStrategy: the error reaches the views attached at the next delivery and
        // is then removed from the queue.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.showError(e);
        }

        mViewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        public final BookingException e;

        ShowErrorCommand(BookingException e)
        {
            super("showError", OneExecutionStateStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.showError(e);
        }
    }

    @Override
    public void showInfo(String accountNumber, String accountName, String contactName, String email, String phone)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new ShowInfoCommand(accountNumber, accountName, contactName, email, phone);
        // AddToEndSingleStrategy: only the most recent set of account details is replayed, so
        // earlier showInfo calls are discarded.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.showInfo(accountNumber, accountName, contactName, email, phone);
        }

        mViewCommands.afterApply(command);
    }

    public class ShowInfoCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        public final String accountNumber;
        public final String accountName;
        public final String contactName;
        public final String email;
        public final String phone;

        ShowInfoCommand(String accountNumber, String accountName, String contactName, String email, String phone)
        {
            super("showInfo", AddToEndSingleStrategy.class);
            this.accountNumber = accountNumber;
            this.accountName = accountName;
            this.contactName = contactName;
            this.email = email;
            this.phone = phone;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.showInfo(accountNumber, accountName, contactName, email, phone);
        }
    }

    @Override
    public void showProgress()
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new ShowProgressCommand();
        // Queued with AddToEndStrategy alongside hideProgress, keeping their relative order for
        // replay.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.showProgress();
        }

        mViewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        ShowProgressCommand()
        {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.showProgress();
        }
    }

    @Override
    public void showEnterPhoneText(String text)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new ShowEnterPhoneTextCommand(text);
        // PhoneView gives this method no strategy annotation, and the command uses
        // AddToEndStrategy, so each text sent is kept and replayed in order.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.showEnterPhoneText(text);
        }

        mViewCommands.afterApply(command);
    }

    public class ShowEnterPhoneTextCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        public final String text;

        ShowEnterPhoneTextCommand(String text)
        {
            super("showEnterPhoneText", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.showEnterPhoneText(text);
        }
    }

    @Override
    public void showNationalNumber(String nationalNumber)
    {
        ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView> command = new ShowNationalNumberCommand(nationalNumber);
        // AddToEndSingleStrategy keeps only the most recent national number for a re-attached
        // view.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView view : mViews)
        {
            view.showNationalNumber(nationalNumber);
        }

        mViewCommands.afterApply(command);
    }

    public class ShowNationalNumberCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView>
    {
        /**
         * Holds the value passed as nationalNumber, despite the field's name; apply hands it back
         * to showNationalNumber.
         */
        public final String phone;

        ShowNationalNumberCommand(String phone)
        {
            super("showNationalNumber", AddToEndSingleStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView mvpView)
        {
            mvpView.showNationalNumber(phone);
        }
    }
}
