/*
 * Splash screen that decides where an app launch or a tapped push notification leads. onCreate
 * sets the layout, starts the in-app update request, finds the buttons and hands the launch
 * intent's extras to WelcomePresenter. Each onResume then runs the launch check, the
 * notification-permission check and a Play services check, which leads to the presenter's login
 * check. The presenter answers through the WelcomeView methods here: open home, open booking
 * details, rating or profile on top of a home stack, or show the login and register buttons. When
 * a push targets another user, the prepared stack is wrapped in a PendingIntent for
 * PushSwitchAccountActivity.
 */
package com.valmelia.booking.lib.ui.activities.splash;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.test.espresso.IdlingResource;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.AndroidBookingApp;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.network.InAppUpdateManager;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.ConfigActivity;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.activities.account.auth.ChooseAccountActivity;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsActivity;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.push.PushSwitchAccountActivity;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.LaunchPermissionChecker;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.valmelia.booking.lib.utils.tests.EspressoIdlingResource;
import com.valmelia.booking.lib.utils.ui.DialogStackShower;

import kotlin.Unit;

public class WelcomeActivity extends BaseActivity implements WelcomeView, AccessibleForAnonymous {

    public static final int REQUEST_CODE_NOTIFICATION_CHECK = 6;
    /**
     * Request code for the Play services error dialog; onActivityResult re-runs the check when it
     * comes back with RESULT_OK.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 0;
    /**
     * These three codes are also the PendingIntent request codes in launchIntent, so the profile,
     * details and rating stacks get separate PendingIntents instead of one replacing another under
     * FLAG_UPDATE_CURRENT.
     */
    private static final int PROFILE_REQUEST_CODE = 1;
    private static final int DETAILS_REQUEST_CODE = 2;
    private static final int RATING_REQUEST_CODE = 3;
    private static final int UPDATE_REQUEST_CODE = 4;
    @InjectPresenter
    WelcomePresenter welcomePresenter;
    /**
     * onCreate passes these injected fields straight to the presenter, so they must already be set
     * when onCreate runs.
     */
    @Inject
    SyncProcessor syncProcessor;
    @Inject
    WsClient wsClient;
    @Inject
    DialogStackShower dialogStackShower;
    @Inject
    LaunchPermissionChecker launchPermissionChecker;
    private Button loginButton;
    private Button registerButton;
    /**
     * Set only in checkPlayServicesAndLogIn; showErrorDialog reads it, so it is only valid after
     * that check has run.
     */
    private GoogleApiAvailability googleApiAvailability;

    public static Intent intent(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // CLEAR_TOP removes any activities above an existing WelcomeActivity in the task, and
        // NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * For the same user the prepared stack starts directly. For a different user a new stack of
     * home, then the account-switch screen, is started instead, and the prepared stack travels
     * inside it as a PendingIntent under the given request code.
     */
    private void launchIntent(TaskStackBuilder intent, boolean differentUser, int requestCode) {
        if (differentUser) {
            TaskStackBuilder.create(this)
                    .addNextIntent(navigationManager.getHomeIntent(this))
                    .addNextIntent(PushSwitchAccountActivity.intent(this, intent.getPendingIntent(requestCode, ExtensionsUtilsKt.getCorrectFlagPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT))))
                    .startActivities();
        } else {
            intent.startActivities();
        }
    }

    private void showErrorDialog(int errorCode) {
        Dialog errorDialog = googleApiAvailability.getErrorDialog(this, errorCode, PLAY_SERVICES_RESOLUTION_REQUEST);
        // The dialog cannot be dismissed by back or an outside tap; its result returns through
        // onActivityResult with PLAY_SERVICES_RESOLUTION_REQUEST.
        errorDialog.setCancelable(false);
        errorDialog.show();
    }

    /**
     * Always true here; onResume runs its checks only when this returns true, so a subclass can
     * override it to skip them.
     */
    protected boolean startImmediate() {
        return true;
    }

