/*
 * Base activity that ties an MvpDelegate to the activity lifecycle, shows dialogs through a
 * FragmentShower over the support fragment manager, and wires up the toolbar, status bar and
 * window insets. On each resume it records the class name, registers the optional data-updated
 * receiver and attaches the delegate. It then either sends a user without valid auth to the auth
 * screen, or, after a return from background, starts a sync and a push token check. The
 * application must be an AndroidBookingApp, whose transition timer is started in onPause and
 * stopped in onResume. The base context is wrapped by ViewPump before it is attached.
 */
package com.valmelia.booking.lib.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.arellomobile.mvp.MvpDelegate;
import com.google.inject.Inject;
import com.valmelia.booking.lib.AndroidBookingApp;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.push.PushTokenManager;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.dialogs.FragmentShower;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.annotations.AnnotationHelper;
import com.valmelia.booking.lib.utils.annotations.BReceiver;
import com.valmelia.booking.lib.utils.ui.UiUtilsKt;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class RoboBaseActivity extends RoboAppCompatActivity {

    public static final int COMPLETE_UPDATE_CODE = 1;
    public static final int UPDATE_LATER_CODE = 2;

    /**
     * The injected managers are all read in onResume, so injection must be complete before the
     * first resume.
     */
    @Inject
    protected NavigationManager navigationManager;

    @Inject
    protected LoginManager loginManager;

    @Inject
    protected PushTokenManager pushTokenManager;

    public static final String EXTRA_BOOKING = "com.magenta.booking.android.extra.booking";
    public static final String TAG_DIALOG_FRAGMENT = "dialog_fragment";
    public static final String EXTRA_DATA = "data";

    /**
     * Shared by the receiver warnings and the return-from-background log line.
     */
    private static final String TAG = StringUtilities.tag(BaseActivity.class);

    /**
     * Null unless the subclass has a BReceiver annotation listing at least one name.
     */
    protected UpdateReceiver updateReceiver;
    /**
     * The static nested receiver reads this through its activity reference.
     */
    private AnnotationHelper<BReceiver> receiverAnnotationHelper;

    public EchoToolbar toolbar;
    /**
     * Null by default; a subclass sets it to receive gesture-inset bottom padding.
     */
    protected View bottomView;
    private FragmentShower fragmentShower;

    /**
     * Created on the first getMvpDelegate call with no parent delegate.
     */
    private MvpDelegate mvpDelegate;

    /**
     * Overridable; the default creates the receiver only for an annotation that lists at least one
     * name.
     */
    protected void configureReceiver() {
        final BReceiver receiverAnnotation = receiverAnnotationHelper.getAnnotation();
        if (receiverAnnotation != null && !Utilities.isNullOrEmpty(receiverAnnotation.value())) {
            updateReceiver = new UpdateReceiver(this);
        }
    }

    /**
     * Shows the home button and leaves the toolbar title as it is.
     */
    protected void configureToolbar() {
        configureToolbar(true);
    }

    public MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    /**
     * Does nothing after state is saved, because popping then would throw. Otherwise it finishes
     * only when nothing was popped; with two back-stack entries, the third press finishes.
     */
    @Override
    public void onBackPressed() {
        if (!getSupportFragmentManager().isStateSaved()) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set right after super.onCreate; subclasses change it by overriding
        // setupStatusBar.
        setupStatusBar();
        receiverAnnotationHelper = new AnnotationHelper<>(getClass(), BReceiver.class);
        configureReceiver();

        // Dialogs go to the support manager, with android.R.id.content given as the container id.
        fragmentShower = new FragmentShower(new FragmentShower.FragmentManagerProducer() {

            @Override
            public FragmentManager getFragmentManager() {
                return getSupportFragmentManager();
            }

            @Override
            public Integer getFragmentContainerId() {
                return android.R.id.content;
            }
        });

        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistered here rather than in onPause, so updates still arrive while the activity is
        // paused or stopped. Repeated resumes do not register twice.
        if (updateReceiver != null) {
            updateReceiver.unregisterReceiver();
        }

        // Presenters are destroyed only on a real finish; a recreation keeps them.
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up item acts like Back; other items return false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer starts on every pause unless a subclass opts out, and the next onResume stops
        // it.
        if (isShouldStartTransactionTimer()) {
            ((AndroidBookingApp)getApplication()).startActivityTransitionTimer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records the simple class name of the last resumed activity in the log properties.
        ApplicationLog.setInnerProperty("last_opened_activity", getClass().getSimpleName());
        if (updateReceiver != null) {
            updateReceiver.registerReceiver();
        }

        // Attaching happens before the auth check, so the delegate is attached even when the
        // activity finishes right away.
        getMvpDelegate().onAttach();

        // Without valid auth, and unless the class is AccessibleForAnonymous, sync stops and auth
        // opens. After finish() only the transition timer is still stopped.
        if (!loginManager.hasCorrectAuthInfo() && !(this instanceof AccessibleForAnonymous)) {
            ((AndroidBookingApp)getApplication()).getSyncProcessor().postStop();
            startActivity(navigationManager.getAuthIntent(RoboBaseActivity.this, true, false));
            // Finishing after starting the auth screen keeps this screen off the back stack.
            RoboBaseActivity.this.finish();
            ((AndroidBookingApp)getApplication()).stopActivityTransitionTimer();
            // Returning here skips the background sync and token update below.
            return;
        }

        AndroidBookingApp app = (AndroidBookingApp)getApplication();
        // The flag is read before stopActivityTransitionTimer runs below; when it is set, a sync
        // runs and the push token is checked.
        if (app.isInBackground) {
            Log.d(TAG, "Returned from background");
            ((AndroidBookingApp)getApplication()).getSyncProcessor().synchronize();
            pushTokenManager.updateTokenIfNeeded();
        }

        app.stopActivityTransitionTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Detaches before super.onStop, mirroring the attach in onResume.
        getMvpDelegate().onDetach();
        super.onStop();
    }

    /**
     * Default look: light icons on an opaque tinted bar, with content laid out below it and the
     * translucent and fullscreen flags cleared.
     */
    protected void setupStatusBar() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
    }

    /**
     * Passes straight to FragmentShower under the given tag.
     */
    public void showDialog(Fragment dialogFragment, String tag) {
        fragmentShower.showDialog(dialogFragment, tag);
    }

    protected void configureToolbar(boolean showHomeButton) {
        configureToolbar(showHomeButton, null);
    }

    public void showDialog(Fragment dialogFragment) {
        fragmentShower.showDialog(dialogFragment);
    }

    /**
     * Needs a view with id toolbar in the content, so call it after setContentView. A null title
     * keeps the current one, and the action bar's own title display is turned off.
     */
    protected void configureToolbar(boolean showHomeButton, String title) {
        toolbar = findViewById(R.id.toolbar);
        if (title != null) {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar.getToolbar());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeButton);
            actionBar.setDisplayShowHomeEnabled(showHomeButton);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void dismissDialog(Class<? extends DialogFragment> dialogFragmentClass) {
        fragmentShower.dismissDialog(dialogFragmentClass);
    }

    /**
     * Hook for subclasses, called once for each annotated extra found in a broadcast; the default
     * does nothing.
     */
    public void onReceiveUpdate(String extraName) {
    }

    /**
     * Subclasses return false to stop onPause from starting the transition timer.
     */
    protected boolean isShouldStartTransactionTimer() {
        return true;
    }

    protected void injectViews() {
        setupNavigationAndToolbar();
    }

    protected void setupNavigationAndToolbar() {
        // The listener sits on the decor view and reads toolbar and bottomView on each dispatch,
        // so they may be assigned after this call.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            if (toolbar != null) {
                toolbar.setupToolbarForFullscreen(insets, v);
            }

            if (bottomView != null) {
                // A 48-pixel gesture inset, for example, passes 48 to updateBottomPadding; insets
                // are returned unconsumed.
                int safeAreaBottomInset = insets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom;
                UiUtilsKt.updateBottomPadding(bottomView, safeAreaBottomInset);
            }

            return insets;
        });
    }

    /**
     * Static receiver that holds its activity explicitly and reaches receiverAnnotationHelper and
     * onReceiveUpdate through it.
     */
    protected static class UpdateReceiver extends BroadcastReceiver {
        protected RoboBaseActivity activity;
        private boolean registered;

        private IntentFilter receiverIntentFilter;

        private IntentFilter getReceiverIntentFilter() {
            if (receiverIntentFilter == null) {
                receiverIntentFilter = new IntentFilter("com.magenta.booking.android.action.data_updated");
            }
            return receiverIntentFilter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the annotation on each broadcast and calls the hook once for each listed
            // name present, in annotation order.
            BReceiver receiverAnnotation = activity.receiverAnnotationHelper.getAnnotation();
            if (receiverAnnotation != null) {
                final String[] fieldNames = receiverAnnotation.value();
                if (!Utilities.isNullOrEmpty(fieldNames)) {
                    for (final String fieldName : fieldNames) {
                        if (intent.hasExtra(fieldName)) {
                            activity.onReceiveUpdate(fieldName);
                        }
                    }
                }
            }
        }

        /**
         * Synchronized with unregisterReceiver; the flag makes repeated calls no-ops.
         */
        public synchronized void registerReceiver() {
            if (!registered) {
                try {
                    activity.registerReceiver(this, getReceiverIntentFilter());
                } catch (IllegalArgumentException e) {
                    ApplicationLog.w(TAG, "exception during register receiver", e);
                }
                registered = true;
            }
        }

        public synchronized void unregisterReceiver() {
            if (registered) {
                try {
                    activity.unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    ApplicationLog.w(TAG, "exception during unregister receiver", e);
                }
                registered = false;
            }
        }

        /**
         * Protected, so configureReceiver overrides in subclasses can create it.
         */
        protected UpdateReceiver(RoboBaseActivity activity) {
            this.activity = activity;
            registered = false;
        }
    }
}
