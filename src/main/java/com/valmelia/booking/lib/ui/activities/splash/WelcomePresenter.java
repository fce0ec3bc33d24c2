/*
 * Holds the welcome screen's decisions and reaches the activity only through getViewState(). init
 * must run first: it stores the collaborators and parses the push extras that the later calls
 * read. checkLogin either runs the alert dialog stack for the logged-in contact and then starts
 * sync, reports delivery and routes by notification type, or stops sync and asks for the login
 * buttons. The click handlers only forward to view navigation methods.
 */
package com.valmelia.booking.lib.ui.activities.splash;

import android.os.Build;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.push.NotificationType;
import com.valmelia.booking.lib.services.push.PushMessagingService;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.utils.LaunchPermissionChecker;
import com.valmelia.booking.lib.utils.rx.RxHelper;
import com.valmelia.booking.lib.utils.ui.DialogStackShower;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;

import rx.schedulers.Schedulers;

@InjectViewState
public class WelcomePresenter extends MvpPresenter<WelcomeView> {

    private static final String TAG = "com.valmelia.booking.lib.ui.activities.splash.WelcomePresenter";
    /**
     * Status value sent to the server for the push message that launched the screen.
     */
    private static final String DELIVERED = "DELIVERED";
    private SyncProcessor syncProcessor;
    private LoginManager loginManager;
    private Long jobId;
    private String userId;
    private String messageId;
    private NotificationType notificationType;
    private WsClient wsClient;
    private LaunchPermissionChecker launchChecker;
    private DialogStackShower dialogStackShower;
    private String creditCardId;

    /**
     * A launch counts as coming from a notification when either jobId or notificationType is set,
     * but only a non-null type picks a specific screen; a jobId without a type goes home. Example:
     * type COMPLETED with jobId 42 opens the rating screen for job 42.
     */
    private void openNextActivity() {
        if (isFromNotification()) {
            if (notificationType != null) {
                boolean isDifferentUser = isDifferentUser(userId);
                // String.valueOf on a null jobId logs the text "null", as can happen for the
                // DECLINED types, which carry no job.
                PushMessagingService.logNotificationRecieved(notificationType, String.valueOf(jobId), userId);
                switch (notificationType) {
                    case ALLOCATED_TO_DRIVER:
                    case ALLOCATED_TO_PARTNER:
                    case ACCEPTED_TO_DRIVER:
                    case ACCEPTED_TO_PARTNER:
                    case DRIVER_IS_ARRIVED:
                    case PARTNER_IS_ARRIVED:
                    case CANCELLED:
                    case FLIGHT_CHANGES:
                        openBookingDetails(jobId, isDifferentUser);
                        break;
                    case COMPLETED:
                    case COA:
                        openBookingRating(jobId, isDifferentUser);
                        break;
                    case DECLINED:
                    case PRE_AUTHORIZED_DECLINED:
                        openProfileScreen(isDifferentUser, creditCardId);
                        break;
                    // Any notification type not listed above falls back to the home screen.
                    default:
                        getViewState().openHomeActivity();
                        break;
                }
            } else {
                getViewState().openHomeActivity();
            }
        } else {
            getViewState().openHomeActivity();
        }
    }

    /**
     * Fire-and-forget: a null or blank id sends nothing, retry(1) allows at most two attempts on
     * the io scheduler, and both the response and any error are dropped.
     */
    private void updateServerStatus(String messageId) {
        if (StringUtils.isNotBlank(messageId)) {
            wsClient.updatePushNotificationStatus(messageId, DELIVERED).retry(1).subscribeOn(Schedulers.io()).subscribe(wsResponse -> {
            }, throwable ->
                    RxHelper.emptyOnError()
            );
        }
    }

    /**
     * Only shows the dialog; the activity's onResume still goes on to the permission and Play
     * services checks.
     */
    public void checkLaunch() {
        if (!launchChecker.checkLaunchAllowed()) {
            getViewState().showFinishDialog();
        }
    }

    public void checkLogin() {
        if (loginManager.hasCorrectAuthInfo()) {
            // The three callbacks show each dialog of the stack, wrap a failure in
            // BookingException for the error screen, and on completion start sync, report delivery
            // and then navigate, in that order.
            dialogStackShower.startAlertStack(loginManager.getCurrentUser().getContactId(), dialog -> {
                getViewState().showDialog(dialog);
                return Unit.INSTANCE;
            }, e -> {
                getViewState().showError(new BookingException(e));
                return Unit.INSTANCE;
            }, () -> {
                syncProcessor.launchSynchronisation();
                updateServerStatus(messageId);
                openNextActivity();
                return Unit.INSTANCE;
            });
        } else {
            ApplicationLog.w(TAG, "Authentication info is incorrect for some reason.");
            // Without valid auth, sync is stopped and the screen stays put with its login and
            // register buttons shown.
            syncProcessor.postStop();
            getViewState().showButtons();
        }
    }

    public void checkNotificationPermission() {
        // Matches the API 33 requirement on the view method, which would otherwise call an API the
        // device lacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getViewState().requestNotificationPermissionIfNeeded();
        }
    }

    public void init(SyncProcessor syncProcessor, LoginManager loginManager, WsClient wsClient, String jobId,
                     String userId, String type, String messageId, String creditCardId, LaunchPermissionChecker launchChecker, DialogStackShower dialogStackShower) {
        this.syncProcessor = syncProcessor;
        this.loginManager = loginManager;
        this.wsClient = wsClient;
        // A numeric string such as "123" becomes 123L and null stays null; a non-numeric string
        // throws NumberFormatException.
        this.jobId = jobId != null ? Long.valueOf(jobId) : null;
        // A missing userId becomes the empty string, which isDifferentUser treats as the same
        // user.
        this.userId = StringUtils.defaultString(userId);
        this.notificationType = NotificationType.fromString(type);
        this.messageId = messageId;
        this.creditCardId = creditCardId;
        this.launchChecker = launchChecker;
        this.dialogStackShower = dialogStackShower;
    }

    private boolean isDifferentUser(String userId) {
        // The blank check short-circuits, so the current user is only read for a non-blank id.
        // Example: "17" against current contact "17" gives false, against "20" gives true, and ""
        // gives false.
        return StringUtils.isNotBlank(userId) && !userId.equals(loginManager.getCurrentUser().getContactId());
    }

    private boolean isFromNotification() {
        return jobId != null || notificationType != null;
    }

    private void openBookingDetails(Long jobId, boolean differentUser) {
        getViewState().openBookingDetailsScreen(jobId, differentUser);
    }

    private void openBookingRating(Long jobId, boolean differentUser) {
        getViewState().openBookingRatingScreen(jobId, differentUser);
    }

    private void openProfileScreen(boolean differentUser, String creditCardId) {
        getViewState().openProfileScreen(differentUser, creditCardId);
    }

    public void onLoginButtonClicked() {
        // The configuration decides whether the auth screen opens on its business tab.
        boolean createBusinessAccount = Configuration.getInstance().isDefaultTabOnAuthScreenBusiness();
        getViewState().openLoginActivity(createBusinessAccount);
    }

    public void onRegisterButtonClicked() {
        getViewState().openAccountChooser();
    }

    /**
     * Reached only from the login button's long press, which the activity allows just in QA
     * builds.
     */
    public void onSettingsClicked() {
        getViewState().openConfigActivity();
    }
}
