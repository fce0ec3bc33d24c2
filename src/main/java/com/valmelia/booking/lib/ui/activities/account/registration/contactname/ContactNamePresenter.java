/*
 * Checks the contact name entered at registration. A name passes only when it is non-null and
 * non-empty. Each check logs a registration event with a success flag and reports the result to
 * the view through its view state.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.contactname;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.utils.ParametersBuilder;

import org.apache.commons.lang3.StringUtils;

@InjectViewState
public class ContactNamePresenter extends MvpPresenter<ContactNameView> {

    /**
     * Same string as the tag in the fragment's annotation and in the presenter binder.
     */
    public static final String TAG = "ContactNamePresenter";

    public void checkName(String name) {
        // StringUtils.isNotEmpty is false for both null and "", so both take the error branch; a
        // blank name such as " " passes.
        if (StringUtils.isNotEmpty(name)) {
            ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_NAME,
                    new ParametersBuilder().put("success", "true").build());
            // On success, the event is logged before the view is told.
            getViewState().onNameChecked(name);
        } else {
            // On failure, the view is told first and the event is logged after. The error value
            // "local" matches the one EmailPresenter logs for its local format check, as opposed
            // to "remote" for server failures.
            getViewState().showError(new ValidationException.Builder().addCode(ValidationException.ERROR_P_NAME).build());
            ApplicationEvents.logRegistrationEvent(ApplicationEvents.RegistrationEvent.REGISTRATION_EVENT_SET_NAME,
                    new ParametersBuilder().put("success", "false").put("error", "local").build());
        }
    }
}
