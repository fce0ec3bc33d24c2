/*
 * Receives Firebase push token refreshes and hands each new token to PushTokenManager for a
 * background update.
 */
package com.valmelia.booking.lib.services.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.valmelia.booking.lib.services.Injector;

import org.jetbrains.annotations.NotNull;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseInstanceIDService";

    private PushTokenManager pushTokenManager;

    @Override
    public void onCreate() {
        // Injected before super.onCreate so the manager exists before the system delivers
        // onNewToken.
        pushTokenManager = Injector.getInstance().inject(PushTokenManager.class);
        super.onCreate();
    }

    @Override
    public void onNewToken(@NotNull String token) {
        super.onNewToken(token);
        Log.d(TAG, "onTokenRefresh");
        pushTokenManager.backgroundUpdatePushToken(token);
    }
}
