/*
 * Runs a user's password reset as a paged screen and acts as the view for three presenters at
 * once. onCreate wires up the layout and initializes the presenters with the injected WsClient. It
 * then reads the email from the launching intent and builds a pager whose pages depend on a
 * booking property: either one link-mode page, or a reset page followed by a confirmation page.
 * Paging is switched off on the pager. The Next button asks the shown page to act, a successful
 * reminder moves forward, and Back steps back. Presenter callbacks toggle a progress overlay, show
 * errors in a collapsible warning, request the RECEIVE_SMS permission and register an SMS
 * broadcast receiver.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.support.v4.view.RxViewPager;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.SmsReceiver;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.InkPageIndicator;
import com.valmelia.booking.lib.ui.view.SwitchViewPager;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Activity for resetting the user's password
 */
public class PrivatePasswordResetActivity extends BaseActivity  implements RemindPasswordViaSmsView, PrivatePasswordConfirmView, PasswordResetView, AccessibleForAnonymous {

    /**
     * Key under which intent() stores the email and from which onCreate reads it back.
     */
    private static final String EXTRA_EMAIL
            = "com.magenta.booking.android.extra.email";

    @Inject
    BookingPropertiesProvider bookingPropertiesProvider;

    @Inject
    WsClient wsClient;

    /**
     * These presenter fields are package-private because the companion presenters binder assigns
     * them directly, and each tag must match the one that binder uses.
     */
    @InjectPresenter(type = PresenterType.WEAK, tag = "RemindPasswordViaSmsPresenter")
    RemindPasswordViaSmsPresenter remindPasswordViaSmsPresenter;

    @InjectPresenter(type = PresenterType.WEAK, tag = "PrivatePasswordConfirmPresenter")
    PrivatePasswordConfirmPresenter privatePasswordConfirmPresenter;

    @InjectPresenter(type = PresenterType.WEAK, tag = "PasswordResetPresenter")
    PasswordResetPresenter passwordResetPresenter;

    /**
     * Code passed to requestPermissions in requestSmsPermission and matched in
     * onRequestPermissionsResult. Any other code is passed on to the superclass.
     */
    private static final int PERMISSION_REQUEST_CODE_RECEIVE_SMS = 0;

    private SwitchViewPager viewPager;
    private InkPageIndicator indicator;
    private Button buttonLeft;
    private Button buttonNext;

    private TextView textWarning;
    private ViewGroup layoutWarning;
    private View progressView;
    private ViewGroup indicatorContainer;

    private ViewGroup rootContainer;

    private PrivatePasswordResetAdapter adapter;

    private SmsReceiver smsReceiver;

    /**
     * Set only on the first successful reminder, so later successes add no further click handlers
     * to the resend button.
     */
    private Subscription resendSubscription;

    private String email;

    /**
     * Builds the launch intent. A null email is allowed and reaches the adapter and its pages as
     * null.
     */
    public static Intent intent(Context context, String email) {
        return new Intent(context, PrivatePasswordResetActivity.class)
                .putExtra(EXTRA_EMAIL, email);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        // Re-enables the controls that showProgress disabled, so every showProgress needs a
        // matching hideProgress.
        Utilities.setViewGroupEnabled(rootContainer, true);
    }

    @Override
    public void onBackPressed() {
        // On any page after the first, Back moves one page back instead of leaving, for example
        // from the confirmation page at 1 to the page at 0. Only on the first page does it hide
        // the keyboard and finish normally.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            Utilities.hideKeyboard(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);

        viewPager = (SwitchViewPager) findViewById(R.id.view_pager);
        indicator = (InkPageIndicator) findViewById(R.id.indicator_view_pager);
        buttonNext = (Button) findViewById(R.id.button_next);
        buttonLeft = (Button) findViewById(R.id.button_left);
        textWarning = (TextView) findViewById(R.id.information);
        layoutWarning = (ViewGroup) findViewById(R.id.information_container);
        progressView = findViewById(R.id.progress_view);
        rootContainer = (ViewGroup) findViewById(R.id.container);
        indicatorContainer = (ViewGroup) findViewById(R.id.indicator_container);

        // The left button always reads resend, and onPageSelected shows it only on the last page.
        buttonLeft.setText(R.string.resend);

        toolbar = (EchoToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.reset_password));

        setSupportActionBar(toolbar.getToolbar());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // attach receives the confirm presenter and its result is then initialized with the same
        // WsClient. The link-mode presenter gets its own init on the next line.
        remindPasswordViaSmsPresenter.attach(privatePasswordConfirmPresenter)
                .init(wsClient);

        passwordResetPresenter.init(wsClient);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras the email stays null and the reminder presenter is never given one.
        if(bundle != null) {
            email = bundle.getString(EXTRA_EMAIL);
            remindPasswordViaSmsPresenter.setEmail(email);
        }

