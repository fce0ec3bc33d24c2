// Stand-in for play-services-location's com.google.android.gms.location.LocationServices
// (play-services-location is left out of the pom: a GoogleApiClient with its API connects to Google
// Play services, which this device lacks, so it never connects). API gives the served
// GoogleApiClient a client that connects at once on the device; FusedLocationApi answers from
// Android's LocationManager (under Robolectric a test or the runner sets the location with
// ShadowLocationManager).
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class LocationServices {
    static final Api.ClientKey<LocationClient> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocationClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
                    return new LocationClient(context, looper, callbacks);
                }
            }, KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
