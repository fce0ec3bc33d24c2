/*
 * View contract with one callback, invoked when the user confirms the picked minutes.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.extratime;

import com.arellomobile.mvp.MvpView;

public interface ExtraTimeView extends MvpView {
    void onComplete();
}
