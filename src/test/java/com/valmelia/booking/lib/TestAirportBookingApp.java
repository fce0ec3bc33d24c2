package com.valmelia.booking.lib;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.valmelia.booking.lib.ui.activities.AirportHomeNavigationManager;

/** The app as an airport-transfer flavour builds it: its home is the airport home. */
public class TestAirportBookingApp extends TestAndroidBookingApp {
    @Override
    public Module makeGuiceModule() {
        return Modules.override(super.makeGuiceModule())
                .with(binder -> binder.bind(NavigationManager.class).to(AirportHomeNavigationManager.class));
    }
}
