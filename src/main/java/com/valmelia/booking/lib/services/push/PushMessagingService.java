/*
 * Handles incoming Firebase push messages. Each message is reported to the server as delivered and
 * is checked on an IO thread for wipe flags that schedule local data removal. When it carries a
 * notification payload, it is also shown as a system notification. The tap target comes from the
 * notificationType data entry: a back stack ending at booking details, the rating screen or a
 * profile, or else the home screen. That target is wrapped in an account-switch screen when the
 * message's contactId differs from the logged-in user. Collaborators are injected in onCreate.
 */
package com.valmelia.booking.lib.services.push;

import android.app.Notification;
import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountActivity;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.rx.RxHelper;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PushMessagingService extends FirebaseMessagingService {

    /**
     * The single notify call always uses this id, so a new push replaces the notification already
     * shown instead of stacking.
     */
    private static final int NOTIFICATION_ID = 0;

    private static final String TAG = StringUtilities.tag(PushMessagingService.class);
    /**
     * Passed as the builder's channel id, but setChannelId later replaces it with the channel id
     * from resources.
     */
    private static final String DEFAULT = "default";
    private static final String DELIVERED = "DELIVERED";

    /**
     * Keys in the message data map: the three wipe keys hold boolean strings, and ACCOUNT_KEY
     * names the account to wipe.
     */
    private static final String WIPE_ALL = "deleteAll";
    private static final String WIPE_BOOKING_KEY = "deleteBookings";
    private static final String WIPE_RECENT_KEY = "deleteRecentAddresses";
    private static final String ACCOUNT_KEY = "deleteAccountName";

    private WsClient client;
    private LoginManager loginManager;
    private NavigationManager navigationManager;
    private WipeService wipeService;

    /**
     * PendingIntents are matched by request code plus intent, ignoring extras, so distinct codes
     * keep the details, rating and profile stacks from overwriting one another under
     * FLAG_UPDATE_CURRENT.
     */
    private static final int PROFILE_REQUEST_CODE = 1;
    private static final int DETAILS_REQUEST_CODE = 2;
    private static final int RATING_REQUEST_CODE = 0;

    private void createNotification(@NotNull RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages stop here without a notification; onMessageReceived has already
        // started the delivery report and the wipe check.
        if (notification == null) {
            return;
        }
        String title = notification.getTitle();
        String text = notification.getBody();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, DEFAULT)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this, R.color.color_notification))
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannelId(getString(R.string.default_notification_channel_id));

        // Map.get returns null for absent keys, so these ids may be null; a null type leads to the
        // home-screen intent and no analytics event.
        NotificationType type = NotificationType.fromString(remoteMessage.getData().get("notificationType"));
        String jobId = remoteMessage.getData().get("jobId");
        String contactId = remoteMessage.getData().get("contactId");
        String creditCardId = remoteMessage.getData().get("creditCardId");

        PendingIntent contentIntent = getContentIntent(type, jobId, contactId, creditCardId);

        logNotificationRecieved(type, jobId, contactId);

        notificationBuilder.setContentIntent(contentIntent);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private PendingIntent getContentIntent(NotificationType type, String jobId, String contactId, String creditCardId) {
        PendingIntent contentIntent = getNotificationIntent(type, jobId, creditCardId);
        // Wrapping happens last, so the switch screen is handed the fully built target intent.
        if (isDifferentUser(contactId)) {
            contentIntent = getSwitchProfileIntent(contentIntent, contactId);
        }
        return contentIntent;
    }

    private boolean isDifferentUser(String contactId) {
        // A blank or missing contactId counts as the current user. For example, contactId "42"
        // with current contact "42" returns false, while "57" returns true and adds the switch
        // screen.
        return StringUtils.isNotBlank(contactId) && !contactId.equals(loginManager.getCurrentUser().getContactId());
    }

    private PendingIntent getSwitchProfileIntent(PendingIntent nextIntent, String contactId) {
        return PendingIntent.getActivity(this, 0, PushSwitchAccountActivity.intent(this, nextIntent, contactId), ExtensionsUtilsKt.getCorrectFlagPendingIntent(PendingIntent.FLAG_ONE_SHOT));
    }

    private PendingIntent getNotificationIntent(NotificationType notification, String jobId, String contactId) {
        // A null type opens the home screen, as does any type not grouped in the switch below.
        if (notification == null)            return getPickupScreenIntent();
        switch (notification) {
            case ALLOCATED_TO_DRIVER:
            case ALLOCATED_TO_PARTNER:
            case ACCEPTED_TO_DRIVER:
            case ACCEPTED_TO_PARTNER:
            case DRIVER_IS_ARRIVED:
            case PARTNER_IS_ARRIVED:
            case CANCELLED:
            case FLIGHT_CHANGES:
                return getBookingDetailsIntent(jobId);
            case COMPLETED:
            case COA:
                return getRatingIntent(jobId);
            case DECLINED:
            case PRE_AUTHORIZED_DECLINED:
                return getProfileIntent(contactId);
            default:
                return getPickupScreenIntent();

        }
    }

    /**
     * Long.parseLong throws NumberFormatException for a missing or non-numeric jobId, and that
     * escapes onMessageReceived before the notification is posted.
     */
    private PendingIntent getBookingDetailsIntent(String jobId) {
        // The stack is built home, bookings list, details, so Back from details goes to the list
        // and then home.
        return TaskStackBuilder.create(this)
                .addNextIntent(navigationManager.getHomeIntent(this))
                .addNextIntent(navigationManager.getBookingsListIntent(this))
                .addNextIntent(BookingDetailsActivity.notEditable(this, Long.parseLong(jobId)))
                .getPendingIntent(DETAILS_REQUEST_CODE, ExtensionsUtilsKt.getCorrectFlagPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private PendingIntent getRatingIntent(String jobId) {
        return TaskStackBuilder.create(this)
                .addNextIntent(navigationManager.getHomeIntent(this))
                .addNextIntent(navigationManager.getBookingsListIntent(this))
                .addNextIntent(BookingDetailsActivity.showRating(this, Long.parseLong(jobId)))
                .getPendingIntent(RATING_REQUEST_CODE, ExtensionsUtilsKt.getCorrectFlagPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private PendingIntent getPickupScreenIntent() {
        return PendingIntent.getActivity(this, 0, navigationManager.getHomeIntent(this), ExtensionsUtilsKt.getCorrectFlagPendingIntent(PendingIntent.FLAG_ONE_SHOT));
    }

    private PendingIntent getProfileIntent(String contactId) {
        return TaskStackBuilder.create(this)
                .addNextIntent(navigationManager.getHomeIntent(this))
                .addNextIntent(ProfileActivity.intent(this, contactId))
                .getPendingIntent(PROFILE_REQUEST_CODE, ExtensionsUtilsKt.getCorrectFlagPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Static so it can be called without a service instance. Its grouping of types mirrors
     * getNotificationIntent and must be kept in step with it. Null ids are sent as empty strings
     * through defaultString, and a null type logs nothing.
     */
    public static void logNotificationRecieved(NotificationType notification, String jobId, String contactId) {
        if (notification == null)
            return;
        switch (notification) {
            case ALLOCATED_TO_DRIVER:
            case ALLOCATED_TO_PARTNER:
            case ACCEPTED_TO_DRIVER:
            case ACCEPTED_TO_PARTNER:
            case DRIVER_IS_ARRIVED:
            case PARTNER_IS_ARRIVED:
            case CANCELLED:
            case FLIGHT_CHANGES:
                EventLogger.logEvent("PushNotificationJobScreen", new ParametersBuilder().put("job_id", StringUtils.defaultString(jobId)).put("Booker", StringUtils.defaultString(contactId)).build());
                break;
            case COMPLETED:
            case COA:
                EventLogger.logEvent("PushNotificationRatingScreen", new ParametersBuilder().put("job_id", StringUtils.defaultString(jobId)).put("Booker", StringUtils.defaultString(contactId)).build());
                break;
            case DECLINED:
            case PRE_AUTHORIZED_DECLINED:
                EventLogger.logEvent("PushNotificationProfileScreen", new ParametersBuilder().put("Booker", StringUtils.defaultString(contactId)).build());
                break;
            default:
                EventLogger.logEvent("PushNotificationPickupScreen", new ParametersBuilder().put("Booker", StringUtils.defaultString(contactId)).build());
                break;

        }
    }

    private void updateServerStatus(RemoteMessage remoteMessage) {
        // retry(1) resubscribes once after a failure, so there are at most two attempts; any
        // remaining error is swallowed and the result is ignored.
        client
                .updatePushNotificationStatus(remoteMessage.getData().get("message_id"), DELIVERED)
                .retry(1)
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                }, throwable -> RxHelper.emptyOnError());
    }

    private void checkWipePush(RemoteMessage remoteMessage) {
        Observable
                .just(remoteMessage.getData())
                .map(data -> {
                    // Because of subscribeOn, this step also runs on the IO scheduler, so the
                    // account is chosen off the caller's thread and before any wipe flag is read.
                    String accountName = data.get(ACCOUNT_KEY);
                    wipeService.setAccountForWipe(getIdForWipe(accountName));
                    return data;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(data -> {
                    // Flags are scheduled first so that checkAndWipe acts on them in the same
                    // pass; an exception here or in the map step is only logged.
                    handleWipePush(data);
                    wipeService.checkAndWipe();
                }, throwable -> {
                    ApplicationLog.e(TAG, throwable.getLocalizedMessage(), throwable);
                });
    }

    private void handleWipePush(Map<String, String> data) {
        // parseBoolean is false for a missing key or any text other than "true" in any case, so
        // absent flags do nothing; deleteAll takes precedence over the two narrower flags.
        if (Boolean.parseBoolean(data.get(WIPE_ALL))) {
            wipeService.scheduleWipeAll();
            //do not process next part
            return;
        }
        if (Boolean.parseBoolean(data.get(WIPE_BOOKING_KEY))) {
            wipeService.scheduleWipeBooking();
        }
        if (Boolean.parseBoolean(data.get(WIPE_RECENT_KEY))) {
            wipeService.scheduleWipeRecent();
        }
    }

    @Nullable
    private Integer getIdForWipe(@Nullable String accountName) {
        // A missing account name means the private profile. A name equal to the business profile's
        // account name gives the business code. Any other name yields null, which is still passed
        // to setAccountForWipe.
        if (accountName == null)
            return Profile.PRIVATE.code();
        if (accountName.equals(loginManager.getProfileAccountName(Profile.BUSINESS)))
            return Profile.BUSINESS.code();
        return null;
    }

    @Override
    public void onCreate() {
        // Injected before super.onCreate so every field is set before a message callback uses it.
        client = Injector.getInstance().inject(WsClient.class);
        loginManager = Injector.getInstance().inject(LoginManager.class);
        navigationManager = Injector.getInstance().inject(NavigationManager.class);
        wipeService = Injector.getInstance().inject(WipeService.class);
        super.onCreate();
    }

    @Override
    public void onMessageReceived(@NotNull RemoteMessage remoteMessage) {
        // The delivery report and the wipe check start asynchronously first, then the notification
        // is built on the calling thread.
        super.onMessageReceived(remoteMessage);
        updateServerStatus(remoteMessage);
        checkWipePush(remoteMessage);
        createNotification(remoteMessage);
    }
}
