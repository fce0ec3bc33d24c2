/*
 * Process-wide holder created once by init. init builds RoboGuice's base application injector from
 * GuiceIntegrationModule, overridden by the application's own module, and inject later fetches
 * instances from that injector. Calling init a second time throws IllegalStateException, and
 * getInstance returns null until init has run.
 */
package com.valmelia.booking.lib.services;

import android.app.Application;
import android.content.Context;

import com.google.inject.util.Modules;
import com.valmelia.booking.lib.AndroidBookingApp;

import roboguice.RoboGuice;

public class Injector {
    private static Injector instance;
    private Context application;

    private Injector(Application application) {
        this.application = application;
    }

    public static void init(AndroidBookingApp application){
        if(instance != null) throw new IllegalStateException();
        instance = new Injector(application);
        // Bindings in the application's module replace integration-module bindings with the same
        // key; all other bindings are kept.
        com.google.inject.Module module = Modules.override(
                new GuiceIntegrationModule(application)).with(application.makeGuiceModule());
        RoboGuice.setBaseApplicationInjector(application, RoboGuice.DEFAULT_STAGE,
                RoboGuice.newDefaultRoboModule(application), module);
    }

    /**
     * Precondition: init has run, because the instance is only reachable through getInstance.
     */
    public <T> T inject(Class<T> type){
        return RoboGuice.getInjector(application).getInstance(type);
    }

    public static Injector getInstance() {
        return instance;
    }

}