    /**
     * Only SUCCESS moves on to the presenter's login check. A user-resolvable error shows the Play
     * services dialog, and any other error does nothing further, so neither the buttons nor a next
     * screen appear.
     */
    protected void checkPlayServicesAndLogIn() {
        googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                showErrorDialog(status);
            }
        } else {
            welcomePresenter.checkLogin();
        }
    }

    /**
     * findViewById only finds these after setContentView(R.layout.a_splash), which onCreate calls
     * first.
     */
    @Override
    protected void injectViews() {
        loginButton = findViewById(R.id.login_button);
        registerButton = findViewById(R.id.register_button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Play services and update codes are handled here; the update result is only
        // logged either way.
        switch (requestCode) {
            case PLAY_SERVICES_RESOLUTION_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Play services were fixed, check again
                    checkPlayServicesAndLogIn();
                }
                break;
            case UPDATE_REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    ApplicationLog.i(StringUtilities.tag(getClass()), "flexible update declined");
                } else {
                    ApplicationLog.i(StringUtilities.tag(getClass()), "flexible update accepted");
                }
                break;
        }
        // Super runs for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_splash);
        // The callback only forwards the fixed code 256 to a sync notificator. The update manager
        // keeps it past this screen, so it holds the application, not this activity.
        SyncProcessor.SyncNotificator updateNotificator = new SyncProcessor.SyncNotificator(getApplicationContext());
        InAppUpdateManager.requestUpdate(this, UPDATE_REQUEST_CODE, () -> {
            updateNotificator.sendBroadcastNotification(256);
            return Unit.INSTANCE;
        });
        // The buttons must be found before the presenter can ask for showButtons, which happens in
        // checkLogin during onResume.
        injectViews();
        // Each extra is read as a string and is null when the intent lacks it, as on a normal
        // launcher start.
        welcomePresenter.init(syncProcessor, loginManager, wsClient, getIntent().getStringExtra("jobId"),
                getIntent().getStringExtra("contactId"), getIntent().getStringExtra("notificationType"),
                getIntent().getStringExtra("message_id"), getIntent().getStringExtra("creditCardId"),
                launchPermissionChecker, dialogStackShower);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These run on every resume, not just the first, so returning to the screen repeats the
        // launch, permission and login checks.
        if (startImmediate()) {
            welcomePresenter.checkLaunch();
            welcomePresenter.checkNotificationPermission();
            checkPlayServicesAndLogIn();
        }
    }

    @Override
    public void openBookingDetailsScreen(Long jobId, boolean differentUser) {
        // Back navigation from the details screen goes to the bookings list and then home, because
        // those are placed beneath it.
        TaskStackBuilder intent = TaskStackBuilder.create(this)
                .addNextIntent(navigationManager.getHomeIntent(this))
                .addNextIntent(navigationManager.getBookingsListIntent(this))
                .addNextIntent(BookingDetailsActivity.notEditable(this, jobId));
        launchIntent(intent, differentUser, DETAILS_REQUEST_CODE);
    }

    @Override
    public void openBookingRatingScreen(Long jobId, boolean differentUser) {
        // Same stack as the details screen, but the top entry opens the details in rating mode.
        TaskStackBuilder intent = TaskStackBuilder.create(this)
                .addNextIntent(navigationManager.getHomeIntent(this))
                .addNextIntent(navigationManager.getBookingsListIntent(this))
                .addNextIntent(BookingDetailsActivity.showRating(this, jobId));
        launchIntent(intent, differentUser, RATING_REQUEST_CODE);
    }

    @Override
    public void openHomeActivity() {
        startActivity(navigationManager.getHomeIntent(this));
        // Finishing keeps the welcome screen off the back stack behind home.
        finish();
    }

    @Override
    public void openProfileScreen(boolean differentUser, String creditCardId) {
        TaskStackBuilder intent = TaskStackBuilder.create(this)
                .addNextIntent(navigationManager.getHomeIntent(this))
                .addNextIntent(ProfileActivity.intent(this, creditCardId));
        launchIntent(intent, differentUser, PROFILE_REQUEST_CODE);
    }

    /**
     * The presenter calls this only on API 33 or newer, where POST_NOTIFICATIONS exists as a
     * runtime permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public void requestNotificationPermissionIfNeeded() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFICATION_CHECK);
        }
    }

    /**
     * The long-click handler returns true so the long press is consumed, and it reaches the
     * presenter only when the application reports isQa().
     */
    public void setupClickListeners() {
        RxView.clicks(loginButton).compose(Transformers.applySingleClick()).subscribe(aVoid -> loginClicked());
        RxView.clicks(registerButton).compose(Transformers.applySingleClick()).subscribe(aVoid -> welcomePresenter.onRegisterButtonClicked());
        RxView.longClicks(loginButton, () -> true).filter(aVoid -> ((AndroidBookingApp) getApplication()).isQa())
                .subscribe(aVoid -> welcomePresenter.onSettingsClicked());
    }

    @Override
    public void showButtons() {
        loginButton.setVisibility(View.VISIBLE);
        registerButton.setVisibility(View.VISIBLE);
        // Listeners are attached only here, so the buttons do nothing until the presenter decides
        // the user is not logged in.
        setupClickListeners();
    }

    @Override
    public void showError(BookingException error) {
        // The second argument to newInstance is a callback that shows the keyboard again.
        FullScreenDialogFragment dialogFragment = FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setException(error)
                .setCallButtonVisible(true)
                .setTitle(getString(R.string.title_login_screen)), dialog -> Utilities.showKeyboard(this));
        showDialog(dialogFragment);
    }

    @Override
    public void showFinishDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.root_dialog))
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .create().show();
    }

    @VisibleForTesting
    public IdlingResource getCountingIdlingResource() {
        // Lets Espresso tests wait on the shared counting idling resource.
        return EspressoIdlingResource.getIdlingResource();
    }

    @Override
    public void loginClicked() {
        welcomePresenter.onLoginButtonClicked();
    }

    @Override
    public void openAccountChooser() {
        startActivity(ChooseAccountActivity.intent(this));
    }

    @Override
    public void openConfigActivity() {
        startActivity(ConfigActivity.intent(this));
    }

    @Override
    public void openLoginActivity(boolean isForBusiness) {
        startActivity(AuthActivity.intent(this, true, isForBusiness));
    }
}
