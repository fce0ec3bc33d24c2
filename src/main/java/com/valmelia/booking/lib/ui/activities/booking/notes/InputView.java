/*
 * Declares the calls InputPresenter makes on the notes screen. Only complete names a strategy, but
 * the state class queues all four calls with AddToEndStrategy.
 */
package com.valmelia.booking.lib.ui.activities.booking.notes;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface InputView extends MvpView {
    void setText(String s);
    void showAvailableSignCount(int count);
    @StateStrategyType(AddToEndStrategy.class)
    void complete(String notes);
    void setSaveEnabled(boolean enabled);
}
