/*
 * Declares the single call the passenger presenter makes on its view: complete, queued with
 * AddToEndStrategy.
 */
package com.valmelia.booking.lib.ui.activities.booking.passengers;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface PassengersEditorView extends MvpView {
    @StateStrategyType(AddToEndStrategy.class) void complete(int passengerCount);
}
