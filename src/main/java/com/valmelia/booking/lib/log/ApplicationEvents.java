/*
 * Routes analytics events to a FirebaseAnalyticsHelper, first echoing each event name to
 * ApplicationLog at info level. init must run before any logging or property call, because the
 * helper is a static field that stays null until then. Registration events are named by step
 * through RegistrationEvent. They are then turned into a BA or CA event name according to the
 * shared static state set by setAnalyticsState.
 */
package com.valmelia.booking.lib.log;

import android.app.Application;

import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.log.AnalyticsConstants.AnalyticsEvent;
import com.valmelia.booking.lib.utils.Parameters;

public class ApplicationEvents {

    private static FirebaseAnalyticsHelper analyticsHelper;
    /**
     * Public, mutable from anywhere and null until set. It is read on each registration event, so
     * it must be set before the registration flow logs its first step.
     */
    public static AnalyticsState state;

    public enum AnalyticsState {
        ANALYTICS_STATE_UNKNOWN,
        ANALYTICS_STATE_BA_REGISTER,
        ANALYTICS_STATE_CA_REGISTER,
    }

    public enum RegistrationEvent {
        REGISTRATION_EVENT_SET_NAME,
        REGISTRATION_EVENT_SET_EMAIL,
        REGISTRATION_EVENT_SET_PHONE,
        REGISTRATION_EVENT_SET_PASSWORD
    }

    /**
     * Replaces any previous helper. Whether analytics is enabled comes from the
     * property_analytics_enabled configuration flag, with true passed as the default.
     */
    public static void init(Application app) {
        analyticsHelper = new FirebaseAnalyticsHelper();
        analyticsHelper.init(app, Configuration.getInstance().getBoolean("property_analytics_enabled", true));
    }

    public static void logEvent(String eventName, Parameters parameters) {
        ApplicationLog.i("Analytics event: ", eventName);
        analyticsHelper.logEvent(eventName, parameters);
    }

    private static String getCorrectedRegistrationEventName(ApplicationEvents.RegistrationEvent event) {
        // Only BA_REGISTER selects BA names; UNKNOWN, CA_REGISTER and null all fall through to CA.
        // For example, state BA_REGISTER with SET_EMAIL gives "RegistrationBAEmailSet", while the
        // same step under UNKNOWN gives "RegistrationCAEmailSet".
        boolean isBaRegister = (state == ApplicationEvents.AnalyticsState.ANALYTICS_STATE_BA_REGISTER);

        switch (event) {

            case REGISTRATION_EVENT_SET_NAME:
                return isBaRegister ? AnalyticsEvent.REGISTRATION_BA_NAME_SET : AnalyticsEvent.REGISTRATION_CA_NAME_SET;

            case REGISTRATION_EVENT_SET_EMAIL:
                return isBaRegister ? AnalyticsEvent.REGISTRATION_BA_EMAIL_SET : AnalyticsEvent.REGISTRATION_CA_EMAIL_SET;

            case REGISTRATION_EVENT_SET_PHONE:
                return isBaRegister ? AnalyticsEvent.REGISTRATION_BA_PHONE_SET : AnalyticsEvent.REGISTRATION_CA_PHONE_SET;

            case REGISTRATION_EVENT_SET_PASSWORD:
                return isBaRegister ? AnalyticsEvent.REGISTRATION_BA_PASSWORD_SET : AnalyticsEvent.REGISTRATION_CA_PASSWORD_SET;
        }
        // This is reached only if a RegistrationEvent constant has no case above. Java needs a
        // terminating statement here because the switch has no default.
        throw new IllegalArgumentException();
    }

    public static void logRegistrationEvent(RegistrationEvent event, Parameters params) {

        // The name is resolved twice, once for the log line and once for the helper. Both calls
        // read the same state, so they agree unless state changes in between.
        ApplicationLog.i("analytics registration event: ", getCorrectedRegistrationEventName(event));
        analyticsHelper.logEvent(getCorrectedRegistrationEventName(event), params);
    }

    public static void setAnalyticsState(AnalyticsState state) {
        ApplicationEvents.state = state;
    }

    public static void setUserProperty(final String name, final String value) {
        analyticsHelper.setUserProperty(name, value);
    }
}
