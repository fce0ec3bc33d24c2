/*
 * Records each WelcomeView call from a presenter as a command object and forwards it to every view
 * attached at that moment. Each public method builds its matching command and passes it to
 * mViewCommands.beforeApply. If at least one view is attached, it then calls the same method on
 * each view and finishes with afterApply. Every command uses AddToEndStrategy, so each call is
 * appended to the saved queue and kept with the arguments it was given. Through the inherited Moxy
 * machinery, apply() replays the queue onto views that attach later.
 */
package com.valmelia.booking.lib.ui.activities.splash;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;

import java.util.Set;

/**
 * Presenters call these methods instead of a real view, and this state decides when and to which
 * attached views each call is delivered.
 */
public class WelcomeView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.splash.WelcomeView> implements com.valmelia.booking.lib.ui.activities.splash.WelcomeView {

    /**
     * Holds no arguments; apply() replays openAccountChooser on the single view it is given.
     */
    public class OpenAccountChooserCommand extends ViewCommand<WelcomeView> {


        OpenAccountChooserCommand() {
            // The string tags the command inside the queue, and the strategy class decides how it
            // joins the queue; AddToEndStrategy appends it after every earlier command.
            super("openAccountChooser", AddToEndStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openAccountChooser();
        }
    }

    @Override
    public void openAccountChooser() {
        OpenAccountChooserCommand openAccountChooserCommand = new OpenAccountChooserCommand();
        // beforeApply runs before the empty check, so the command is queued even when no view is
        // attached and can still reach a view that attaches later.
        mViewCommands.beforeApply(openAccountChooserCommand);

        // With no attached view there is nothing to call now; returning here skips afterApply, but
        // the command queued by beforeApply stays in place.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.openAccountChooser();
        }

        // Gives the strategy a hook after delivery; under AddToEndStrategy the command simply
        // remains in the queue.
        mViewCommands.afterApply(openAccountChooserCommand);
    }

    public class OpenLoginActivityCommand extends ViewCommand<WelcomeView> {
        /**
         * The flag is stored on the command so a replay passes the same value; a call with true is
         * replayed later as openLoginActivity(true).
         */
        public final boolean business;

        OpenLoginActivityCommand(boolean business) {
            super("openLoginActivity", AddToEndStrategy.class);
            this.business = business;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openLoginActivity(business);
        }
    }

    @Override
    public void openLoginActivity(boolean business) {
        // The argument is captured at call time, so the replayed command cannot pick up a later
        // value.
        OpenLoginActivityCommand openLoginActivityCommand = new OpenLoginActivityCommand(business);
        mViewCommands.beforeApply(openLoginActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.openLoginActivity(business);
        }

        mViewCommands.afterApply(openLoginActivityCommand);
    }

    public class OpenConfigActivityCommand extends ViewCommand<WelcomeView> {


        OpenConfigActivityCommand() {
            super("openConfigActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openConfigActivity();
        }
    }

    @Override
    public void openConfigActivity() {
        OpenConfigActivityCommand openConfigActivityCommand = new OpenConfigActivityCommand();
        mViewCommands.beforeApply(openConfigActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.openConfigActivity();
        }

        mViewCommands.afterApply(openConfigActivityCommand);
    }

    public class OpenProfileScreenCommand extends ViewCommand<WelcomeView> {
        /**
         * Both values are fixed when the command is built and handed back unchanged by apply();
         * creditCardId is stored as the same reference, null included.
         */
        public final boolean switchUser;
        public final String creditCardId;

        OpenProfileScreenCommand(boolean switchUser, String creditCardId) {
            super("openProfileScreen", AddToEndStrategy.class);
            this.switchUser = switchUser;
            this.creditCardId = creditCardId;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openProfileScreen(switchUser, creditCardId);
        }
    }

    @Override
    public void openProfileScreen(boolean switchUser, String creditCardId) {
        // Arguments go into the queued command and to each attached view in the same call, so
        // current and later views receive identical values.
        OpenProfileScreenCommand openProfileScreenCommand = new OpenProfileScreenCommand(switchUser, creditCardId);
        mViewCommands.beforeApply(openProfileScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.openProfileScreen(switchUser, creditCardId);
        }

        mViewCommands.afterApply(openProfileScreenCommand);
    }

    public class OpenBookingDetailsScreenCommand extends ViewCommand<WelcomeView> {
        /**
         * jobId is a boxed Long stored as the reference it was given; apply() passes it through
         * unchanged, null included.
         */
        public final Long jobId;
        public final boolean switchUser;

        OpenBookingDetailsScreenCommand(Long jobId, boolean switchUser) {
            super("openBookingDetailsScreen", AddToEndStrategy.class);
            this.jobId = jobId;
            this.switchUser = switchUser;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openBookingDetailsScreen(jobId, switchUser);
        }
    }

    @Override
    public void openBookingDetailsScreen(Long jobId, boolean switchUser) {
        // Each call adds a new command, so two calls with the same jobId queue two entries rather
        // than replacing one.
        OpenBookingDetailsScreenCommand openBookingDetailsScreenCommand = new OpenBookingDetailsScreenCommand(jobId, switchUser);
        mViewCommands.beforeApply(openBookingDetailsScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.openBookingDetailsScreen(jobId, switchUser);
        }

        mViewCommands.afterApply(openBookingDetailsScreenCommand);
    }

