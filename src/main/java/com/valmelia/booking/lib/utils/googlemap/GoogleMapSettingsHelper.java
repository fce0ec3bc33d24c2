/*
 * Saves a map's UI control and gesture switches into a Bundle and restores them later, for example
 * across a configuration change. saveGoogleMapUiSettings reads each UiSettings flag into a new
 * Bundle, and restoreGoogleMapUiSettings writes the flags back from a saved Bundle. The two
 * methods share the key constants, so any setting added to one method needs the same key in the
 * other.
 */
package com.valmelia.booking.lib.utils.googlemap;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

public class GoogleMapSettingsHelper {

    /**
     * Each key names one UiSettings flag. The values must stay the same between save and restore,
     * or restored flags read as missing.
     */
    private static final String SETTING_COMPASS_ENABLED = "setting_compass_enabled";
    private static final String SETTING_INDOOR_LEVEL_PICKER_ENABLED = "setting_indoor_level_picker_enabled";
    private static final String SETTING_MAP_TOOLBAR_ENABLED = "setting_map_toolbar_enabled";
    private static final String SETTING_MY_LOCATION_BUTTON_ENABLED = "setting_my_location_button_enabled";
    private static final String SETTING_ROTATE_GESTURES_ENABLED = "setting_rotate_gestures_enabled";
    private static final String SETTING_SCROLL_GESTURES_ENABLED = "setting_scroll_gestures_enabled";
    private static final String SETTING_TILT_GESTURES_ENABLED = "setting_tilt_gestures_enabled";
    private static final String SETTING_ZOOM_CONTROLS_ENABLED = "setting_zoom_controls_enabled";
    private static final String SETTING_ZOOM_GESTURES_ENABLED = "setting_zoom_gestures_enabled";

    public static void restoreGoogleMapUiSettings(@NonNull GoogleMap map,
                                                  @Nullable Bundle savedInstanceState) {
        // With no saved state the map keeps its current settings. This matters on a first launch,
        // when there is nothing to restore yet.
        if (savedInstanceState != null) {
            UiSettings uiSettings = map.getUiSettings();
            // This turns all gestures on together. The rotate, scroll, tilt and zoom values read
            // below then set each gesture to its saved state.
            uiSettings.setAllGesturesEnabled(true);
            // Bundle.getBoolean returns false for an absent key. A bundle that was not produced by
            // saveGoogleMapUiSettings therefore turns off every control that has no entry.
            uiSettings.setCompassEnabled(savedInstanceState.getBoolean(SETTING_COMPASS_ENABLED));
            uiSettings.setIndoorLevelPickerEnabled(savedInstanceState.getBoolean(SETTING_INDOOR_LEVEL_PICKER_ENABLED));
            uiSettings.setMapToolbarEnabled(savedInstanceState.getBoolean(SETTING_MAP_TOOLBAR_ENABLED));
            uiSettings.setMyLocationButtonEnabled(savedInstanceState.getBoolean(SETTING_MY_LOCATION_BUTTON_ENABLED));
            uiSettings.setRotateGesturesEnabled(savedInstanceState.getBoolean(SETTING_ROTATE_GESTURES_ENABLED));
            uiSettings.setScrollGesturesEnabled(savedInstanceState.getBoolean(SETTING_SCROLL_GESTURES_ENABLED));
            uiSettings.setTiltGesturesEnabled(savedInstanceState.getBoolean(SETTING_TILT_GESTURES_ENABLED));
            uiSettings.setZoomControlsEnabled(savedInstanceState.getBoolean(SETTING_ZOOM_CONTROLS_ENABLED));
            uiSettings.setZoomGesturesEnabled(savedInstanceState.getBoolean(SETTING_ZOOM_GESTURES_ENABLED));
        }
    }

    @NonNull
    public static Bundle saveGoogleMapUiSettings(@NonNull GoogleMap map) {
        // The bundle returned here is meant to be passed back to restoreGoogleMapUiSettings, which
        // reads the same nine keys.
        UiSettings uiSettings = map.getUiSettings();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SETTING_COMPASS_ENABLED, uiSettings.isCompassEnabled());
        bundle.putBoolean(SETTING_INDOOR_LEVEL_PICKER_ENABLED, uiSettings.isIndoorLevelPickerEnabled());
        bundle.putBoolean(SETTING_MAP_TOOLBAR_ENABLED, uiSettings.isMapToolbarEnabled());
        bundle.putBoolean(SETTING_MY_LOCATION_BUTTON_ENABLED, uiSettings.isMyLocationButtonEnabled());
        bundle.putBoolean(SETTING_ROTATE_GESTURES_ENABLED, uiSettings.isRotateGesturesEnabled());
        bundle.putBoolean(SETTING_SCROLL_GESTURES_ENABLED, uiSettings.isScrollGesturesEnabled());
        bundle.putBoolean(SETTING_TILT_GESTURES_ENABLED, uiSettings.isTiltGesturesEnabled());
        bundle.putBoolean(SETTING_ZOOM_CONTROLS_ENABLED, uiSettings.isZoomControlsEnabled());
        bundle.putBoolean(SETTING_ZOOM_GESTURES_ENABLED, uiSettings.isZoomGesturesEnabled());
        return bundle;
    }
}
