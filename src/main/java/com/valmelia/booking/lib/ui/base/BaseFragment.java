/*
 * Base class for fragment screens: it gives each fragment an MvpDelegate nested under the host
 * activity's delegate and maps the fragment lifecycle onto the delegate's create, attach, detach,
 * save and destroy calls. It owns a FragmentShower bound to the child fragment manager for showing
 * and dismissing dialogs. When the subclass carries a BReceiver annotation that lists field names,
 * it also holds a broadcast receiver. That receiver is registered in onResume, unregistered in
 * onPause, and calls onReceiveUpdate for each listed extra found in a data-updated broadcast. The
 * host must be a BaseActivity, since getBaseActivity casts to it, and window insets pad bottomView
 * and adjust the toolbar.
 */
package com.valmelia.booking.lib.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.arellomobile.mvp.MvpDelegate;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.ui.dialogs.FragmentShower;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.annotations.AnnotationHelper;
import com.valmelia.booking.lib.utils.annotations.BReceiver;
import com.valmelia.booking.lib.utils.ui.UiUtilsKt;

import roboguice.RoboGuice;

public abstract class BaseFragment extends Fragment {

    public static final String EXTRA_DATA = "data";

    /**
     * Log tag for the receiver's register and unregister warnings.
     */
    private static final String TAG = StringUtilities.tag(BaseFragment.class);

    /**
     * Null until the first getMvpDelegate call, which creates it, so code should go through that
     * method.
     */
    protected MvpDelegate mvpDelegate;

    /**
     * Этот флаг хранит состояние фрагмента - был ли вызван onSaveInstanceState или нет
     */
    private boolean mIsStateSaved;

    /**
     * Holds the BReceiver annotation of the concrete subclass. It is set in onCreate, so
     * configureReceiver and onReceive depend on onCreate having run.
     */
    private AnnotationHelper<BReceiver> receiverAnnotationHelper;

    /**
     * Stays null when the subclass has no BReceiver annotation or its list is empty; every
     * lifecycle use checks for null.
     */
    private UpdateReceiver updateReceiver;

    private FragmentShower fragmentShower;

    /**
     * Set by subclasses; setupInsets adjusts it for full-screen layout when present.
     */
    public EchoToolbar toolbar;
    /**
     * Gets bottom padding from the gesture inset; if a subclass leaves it null, onViewCreated
     * falls back to the root view.
     */
    public View bottomView;

    /**
     * Creates the receiver only when the annotation exists and lists at least one name, so other
     * fragments never register for broadcasts.
     */
    private void configureReceiver() {
        final BReceiver receiverAnnotation = receiverAnnotationHelper.getAnnotation();
        if (receiverAnnotation != null && !Utilities.isNullOrEmpty(receiverAnnotation.value())) {
            updateReceiver = new UpdateReceiver(this, getBaseActivity());
        }
    }

