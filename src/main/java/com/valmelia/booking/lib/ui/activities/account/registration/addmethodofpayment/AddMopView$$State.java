/*
 * Stands in for AddMopView on the presenter side. Each navigation call becomes a ViewCommand
 * queued under AddToEndStrategy and is forwarded to every attached view. Each command stays
 * queued, so views that attach later replay it.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.addmethodofpayment;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class AddMopView$$State extends MvpViewState<AddMopView> implements AddMopView {
    public class OpenPickupScreenCommand extends ViewCommand<AddMopView> {
        OpenPickupScreenCommand() {
            // With AddToEndStrategy this command is not removed after running, so each later
            // attach replays the navigation; two calls queue two commands.
            super("openPickupScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddMopView view) {
            view.openPickupScreen();
        }
    }

    @Override
    public void openPickupScreen() {
        OpenPickupScreenCommand command = new OpenPickupScreenCommand();
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AddMopView view : mViews) {
        view.openPickupScreen();
    }

        mViewCommands.afterApply(command);
    }

    public class OpenAddCardScreenCommand extends ViewCommand<AddMopView> {
        OpenAddCardScreenCommand() {
            super("openAddCardScreen", AddToEndStrategy.class);
        }

        @Override
        public void apply(AddMopView view) {
            view.openAddCardScreen();
        }
    }

    @Override
    public void openAddCardScreen() {
        OpenAddCardScreenCommand command = new OpenAddCardScreenCommand();
        mViewCommands.beforeApply(command);

    if (mViews == null || mViews.isEmpty()) {
        return;
    }

    for (AddMopView view : mViews) {
        view.openAddCardScreen();
    }

        mViewCommands.afterApply(command);
    }
}
