package com.valmelia.booking.lib;

/** The airport-transfer flavour's app as Robolectric hosts it: the device set up as for TestAndroidBookingApp. */
public class TestAirportBookingApp extends AirportBookingApp {
    @Override
    public void onCreate() {
        TestAndroidBookingApp.setUp(this);
        super.onCreate();
    }
}