    /**
     * Same shape as the booking details command but under its own tag, so the two kinds are queued
     * as separate entries.
     */
    public class OpenBookingRatingScreenCommand extends ViewCommand<WelcomeView> {
        public final Long jobId;
        public final boolean switchUser;

        OpenBookingRatingScreenCommand(Long jobId, boolean switchUser) {
            super("openBookingRatingScreen", AddToEndStrategy.class);
            this.jobId = jobId;
            this.switchUser = switchUser;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openBookingRatingScreen(jobId, switchUser);
        }
    }

    @Override
    public void openBookingRatingScreen(Long jobId, boolean switchUser) {
        OpenBookingRatingScreenCommand openBookingRatingScreenCommand = new OpenBookingRatingScreenCommand(jobId, switchUser);
        mViewCommands.beforeApply(openBookingRatingScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.openBookingRatingScreen(jobId, switchUser);
        }

        mViewCommands.afterApply(openBookingRatingScreenCommand);
    }

    /**
     * A call made while no view is attached is still queued and reaches the first view that
     * attaches.
     */
    public class ShowButtonsCommand extends ViewCommand<WelcomeView> {


        ShowButtonsCommand() {
            super("showButtons", AddToEndStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showButtons();
        }
    }

    @Override
    public void showButtons() {
        ShowButtonsCommand showButtonsCommand = new ShowButtonsCommand();
        mViewCommands.beforeApply(showButtonsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.showButtons();
        }

        mViewCommands.afterApply(showButtonsCommand);
    }

    /**
     * Holds no arguments; apply() calls openHomeActivity on the single view it is given.
     */
    public class OpenHomeActivityCommand extends ViewCommand<WelcomeView> {


        OpenHomeActivityCommand() {
            super("openHomeActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.openHomeActivity();
        }
    }

    @Override
    public void openHomeActivity() {
        OpenHomeActivityCommand openHomeActivityCommand = new OpenHomeActivityCommand();
        mViewCommands.beforeApply(openHomeActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.openHomeActivity();
        }

        mViewCommands.afterApply(openHomeActivityCommand);
    }

    public class ShowErrorCommand extends ViewCommand<WelcomeView> {
        /**
         * The exception object stays referenced by the queued command and is handed to the view
         * again on each replay.
         */
        public final BookingException exception;

        ShowErrorCommand(BookingException exception) {
            super("showError", AddToEndStrategy.class);
            this.exception = exception;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showError(exception);
        }
    }

    @Override
    public void showError(BookingException exception) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(exception);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.showError(exception);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    public class ShowDialogCommand extends ViewCommand<WelcomeView> {
        /**
         * The command holds the same Fragment instance and passes it again on replay, so the queue
         * keeps a reference to it while the command stays queued.
         */
        public final Fragment fragment;

        ShowDialogCommand(Fragment fragment) {
            super("showDialog", AddToEndStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showDialog(fragment);
        }
    }

    @Override
    public void showDialog(Fragment fragment) {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(fragment);
        mViewCommands.beforeApply(showDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.showDialog(fragment);
        }

        mViewCommands.afterApply(showDialogCommand);
    }

    /**
     * Holds no arguments; apply() calls showFinishDialog on the single view it is given.
     */
    public class ShowFinishDialogCommand extends ViewCommand<WelcomeView> {


        ShowFinishDialogCommand() {
            super("showFinishDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.showFinishDialog();
        }
    }

    @Override
    public void showFinishDialog() {
        ShowFinishDialogCommand showFinishDialogCommand = new ShowFinishDialogCommand();
        mViewCommands.beforeApply(showFinishDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.showFinishDialog();
        }

        mViewCommands.afterApply(showFinishDialogCommand);
    }

    /**
     * Queued with AddToEndStrategy like every other command here, so a forwarded login click is
     * also replayed to views that attach later.
     */
    public class LoginClickedCommand extends ViewCommand<WelcomeView> {


        LoginClickedCommand() {
            super("loginClicked", AddToEndStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.loginClicked();
        }
    }

    @Override
    public void loginClicked() {
        LoginClickedCommand loginClickedCommand = new LoginClickedCommand();
        mViewCommands.beforeApply(loginClickedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WelcomeView view : mViews) {
            view.loginClicked();
        }

        mViewCommands.afterApply(loginClickedCommand);
    }

    /**
     * Holds no arguments and is queued under AddToEndStrategy like the rest.
     */
    public class RequestNotificationPermissionIfNeededCommand extends ViewCommand<WelcomeView> {

        RequestNotificationPermissionIfNeededCommand() {
            super("requestNotificationPermissionIfNeeded", AddToEndStrategy.class);
        }

        @Override
        public void apply(WelcomeView mvpView) {
            mvpView.requestNotificationPermissionIfNeeded();
        }
    }

    @Override
    public void requestNotificationPermissionIfNeeded() {
        // Follows the same order as the other methods: queue first, return if no view is attached,
        // forward to each view, then afterApply.
        RequestNotificationPermissionIfNeededCommand requestPermCmd = new RequestNotificationPermissionIfNeededCommand();
        mViewCommands.beforeApply(requestPermCmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Views are called one after another in the iteration order of mViews, each with the same
        // call.
        for (WelcomeView view : mViews) {
            view.requestNotificationPermissionIfNeeded();
        }

        mViewCommands.afterApply(requestPermCmd);
    }
}
