package com.valmelia.booking.lib.ui.activities.booking.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.tools.AppDriver;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.utils.googlemap.AnimatedMarkerTag;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

/** The booking tests' start: a business user, activated by its e-mailed link, signs in with the device at a point. */
public final class Home {
    public static final double LAT = 51.5034, LNG = -0.1276; // 10 Downing Street, served by the stand-in server

    private Home() {
    }

    /** Signs in and waits for the home screen to show the address of the device's point. */
    public static void signIn(AppDriver app, double lat, double lng) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        locate(lat, lng);
        HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        http.send(HttpRequest.newBuilder(URI.create(TestAndroidBookingApp.server.link() + "v2/user/prepareForRegistration"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"fullname\":\"Ann Lee\",\"email\":\"ann@example.com\",\"phone\":\"+447700900555\","
                        + "\"accountNumber\":\"NWT100200\",\"password\":\"secret12\",\"confirmPassword\":\"secret12\"}")).build(),
                HttpResponse.BodyHandlers.ofString());
        List<JsonObject> outbox = TestAndroidBookingApp.server.outbox();
        http.send(HttpRequest.newBuilder(URI.create(outbox.get(outbox.size() - 1).get("link").getAsString())).build(),
                HttpResponse.BodyHandlers.ofString());

        app.start(AuthActivity.intent(context, false, true));
        app.type("et_account_no", "NWT100200");
        app.type("et_email", "ann@example.com");
        app.type("et_password", "secret12");
        app.click("login_button");
        assertTrue(app.waitFor(() -> app.top() instanceof PickupScreenActivity && !text(app, "text_search").isEmpty()));
    }

    /** The device, allowed to use its location, reports that it is at the point (GPS and network). */
    public static void locate(double lat, double lng) {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(l);
        }
    }

    /** "Pickup now", once the pin's point is known to be served. */
    public static void bookNow(AppDriver app) {
        assertTrue(app.waitFor(() -> app.view("pickup_now").isEnabled()));
        app.click("pickup_now");
    }

    /** The vehicle markers on the home screen's map. */
    @SuppressWarnings("unchecked")
    public static List<Marker> vehicles(AppDriver app) {
        Fragment pickup = ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentByTag(PickupScreenFragment.TAG);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) pickup.getChildFragmentManager().findFragmentByTag(PickupScreenFragment.TAG_MAP_FRAGMENT))
                .getMapAsync(ready -> map[0] = ready);
        app.settle();
        List<Marker> vehicles = new ArrayList<>();
        try {
            Field markers = GoogleMap.class.getDeclaredField("markers");
            markers.setAccessible(true);
            for (Marker marker : (List<Marker>) markers.get(map[0])) {
                if (marker.getTag() instanceof AnimatedMarkerTag) {
                    vehicles.add(marker);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return vehicles;
    }

    public static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** A finger drag by (dx, dy) pixels on the map in map_container. */
    public static void drag(AppDriver app, float dx, float dy) {
        app.drag(app.reach("map_container"), dx, dy, false);
    }

    /** A finger swipe by dx pixels across the view (a pager's page moves the other way). */
    public static void swipe(AppDriver app, String id, float dx) {
        app.drag(app.reach(id), dx, 0, false);
    }
}
