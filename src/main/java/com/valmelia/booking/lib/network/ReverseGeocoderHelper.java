/*
 * Process-wide singleton that turns coordinates into an address with the platform Geocoder. The
 * synchronous call returns null when nothing is found or the lookup fails, while the Observable
 * form errors instead. get returns null until init has been called.
 */
package com.valmelia.booking.lib.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import java.io.IOException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;

public class ReverseGeocoderHelper {
    @SuppressLint("StaticFieldLeak")
    private static ReverseGeocoderHelper instance;

    public static ReverseGeocoderHelper get() {
        return instance;
    }

    public static void init(Context context) {
        // Each call replaces the previous instance.
        instance = new ReverseGeocoderHelper(context);
    }

    private Context applicationContext;

    private ReverseGeocoderHelper(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // activity.
        applicationContext = context.getApplicationContext();
    }

    public Address geocodeGoogle(double latitude, double longitude) {
        Address address = null;
        // A new Geocoder is made for each call, using the current configuration locale for the
        // address text.
        Geocoder geoCoder = new Geocoder(applicationContext, applicationContext.getResources().getConfiguration().locale);
        try {
            // Asks for at most one result; an IOException is logged and the method returns null.
            List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
            if (CollectionUtils.isNotEmpty(addresses)) {
                address = addresses.get(0);
            }
        } catch (IOException e) {
            Log.e("geocodeAndroid", e.getMessage(), e);
        }
        return address;
    }

    public Observable<Address> geocodeGoogleAsObservable(double latitude, double longitude) {
        return Observable.fromCallable(() -> geocodeGoogle(latitude, longitude))
                .switchMap(address -> Observable.fromCallable(() -> {
                    if (address == null) {
                        throw new CommunicationException(FormatUtilities.getString(R.string.no_address_found));
                    } else {
                        return address;
                    }
                }));
    }
}
