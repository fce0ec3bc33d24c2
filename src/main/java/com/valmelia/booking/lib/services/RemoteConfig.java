package com.valmelia.booking.lib.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.util.concurrent.TimeUnit;

/**
 * Thin wrapper over Firebase Remote Config. Getters return the XML defaults until fetched values
 * are activated.
 */
public class RemoteConfig {

    private static final String TAG = StringUtilities.tag(RemoteConfig.class);
    /*Use for access to firebase config properties*/
    private final FirebaseRemoteConfig firebaseRemoteConfig;

    private static final String MAP_DELAY_SCREEN = "map_delay_screen";
    private static final String MAP_DRAG_DELAY = "map_drag_delay";
    private static final String READ_CODE_FROM_SMS_DURING_REGISTRATION = "read_code_from_sms_during_registration";
    private static final String RESEND_CODE_DELAY = "resend_code_button_unavailability_time_interval";
    private static final String VERIFICATION_CODE_ENABLED = "verification_code_enabled";
    private static final String CONFIRMATION_LINK_IN_PRIVATE_RESET_ENABLED = "send_confirmation_link_during_private_password_reset";
    private static final String FOLLOW_USER_LOCATION_DURATION = "following_user_location_duration";
    private static final String FOLLOW_USER_LOCATION_REQUEST_MIN_DELAY = "following_user_location_time_interval";
    private static final String FOLLOW_USER_LOCATION_MIN_DISTANCE = "following_user_location_coordinate_distance";
    private static final String CUSTOM_CAR_ICON_MIN_ANGLE = "custom_car_icon_min_angle";
    private static final String REQUEST_PHONE_DURING_REGISTRATION = "request_phone_during_registration";
    private static final String REQUEST_EMAIL_DURING_REGISTRATION = "request_email_during_registration";

    @Inject
    public RemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    //require to init Firebase remote config
    public void init(Context context) {
        // The Firebase app must be initialized before this method obtains the remote config
        // instance.
        FirebaseApp.initializeApp(context);
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        //set default values that will be used in case server doesn't provide values
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default);
        //start async fetching from server
        firebaseRemoteConfig.fetch(CONFIG_CACHE_EXPIRATION).addOnCompleteListener(task -> {
            // Fetched values are not visible to the getters until activation. A failed fetch
            // leaves the previously active values or the defaults in place.
            if (task.isSuccessful()) {
                firebaseRemoteConfig.fetchAndActivate();
            }
        });
        // Real-time updates are activated as they arrive, so getters change without an app
        // restart. Errors are only logged; current values stay active.
        firebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {
                ApplicationLog.e(TAG, "can't update key on remote config", error);
            }

            @Override
            public void onUpdate(ConfigUpdate configUpdate) {
                firebaseRemoteConfig.activate().addOnCompleteListener(task -> {
                    ApplicationLog.i(TAG, "Updated key: " + configUpdate.getUpdatedKeys());
                });
            }
        });
    }

    /*Map screen delay*/
    public String getMapDelayScreen() {
        return firebaseRemoteConfig.getString(MAP_DELAY_SCREEN);
    }

    /*Map drag delay*/
    public Long getMapDragDelay() {
        // Firebase returns 0 when a key has neither a remote nor a default value.
        return firebaseRemoteConfig.getLong(MAP_DRAG_DELAY);
    }

    /*Resend code delay*/
    public Double getResendCodeDelay() {
        // The primitive from Firebase is boxed here, so this never returns null.
        return firebaseRemoteConfig.getDouble(RESEND_CODE_DELAY);
    }

    /*Is verification code enabled*/
    public boolean isVerificationCodeEnabled() {
        // Firebase returns false when a key has neither a remote nor a default value.
        return firebaseRemoteConfig.getBoolean(VERIFICATION_CODE_ENABLED);
    }

    /*Is confirmation link in private password reset enabled*/
    public boolean isConfirmationLinkInPrivateResetEnabled() {
        return firebaseRemoteConfig.getBoolean(CONFIRMATION_LINK_IN_PRIVATE_RESET_ENABLED);
    }

    /*Fetch the minimum coordinates distance that considered as a movement comparing with previous fetched location*/
    public Double getRequestCoordinatesMinDistance() {
        return firebaseRemoteConfig.getDouble(FOLLOW_USER_LOCATION_MIN_DISTANCE);
    }

    /*Fetch minimum delay between location requests*/
    public Double getRequestCoordinatesMinDelay() {
        return firebaseRemoteConfig.getDouble(FOLLOW_USER_LOCATION_REQUEST_MIN_DELAY);
    }

    /*Fetch the duration of the user's location tracking*/
    public Double getFollowUserDuration() {
        return firebaseRemoteConfig.getDouble(FOLLOW_USER_LOCATION_DURATION);
    }

    /*Fetch the minimum angle for custom car icon*/
    public Double getCustomCarIconMinAngle() {
        return firebaseRemoteConfig.getDouble(CUSTOM_CAR_ICON_MIN_ANGLE);
    }

    /*Is register phone field enabled*/
    public boolean requestPhoneDuringRegistration() {
        return firebaseRemoteConfig.getBoolean(REQUEST_PHONE_DURING_REGISTRATION);
    }

    /*Is register read code from sms enabled*/
    public boolean readCodeFromSmsDuringRegistration() {
        return firebaseRemoteConfig.getBoolean(READ_CODE_FROM_SMS_DURING_REGISTRATION);
    }

    /*Is register email field enabled*/
    public boolean requestEmailDuringRegistration() {
        return firebaseRemoteConfig.getBoolean(REQUEST_EMAIL_DURING_REGISTRATION);
    }

    //minimum interval in seconds between fetches of the config
    private final static long CONFIG_CACHE_EXPIRATION = TimeUnit.HOURS.toSeconds(1);
}
