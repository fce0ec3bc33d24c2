package com.valmelia.booking.lib.ui.activities.account.registration;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface RegistrationFinishView extends ProgressMvpView {

    /**
     * Runs once, on the next attach if no view is attached, so a reattached view does not open it again.
     */
    void openPickupScreen();

}
