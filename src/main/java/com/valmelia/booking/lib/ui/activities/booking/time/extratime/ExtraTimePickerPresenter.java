/*
 * Presenter with no behaviour of its own; the fragment uses only its view state to dispatch
 * onComplete.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.extratime;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

@InjectViewState
public class ExtraTimePickerPresenter extends MvpPresenter<ExtraTimeView> {

}
