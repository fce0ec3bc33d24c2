/*
 * Turns the chosen passenger count into a complete call on its view state, which passes it on to
 * the attached fragment.
 */
package com.valmelia.booking.lib.ui.activities.booking.passengers;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

@InjectViewState
public class PassengersEditorPresenter extends MvpPresenter<PassengersEditorView> {
    public PassengersEditorPresenter() {
    }

    public void select(int passengerCount) {
        getViewState().complete(passengerCount);
    }
}