        // The adapter is built only after the email is read, because each page is created with it.
        adapter = new PrivatePasswordResetAdapter(email, getSupportFragmentManager());
        // The page indicator shows only when there is more than one page. It is visible for the
        // two SMS-mode pages and hidden for the single link-mode page.
        indicatorContainer.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages, position 1 is last, so the resend button appears and Next reads
                // done. Going back to position 0 hides resend while keeping its space (INVISIBLE,
                // not GONE) and restores the next label.
                boolean isLast = position == adapter.getCount() - 1;
                buttonLeft.setVisibility(isLast ? View.VISIBLE : View.INVISIBLE);
                buttonNext.setText(isLast ? R.string.action_done : R.string.next);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each selected position is mapped to its page, and reaching the confirmation page
        // notifies the confirm presenter. getItem returns the adapter's stored instance, which is
        // enough for this type check.
        RxViewPager.pageSelections(viewPager)
                .map(position -> adapter.getItem(position))
                .subscribe(fragment -> {
                    if (fragment instanceof PrivatePasswordConfirmFragment) {
                        privatePasswordConfirmPresenter.onEmailFragmentSelected();
                    }
                });
        viewPager.setPagingEnabled(false);
        indicator.setViewPager(viewPager);

        RxView.clicks(buttonNext)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> {
                    // Next delegates to the shown page. The link-mode page (PasswordResetFragment)
                    // has its own send button and no makeAction.
                    Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    // Only pages that extend BaseRegistrationFragment react; on any other page the
                    // click does nothing.
                    if (fragment instanceof BaseRegistrationFragment) {
                        ((BaseRegistrationFragment) fragment).makeAction();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_RECEIVE_SMS:
                // The presenter hears about the permission only when it was granted, but the
                // keyboard is shown whatever the result.
                if(Utilities.isPermissionGranted(grantResults)) {
                    privatePasswordConfirmPresenter.onSmsPermissionGranted();
                }
                Utilities.showKeyboard(this);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void registerSmsReceiver() {
        // Each call creates a new receiver that forwards every received message string to the
        // confirm presenter.
        smsReceiver = new SmsReceiver() {
            @Override
            public void onSmsReceived(String message) {
                privatePasswordConfirmPresenter.onSmsReceived(message);
            }
        };
        // Listens for the system SMS_RECEIVED broadcast, which is delivered only once the
        // RECEIVE_SMS permission from requestSmsPermission has been granted.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    public void remindSuccessful() {
        // A successful reminder moves to the next page and collapses any warning left from an
        // earlier error.
        viewPager.switchToNextPage();
        AnimationUtilitiesKt.collapse(layoutWarning);
        // The null check keeps the resend button to one subscription, and each resend click calls
        // onEmailDone on the reminder presenter.
        if (resendSubscription == null) {
            resendSubscription = RxView.clicks(buttonLeft)
                    .compose(Transformers.applySingleClick())
                    .subscribe(aVoid -> remindPasswordViaSmsPresenter.onEmailDone());
        }
    }

    @Override
    public void requestSmsPermission() {
        String[] permissions = new String[]{Manifest.permission.RECEIVE_SMS};
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE_RECEIVE_SMS);
    }

    @Override
    public void updateView(String title, String text, int imageResource) {
    }

    @Override
    public void openLoginScreen(boolean emailVerification, String userId, String message) {
    }

    @Override
    public void showEmail(String email) {
    }

    @Override
    public void setPassword(String password) {
    }

    @Override
    public void showError(BookingException e) {
        // ExceptionRenderer turns the exception into the text shown to the user, and the warning
        // area expands to show it. remindSuccessful collapses it again.
        textWarning.setText(new ExceptionRenderer().getUiMessage(e));
        AnimationUtilitiesKt.expand(layoutWarning);
    }

    @Override
    public void showKeyboard() {
        Utilities.showKeyboard(this);
    }

    @Override
    public void openPickupScreen() {
    }

    @Override
    public void showPasswordResetSuccess(int messageId, String message) {
        // Success starts the confirmation activity without finishing this one, so this screen
        // stays in the back stack.
        startActivity(PasswordResetConfirmActivity.intent(this));
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // Disables every control under the root container while progress shows, so nothing can be
        // pressed until hideProgress re-enables them.
        Utilities.setViewGroupEnabled(rootContainer, false);
    }

    @Override
    public void unregisterSmsReceiver() {
        // Skips the call when no receiver has been registered yet.
        if(smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Holds the flow's pages, which are fixed when the adapter is built. As an inner class it
     * reads the activity's bookingPropertiesProvider, so that field must already be set at
     * construction time.
     */
    public class PrivatePasswordResetAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments = new ArrayList<>();

        PrivatePasswordResetAdapter(String email, FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown page resumed; off-screen
            // pages are held at most in the started state.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // When the flag is on, the single link-mode page is the whole flow. Otherwise the
            // reset page comes first and the confirmation page second.
            if (bookingPropertiesProvider.isConfirmationLinkInPrivateResetEnabled()) {
                fragments.add(PasswordResetFragment.newInstance(email, "", AuthFragment.USER_PERSONAL));
            } else {
                fragments.add(PrivatePasswordResetFragment.newInstance(email));
                fragments.add(PrivatePasswordConfirmFragment.newInstance(email));
            }
        }

        @Override
        public int getCount() {
            // This is 1 in link mode or 2 in SMS mode, and onCreate and onPageSelected both depend
            // on it.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the same instances that were added in the constructor. The Next
            // handler looks up the page being shown through instantiateItem instead.
            return fragments.get(position);
        }
    }
}
