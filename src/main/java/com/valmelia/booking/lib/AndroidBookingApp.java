package com.valmelia.booking.lib;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.format.DateFormat;

import com.google.firebase.FirebaseApp;
import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.DefaultLogcat;
import com.valmelia.booking.lib.network.ReverseGeocoderHelper;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.BrandingModule;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.RemoteConfig;
import com.valmelia.booking.lib.services.location.BLocationServiceWrapper;
import com.valmelia.booking.lib.services.location2.RxLocationHelperImpl;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.utils.BuildConfigWrapper;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.Timer;
import java.util.TimerTask;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * The application: sets up configuration, logging, formatting, the injector and the services
 * that the rest of the app reads statically, and tells activities whether the app went to the
 * background between two of them.
 */
public class AndroidBookingApp extends Application implements BuildConfigWrapper {

    /** Longer than any switch between two of the app's activities. */
    private static final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;

    /** Set when no activity resumed within the transition time after the last pause. */
    public boolean isInBackground;

    private Timer activityTransitionTimer;
    private TimerTask activityTransitionTimerTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // On a device Firebase's init provider does this before onCreate; logging needs it first.
        FirebaseApp.initializeApp(this);
        Configuration.setInstance(new Configuration(this));
        ApplicationLog.init(this, new DefaultLogcat());
        ApplicationEvents.init(this);
        FormatUtilitiesFactory.setDefaultFormatUtilsImpl(FormatUtilities.class);
        FormatUtilities.initialize(getResources(), DateFormat.is24HourFormat(this));
        Injector.init(this);
        Injector injector = Injector.getInstance();
        injector.inject(RemoteConfig.class).init(this);
        BLocationServiceWrapper.init(this);
        RxLocationHelperImpl.init(this);
        ReverseGeocoderHelper.init(this);
        BookingBusinessLogic.init(injector.inject(LoginManager.class), injector.inject(BookingPropertiesProvider.class));
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/realist_semilight.otf")
                        .build()))
                .build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    getString(R.string.default_notification_channel_id), getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** The brand's bindings, and the navigation that no other module binds. */
    public Module makeGuiceModule() {
        return Modules.combine(new BrandingModule(this),
                binder -> binder.bind(NavigationManager.class).to(BookingNavigationManager.class));
    }

    /** QA builds are the debuggable ones; they open the settings screen from the splash. */
    public boolean isQa() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getFlavor() {
        return "valmelia";
    }

    public SyncProcessor getSyncProcessor() {
        return Injector.getInstance().inject(SyncProcessor.class);
    }

    /** Called when an activity pauses: unless another one resumes in time, the app is in the background. */
    public void startActivityTransitionTimer() {
        activityTransitionTimer = new Timer();
        activityTransitionTimerTask = new TimerTask() {
            @Override
            public void run() {
                isInBackground = true;
            }
        };
        activityTransitionTimer.schedule(activityTransitionTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /** Called when an activity resumes. */
    public void stopActivityTransitionTimer() {
        if (activityTransitionTimerTask != null) {
            activityTransitionTimerTask.cancel();
        }
        if (activityTransitionTimer != null) {
            activityTransitionTimer.cancel();
        }
        isInBackground = false;
    }
}