    /**
     * Skipped when the activity is null or finishing, so no fragment transaction is attempted on a
     * dying host.
     */
    public void dismissDialog(Class<? extends DialogFragment> dialogFragmentClass) {
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            fragmentShower.dismissDialog(dialogFragmentClass);
        }
    }

    /**
     * Builds the delegate once and nests it under the activity's delegate, keyed by the simple
     * class name. The first call therefore needs an attached BaseActivity.
     */
    public MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
            mvpDelegate.setParentDelegate(getBaseActivity().getMvpDelegate(), getClass().getSimpleName());
        }
        return mvpDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoboGuice fills injected members from the activity's injector before any other setup
        // here.
        RoboGuice.getInjector(getActivity()).injectMembers(this);
        receiverAnnotationHelper = new AnnotationHelper<>(getClass(), BReceiver.class);
        configureReceiver();
        // The producer returns the child manager whenever it is asked, so dialogs belong to this
        // fragment rather than to the activity.
        fragmentShower = new FragmentShower(new FragmentShower.FragmentManagerProducer() {
            @Override
            public FragmentManager getFragmentManager() {
                return getChildFragmentManager();
            }
        });
        // Runs after super.onCreate, when the activity is attached and setParentDelegate can reach
        // its delegate.
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A destroy that follows onSaveInstanceState means the fragment will be recreated unless
        // the activity is finishing, so presenters are kept. The flag is cleared for the next
        // instance cycle.
        if (mIsStateSaved) {
            mIsStateSaved = false;
            if (!getActivity().isFinishing()) {
                return;
            }
        }

        // Walks up the parent chain and stops at the first parent being removed or at the top. For
        // example, with a grandparent being removed, the second step sets the flag.
        boolean anyParentBeingRemoved = false;

        Fragment parent = getParentFragment();
        while (!anyParentBeingRemoved && parent != null) {
            anyParentBeingRemoved = parent.isRemoving();
            parent = parent.getParentFragment();
        }

        // The delegate is destroyed only when this fragment, an ancestor, or the whole activity is
        // going away; otherwise its presenters stay alive.
        if (isRemoving() || anyParentBeingRemoved || getActivity().isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach runs before onDestroyView is passed on, pairing with the attach in onResume.
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause so no update is delivered while paused. The receiver's
        // own flag makes extra calls no-ops.
        if (updateReceiver != null) {
            updateReceiver.unregisterReceiver();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ApplicationLog.setInnerProperty("last_opened_fragment", getClass().getSimpleName());
        if (updateReceiver != null) {
            updateReceiver.registerReceiver();
        }

        // Resuming clears the flag, so a later onDestroy counts as a real destroy unless state is
        // saved again.
        mIsStateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks the saved state so that onDestroy keeps presenters for a recreation.
        mIsStateSaved = true;
        getMvpDelegate().onSaveInstanceState(outState);
        // The view stays detached from here until the next onResume.
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass can set bottomView beforehand, for example in onCreateView, to pad a
        // different view.
        if (bottomView == null) {
            bottomView = view;
        }
        setupInsets(view);
    }

    /**
     * Provide functionality of AppCompatActivity's getSupportActionBar.setDisplayHomeAsUpEnabled method
     *
     * @param enabled {@code true} to show the Up button, {@code false} to hide
     */
    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        // Does nothing when detached or when the activity has no support action bar.
        AppCompatActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            ActionBar actionBar = baseActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(enabled);
            }
        }
    }

    protected void setTitle(@StringRes int title) {
        // getString needs the fragment attached; the text then goes through the CharSequence
        // overload.
        setTitle(getString(title));
    }

    /**
     * Uses the same guard as dismissDialog, so the dialog is dropped without notice when the
     * activity is null or finishing.
     */
    public void showDialog(DialogFragment dialogFragment, String tag) {
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            fragmentShower.showDialog(dialogFragment, tag);
        }
    }

    protected void setTitle(CharSequence title) {
        AppCompatActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            ActionBar actionBar = baseActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    public void showDialog(Fragment dialogFragment) {
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            fragmentShower.showDialog(dialogFragment);
        }
    }

    /**
     * Returns null when detached and throws ClassCastException if the host is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Hook for subclasses, called once for each BReceiver name present as an extra in a
     * data-updated broadcast; the default does nothing.
     */
    public void onReceiveUpdate(String extraName) {
    }

    protected void setupInsets(View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // The fragment adjusts its own toolbar only when hasEchoToolbar reports false for the
            // activity.
            if (toolbar != null && !UiUtilsKt.hasEchoToolbar(getActivity())) {
                toolbar.setupToolbarForFullscreen(insets, v);
            }

            // Takes the bottom of the system-gesture inset. A 48-pixel gesture area, for example,
            // passes 48 to updateBottomPadding.
            int safeAreaBottomInset = insets.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom;
            UiUtilsKt.updateBottomPadding(bottomView, safeAreaBottomInset);
            // Insets are returned unchanged rather than consumed.
            return insets;
        });
    }

    /**
     * Listens on the host activity for the data-updated action; its registration follows the
     * fragment's resume and pause.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        private BaseActivity activity;
        private BaseFragment fragment;
        /**
         * Tracks registration so repeated register or unregister calls do nothing.
         */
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
            // The annotation is read again on each broadcast. Each name is checked on its own, so
            // one broadcast can trigger several onReceiveUpdate calls, in annotation order.
            BReceiver receiverAnnotation = receiverAnnotationHelper.getAnnotation();
            if (receiverAnnotation != null) {
                final String[] fieldNames = receiverAnnotation.value();
                if (!Utilities.isNullOrEmpty(fieldNames)) {
                    for (final String fieldName : fieldNames) {
                        if (intent.hasExtra(fieldName)) {
                            fragment.onReceiveUpdate(fieldName);
                        }
                    }
                }
            }
        }

        /**
         * Synchronized with unregisterReceiver so the flag and the registration change together.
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
         * Only configureReceiver creates it, with this fragment and its activity.
         */
        private UpdateReceiver(BaseFragment fragment, BaseActivity activity) {
            this.activity = activity;
            this.fragment = fragment;
            registered = false;
        }
    }
}
