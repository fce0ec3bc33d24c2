package com.valmelia.booking.lib.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.messaging.RemoteMessage;
import com.valmelia.booking.lib.TestAirportBookingApp;
import com.valmelia.booking.lib.TestAndroidBookingApp;
import com.valmelia.booking.lib.services.push.PushMessagingService;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app under Robolectric from the command line, from its launcher activity, and takes
 * typed commands (see HELP). Not a test: it skips itself unless started through main(). The app
 * talks to a stand-in booking server started in this process, or to the one given with
 * -Dbooking.server=http://127.0.0.1:PORT/ (see TestAndroidBookingApp). -Dbooking.anonymous=false
 * starts it with anonymous use off: a long press on the splash's Login opens the QA settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRepl {

    private static final String HELP = "commands: tree | click <id|text> | longclick <id|text> | type <id|text> <text> | done <id|text>"
            + " | scroll <id|text> <dy> | back | location <lat> <lng> | push key=value ... | notifications | tap <n>"
            + " | update <versionCode> | wait <seconds>"
            + " | shot [file.png] | quit";

    public static void main(String[] args) {
        System.setProperty("apprepl.run", "true");
        // Real rendering for "shot" where Robolectric has a native runtime (not on Linux Arm).
        String os = System.getProperty("os.name").toLowerCase(), arch = System.getProperty("os.arch");
        if (System.getProperty("robolectric.graphicsMode") == null
                && (arch.equals("amd64") || arch.equals("x86_64") || (os.contains("mac") && arch.equals("aarch64")))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result r = JUnitCore.runClasses("airport".equals(System.getProperty("booking.app")) ? Airport.class : AppRepl.class);
        r.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The airport-transfer flavour's app instead (-Dbooking.app=airport). */
    @Config(application = TestAirportBookingApp.class)
    public static class Airport extends AppRepl {
    }

    private final AppDriver app = new AppDriver();
    private FakeAppUpdateManager store;
    private long clock = System.currentTimeMillis();
    /** The lines typed or piped in, read on their own thread (empty at their end). */
    private final BlockingQueue<Optional<String>> typed = new LinkedBlockingQueue<>();

    @Test
    public void repl() throws Exception {
        Assume.assumeTrue("run through AppRepl.main", Boolean.getBoolean("apprepl.run"));
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        if (TestAndroidBookingApp.server != null) {
            System.out.println("stand-in booking server at " + TestAndroidBookingApp.server.link());
        }
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    typed.add(Optional.of(line));
                }
            } catch (java.io.IOException ignored) {
            }
            typed.add(Optional.empty());
        });
        reader.setDaemon(true);
        reader.start();
        prompt();
        for (String line; (line = next()) != null; prompt()) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                passTime();
                switch (w[0]) {
                    case "": break;
                    case "tree": System.out.print(app.tree()); break;
                    case "click": app.tap(rest(line)); break;
                    case "longclick": app.longClick(rest(line)); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "done": app.done(rest(line)); break;
                    case "scroll": scroll(rest(line)); break;
                    case "back": app.back(); break;
                    case "location": location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                    case "push": push(rest(line)); break;
                    case "notifications": notifications(false, 0); break;
                    case "tap": notifications(true, Integer.parseInt(w[1])); break;
                    case "update": update(Integer.parseInt(w[1])); break;
                    case "wait":
                        for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(w[1]) * 1000); System.currentTimeMillis() < end; passTime()) {
                            Thread.sleep(Math.min(1000, end - System.currentTimeMillis()));
                        }
                        break;
                    case "shot": System.out.println("wrote " + shot(w.length > 1 ? w[1] : "target/screen.png")); break;
                    case "quit": return;
                    default: System.out.println(HELP);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    /**
     * The next line typed, or null at the end; until it comes the app runs on as on a phone, a second
     * at a time (a stalled main thread lets a repeating timer, like the code's resend timer, overflow).
     */
    private String next() throws InterruptedException {
        Optional<String> line;
        while ((line = typed.poll(1, TimeUnit.SECONDS)) == null) {
            passTime();
        }
        return line.orElse(null);
    }

    /**
     * Moves the device's clock on by the time that passed since the last command, so that what the
     * app posts for later (a delayed price request, a polling loop) runs as it would on a phone; its
     * first second is drawn frame by frame, so what slides while drawn (the drawer) slides.
     */
    private void passTime() {
        long now = System.currentTimeMillis();
        int frames = (int) Math.min(60, (now - clock) / 16);
        app.frames(frames);
        ShadowLooper.idleMainLooper(now - clock - 16L * frames, TimeUnit.MILLISECONDS);
        clock = now;
        app.settle();
    }

    private static String rest(String line) {
        String t = line.trim();
        return t.substring(t.indexOf(' ') + 1).trim();
    }

    private void prompt() {
        System.out.print("[" + (app.top() == null ? "-" : app.top().getClass().getSimpleName()) + "]> ");
        System.out.flush();
    }

    /** Scrolls the list or scrolling view that holds the view ("<id|text> <dy>") by dy pixels: a finger drags it. */
    private void scroll(String args) {
        int dy = Integer.parseInt(args.substring(args.lastIndexOf(' ') + 1));
        View v = app.view(args.substring(0, args.lastIndexOf(' ')));
        while (!v.canScrollVertically(dy) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        app.drag(v, 0, -dy, true);
    }

    /** Sets the device's location, as its location providers would report it. */
    private void location(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setAccuracy(10);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos()); // fixes the app asks for at most every few seconds are told apart by it
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(l);
        }
        app.settle();
    }

    /** Delivers a push message as the device's Firebase would: data keys, plus title/body as its notification. */
    private void push(String args) {
        Bundle bundle = new Bundle();
        for (String pair : args.split("\\s+")) {
            String[] kv = pair.split("=", 2);
            String key = kv[0].equals("title") || kv[0].equals("body") ? "gcm.notification." + kv[0] : kv[0];
            bundle.putString(key, kv.length > 1 ? kv[1] : "");
            if (!key.equals(kv[0])) {
                bundle.putString("gcm.n.e", "1"); // FCM marks a message with a notification part so
            }
        }
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        app.settle();
        notifications(false, 0);
    }

    /** Lists the posted notifications, or taps the n-th one (starting what its intent holds). */
    private void notifications(boolean tap, int n) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        if (!tap) {
            for (int i = 0; i < all.size(); i++) {
                System.out.println(i + ": " + all.get(i).extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " - " + all.get(i).extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            return;
        }
        PendingIntent pending = all.get(n).contentIntent;
        Intent[] intents = shadowOf(pending).getSavedIntents();
        for (Intent intent : intents) {
            app.start(intent);
        }
    }

    /**
     * Plays the Play Store, which now has this version (the update stand-in's FakeAppUpdateManager):
     * the app is opened again from its launcher, where it asks the store, and once it has started
     * its update flow the store accepts the update and downloads it. An update the app completes is
     * installed at once.
     */
    private void update(int versionCode) {
        Application context = RuntimeEnvironment.getApplication();
        if (store == null) {
            store = (FakeAppUpdateManager) AppUpdateManagerFactory.create(context);
            store.registerListener(state -> {
                if (state.installStatus() == InstallStatus.INSTALLING) {
                    System.out.println("store: update installed");
                    store.installCompletes();
                }
            });
        }
        store.setUpdateAvailable(versionCode);
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        if (store.isConfirmationDialogVisible()) {
            store.userAcceptsUpdate();
            store.downloadStarts();
            store.downloadCompletes();
            app.settle();
        }
    }

    private File shot(String path) throws Exception {
        app.settle();
        View root = app.root();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(path).getAbsoluteFile();
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
