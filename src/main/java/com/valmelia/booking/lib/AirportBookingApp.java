package com.valmelia.booking.lib;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.valmelia.booking.lib.services.BrandingModule;
import com.valmelia.booking.lib.ui.activities.AirportHomeNavigationManager;

/**
 * The application of the airport-transfer flavour: the same app, whose home is the airport home
 * (a flight number, its transfer, then the booking).
 */
public class AirportBookingApp extends AndroidBookingApp {

    /** The brand's bindings, and the airport home's navigation. */
    @Override
    public Module makeGuiceModule() {
        return Modules.combine(new BrandingModule(this),
                binder -> binder.bind(NavigationManager.class).to(AirportHomeNavigationManager.class));
    }
}
