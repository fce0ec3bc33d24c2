// Stand-in for the Google Places SDK's com.google.android.libraries.places.api.Places (the served
// 6.x lacks the called API). Its client answers from the place list it ships (places.tsv here).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static Context applicationContext;

    private Places() {
    }

    /** The API key is not needed: no request leaves the device. */
    public static void initialize(Context context, String apiKey) {
        applicationContext = context.getApplicationContext();
    }

    public static PlacesClient createClient(Context context) {
        if (applicationContext == null) throw new IllegalStateException("Places must be initialized first.");
        return new LocalPlacesClient(applicationContext);
    }
}
