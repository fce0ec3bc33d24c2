/*
 * Runs booking data syncs against the web service on one background thread and broadcasts which
 * data changed after each run. SyncProcessor owns a single-thread scheduled executor, so every
 * sync task it submits runs one at a time. scheduledFuture holds either the periodic
 * active-plus-history job or a pending delayed start, and doWork records whether syncing is
 * switched on. While scheduledFuture is set, the one-off full sync paths (resume, synchronize) do
 * nothing. Each SyncTask wraps one request processor chosen by sync type, runs it, and hands the
 * returned bit mask to SyncNotificator, which turns it into boolean extras on a data-updated
 * broadcast.
 */
package com.valmelia.booking.lib.services.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.ObtainActiveBookingsRequestProcessor;
import com.valmelia.booking.lib.services.ObtainEntityRequestProcessor;
import com.valmelia.booking.lib.services.ObtainEverythingRequestProcessor;
import com.valmelia.booking.lib.services.ObtainHistoryBookingsRequestProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

@Singleton
public class SyncProcessor {

    /**
     * One worker thread, so periodic, delayed and one-off tasks queue behind each other and never
     * overlap.
     */
    private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);

    private Context context;
    private BookingDataBaseHelper dbHelper;
    private WsClient client;

    /**
     * Whether syncing is switched on; set by the launch methods, cleared only by postStop, and
     * checked by resume so that a paused processor can restart.
     */
    private boolean doWork = false;
    /**
     * Either the periodic job or the pending delayed start; read and replaced under this object's
     * lock.
     */
    private ScheduledFuture scheduledFuture;

    private static final String TAG = StringUtilities.tag(SyncProcessor.class);
    private static final int SYNC_INTERVAL = 30; //seconds

    @Inject
    private SyncProcessor(Context context, WsClient client, BookingDataBaseHelper dbHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.client = client;
    }

    /**
     * Takes the stored job out under the lock, then cancels it with interruption outside the lock.
     * With waitCompletion it polls every 500 ms until the executor reports no running task. If no
     * job was stored it returns at once, even if a one-off task is still running.
     */
    private void doStop(boolean waitCompletion) {
        ScheduledFuture future;
        synchronized (this) {
            future = scheduledFuture;
            scheduledFuture = null;
        }
        if (null != future) {
            future.cancel(true);
            while (waitCompletion && scheduler.getActiveCount() != 0) {
                try {
                    ApplicationLog.d(TAG, "Wait when sync processor finish active tasks");
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    ApplicationLog.d(TAG, "interrupted", ex);
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void launchPeriodicSynchronisation() {
        launchPeriodicSynchronisation(0);
    }

    /**
     * Starts a full sync unless syncing is already on with a job stored. After pause (doWork true,
     * no job) it runs a full sync, while during periodic syncing it does nothing. Any stored job
     * is cancelled first so that resume sees a null future.
     */
    public synchronized void launchSynchronisation() {
        if (!doWork || scheduledFuture == null) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
                scheduledFuture = null;
            }

            doWork = true;
            resume();
        }
    }

    /**
     * Acts only when syncing is off. It stores the delayed call in scheduledFuture, so resume and
     * synchronize skip their full sync during the 10 s wait. When the call fires,
     * launchSynchronisation sees doWork false, clears the future and runs a full sync.
     */
    public synchronized void launchSynchronisationWithInitialDelay() {
        if (!doWork) {
            scheduledFuture = scheduler.schedule(this::launchSynchronisation, 10, TimeUnit.SECONDS);
        }
    }

    /**
     * Does not wait for a running task, then switches off so that resume no longer restarts
     * syncing.
     */
    public synchronized void postStop() {
        doStop(false);
        doWork = false;
    }

    /**
     * Queues a full sync only when syncing is on and no job is stored.
     */
    public synchronized void resume() {
        if (doWork && scheduledFuture == null) {
            SyncTask task = createSyncTask(SyncTask.SyncType.FULL_EVERYTHING);
            scheduler.execute(task);
        }
    }

    /**
     * Same as resume but ignores doWork, so it also queues a full sync while syncing is off.
     */
    public synchronized void synchronize() {
        if (scheduledFuture == null) {
            SyncTask task = createSyncTask(SyncTask.SyncType.FULL_EVERYTHING);
            scheduler.execute(task);
        }
    }

    /**
     * Replaces any stored job, then schedules the active and history syncs as one job, with
     * history after active in each round. The 30 s delay counts from the end of one round to the
     * start of the next. SyncTask catches every Throwable, so a failed round does not stop the
     * later ones.
     */
    public synchronized void launchPeriodicSynchronisation(int initialDelay) {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }

        doWork = true;

        final SyncTask activeBookingsTask = createSyncTask(SyncTask.SyncType.ACTIVE_BOOKING);
        final SyncTask historyTask = createSyncTask(SyncTask.SyncType.BOOKING_HISTORY);
        scheduledFuture = scheduler.scheduleWithFixedDelay(() -> {
            activeBookingsTask.run();
            historyTask.run();
        }, initialDelay, SYNC_INTERVAL, TimeUnit.SECONDS);
    }

    public SyncTask createSyncTask(SyncTask.SyncType syncType) {
        return new SyncTask(context, client, dbHelper, syncType);
    }

    /**
     * Waits for a running task but leaves doWork set, so a later resume or launchSynchronisation
     * starts a full sync.
     */
    public void pause() {
        doStop(true);
    }

    public static class SyncNotificator {

        private Context context;

        @Inject
        public SyncNotificator(Context context) {
            this.context = context;
        }

        public void sendBroadcastNotification() {
            // The default mask 63 (0x3F) sets the six low bits, 1 through 0x20.
            sendBroadcastNotification(63);
        }

        /**
         * Each set bit adds one true extra, and other bits are ignored. The 0x40, 0x80 and 0x100
         * extras appear only when those bits are passed explicitly. A mask of 0 still sends the
         * broadcast, with no extras.
         */
        public void sendBroadcastNotification(int updateMask) {
            Bundle bundle = new Bundle();
            if ((updateMask & 1) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.address_updated", true);
            }
            if ((updateMask & 2) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.services_updated", true);
            }
            if ((updateMask & 4) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.bookings_updated", true);
            }
            if ((updateMask & 8) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.reference_updated", true);
            }
            if ((updateMask & 0x10) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.contact_updated", true);
            }
            if ((updateMask & 0x20) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.extras_updated", true);
            }
            if ((updateMask & 0x40) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.logout", true);
            }

            if ((updateMask & 0x80) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.switch_account", true);
            }

            if ((updateMask & 0x100) != 0) {
                bundle.putBoolean("com.magenta.booking.android.extra.complete_update", true);
            }

            Intent local = new Intent("com.magenta.booking.android.action.data_updated");
            local.putExtras(bundle);
            context.sendBroadcast(local);
        }
    }


    private static class SyncTask implements Runnable {

        private static final String TAG = StringUtilities.tag(SyncTask.class);
        private ObtainEntityRequestProcessor<Everything> requestProcessor;
        private SyncNotificator notificator;

        public SyncTask(Context context, WsClient client, BookingDataBaseHelper dbHelper, SyncType syncType) {
            this.requestProcessor = getProcessorBySyncType(syncType, client, dbHelper);
            this.notificator = new SyncNotificator(context);
        }

        /**
         * Builds a new processor on each call; a null syncType makes the switch throw
         * NullPointerException before the default branch is reached.
         */
        @NotNull
        private ObtainEntityRequestProcessor<Everything> getProcessorBySyncType(SyncType syncType, WsClient client, BookingDataBaseHelper dbHelper) {
            switch (syncType) {
                case FULL_EVERYTHING:
                    return new ObtainEverythingRequestProcessor(client, dbHelper);
                case ACTIVE_BOOKING:
                    return new ObtainActiveBookingsRequestProcessor(client, dbHelper);
                case BOOKING_HISTORY:
                    return new ObtainHistoryBookingsRequestProcessor(client, dbHelper);

                default:
                    throw new IllegalArgumentException("UnknownSyncType");
            }
        }

        /**
         * Any failure, Errors included, is logged and swallowed. No broadcast is sent for that
         * run, and the executor does not cancel a periodic job that contains this task.
         */
        private void synchronize() {
            try {
                int updateMask = requestProcessor.obtain();
                notificator.sendBroadcastNotification(updateMask);
            } catch (Throwable e) {
                ApplicationLog.e(TAG, "error", e);
            }
        }

        @Override
        public void run() {
            synchronize();
        }

        public enum SyncType {
            ACTIVE_BOOKING,
            BOOKING_HISTORY,
            FULL_EVERYTHING
        }
    }
}
