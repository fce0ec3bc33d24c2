package com.valmelia.booking.lib.ui.activities.account.registration;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface RegistrationFinishView extends ProgressMvpView {

    /**
     * Appended on every call, so a reattached view replays each navigation.
     */
    void openPickupScreen();

}
