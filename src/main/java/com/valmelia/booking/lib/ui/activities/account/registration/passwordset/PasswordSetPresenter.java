/*
 * Receives the password entered on the registration step, echoes it back to the view through
 * passwordSet and records a registration analytics event.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.passwordset;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.utils.ParametersBuilder;

@InjectViewState
public class PasswordSetPresenter extends MvpPresenter<PasswordSetView> {
    public static final String TAG = "PasswordSetPresenter";

    public void setPassword(String password) {
        getViewState().passwordSet(password);
        // The event is logged after the view command, with success set to "true" on every call,
        // since nothing in this method rejects the password.
        ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_PASSWORD, new ParametersBuilder()
                .put("success", "true")
                .build());
    }
}
