/*
 * Hosts a pager of step fragments whose set depends on the business extra. Swiping is off, so
 * pages change only when the presenter calls nextPage or previousPage. onCreate passes services to
 * the presenters in a set order: step presenters and the timer, then RegistrationFinishPresenter,
 * then RegistrationPresenter, which takes the finish and timer presenters as arguments. Next is
 * enabled from three inputs: the presenter's nextEnabled, the timer's sendAllowed and whether the
 * last page is showing. The resend button follows resendAllowed. For a personal sign-up the screen
 * may listen for incoming SMS once RECEIVE_SMS is granted and passes each message to the
 * presenter.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.databinding.ARegistrationBinding;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.SmsReceiver;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.account.ResendTimerPresenter;
import com.valmelia.booking.lib.ui.activities.account.ResendTimerView;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckView;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.activation.AccountActivationActivity;
import com.valmelia.booking.lib.ui.activities.account.registration.contactname.ContactNameFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.contactname.ContactNamePresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.contactname.ContactNameView;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.CryptoUseCase;
import com.valmelia.booking.lib.ui.activities.account.registration.email.EmailFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.email.EmailPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.email.EmailView;
import com.valmelia.booking.lib.ui.activities.account.registration.passwordset.PasswordSetFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.passwordset.PasswordSetPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.passwordset.PasswordSetView;
import com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.phone.PhonePresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.phone.PhoneView;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.view.InkPageIndicator;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration wizard, one page per step. The step fragments share their presenters with this
 * screen (WEAK, by tag): the steps report their results here, and this screen shows progress and
 * errors and passes the results on to RegistrationPresenter.
 */
public class RegistrationActivity extends BaseActivity implements RegistrationView, RegistrationFinishView,
        ResendTimerView, AccountNumberCheckView, ContactNameView, EmailView, PhoneView, PasswordSetView,
        AccessibleForAnonymous {

    /**
     * Boolean extra read in onCreate; when it is absent the registration is personal.
     */
    private static final String EXTRA_BUSINESS = "business";
    /**
     * Matched in onRequestPermissionsResult so that only this request starts the SMS listener.
     */
    private static final int PERMISSION_REQUEST_CODE_RECEIVE_SMS = 0;

    /**
     * Package-private so the presenter binder in this package can assign the field directly.
     */
    @InjectPresenter
    RegistrationPresenter registrationPresenter;
    @InjectPresenter
    ResendTimerPresenter resendTimerPresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = AccountNumberCheckPresenter.TAG)
    AccountNumberCheckPresenter accountNumberCheckPresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = ContactNamePresenter.TAG)
    ContactNamePresenter contactNamePresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = EmailPresenter.TAG)
    EmailPresenter emailPresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = PhonePresenter.TAG)
    PhonePresenter phonePresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = PasswordSetPresenter.TAG)
    PasswordSetPresenter passwordSetPresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = RegistrationInfoPresenter.TAG)
    RegistrationInfoPresenter registrationInfoPresenter;
    @InjectPresenter(type = PresenterType.WEAK, tag = RegistrationFinishPresenter.TAG)
    RegistrationFinishPresenter registrationFinishPresenter;

    /**
     * These are read by the init calls in onCreate, so they must already be injected there.
     */
    @Inject
    WsClient wsClient;
    @Inject
    SyncProcessor syncProcessor;
    @Inject
    SyncProcessor.SyncNotificator notificator;
    @Inject
    Configuration configuration;
    @Inject
    CryptoUseCase cryptoUseCase;
    @Inject
    BookingPropertiesProvider propertiesProvider;

    private ARegistrationBinding binding;
    private Button buttonNext;
    private Button buttonLeft;
    private TextView textWarning;
    private View layoutWarning;
    private RegistrationAdapter adapter;
    private SmsReceiver smsReceiver;
    /**
     * Set by RegistrationPresenter through setNextEnabled and used as one of the three inputs to
     * refreshNext.
     */
    private boolean nextEnabled = true;
    /** Cleared by the resend timer while the code may not be sent again. */
    private boolean sendAllowed = true;
    /**
     * Last value from setResendButtonAvailability, reapplied in hideProgress because showProgress
     * disables the whole container.
     */
    private boolean resendAllowed = true;

    /**
     * With business true the wizard has five pages: account number, name, e-mail, phone and
     * password. With false it has four, ending with the SMS code.
     */
    public static Intent intent(Context context, boolean business) {
        return new Intent(context, RegistrationActivity.class).putExtra(EXTRA_BUSINESS, business);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ARegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureToolbar(true, getString(R.string.register_button_label));
        boolean business = getIntent().getBooleanExtra(EXTRA_BUSINESS, false);

        buttonNext = findViewById(R.id.button_next);
        buttonLeft = findViewById(R.id.button_left);
        textWarning = findViewById(R.id.information);
        layoutWarning = findViewById(R.id.information_container);
        buttonLeft.setText(R.string.resend);

        // The presenters are bound by this point. Attaching emailPresenter lets it receive the
        // checked account number.
        accountNumberCheckPresenter.init(wsClient, false);
        accountNumberCheckPresenter.attachOnAccountNumberCheckedListener(emailPresenter);
        emailPresenter.init(wsClient);
        phonePresenter.init(wsClient);
        resendTimerPresenter.init(propertiesProvider);
        // The finish presenter is set up before RegistrationPresenter.init, which keeps a
        // reference to it.
        registrationFinishPresenter.init(wsClient, loginManager, syncProcessor, notificator, configuration, cryptoUseCase);
        registrationPresenter.init(business, wsClient, loginManager, syncProcessor, notificator, configuration,
                cryptoUseCase, propertiesProvider, registrationFinishPresenter, resendTimerPresenter);

        // The adapter builds every step fragment at once, and getItem hands out these instances
        // rather than new ones.
        adapter = new RegistrationAdapter(getSupportFragmentManager(), business);
        binding.viewPager.setAdapter(adapter);
        // With swiping off, a page changes only through switchToNextPage and switchToPreviousPage.
        binding.viewPager.setPagingEnabled(false);
        ((InkPageIndicator) findViewById(R.id.indicator_view_pager)).setViewPager(binding.viewPager);

        // instantiateItem returns the fragment already in place for the current position, so Next
        // runs that page's makeAction; for example, ConfirmationCodeFragment submits the typed
        // code.
        buttonNext.setOnClickListener(v -> ((BaseRegistrationFragment) adapter.instantiateItem(binding.viewPager,
                binding.viewPager.getCurrentItem())).makeAction());
        // Resend goes through the presenter, which asks the timer presenter again before sending.
        buttonLeft.setOnClickListener(v -> registrationPresenter.onResendClicked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if SMS listening started, so it can be null here.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Past the first page, Back steps the wizard back through the presenter, which also clears
        // the warning. On the first page it hides the keyboard and closes the screen.
        if (binding.viewPager.getCurrentItem() > 0) {
            registrationPresenter.onBackClicked();
        } else {
            Utilities.hideKeyboard(this);
            super.onBackPressed();
        }
    }

    // region RegistrationView

    @Override
    public void hideError() {
        AnimationUtilitiesKt.collapse(layoutWarning);
    }

    @Override
    public void showError(BookingException e) {
        // ExceptionRenderer turns the exception into the inline warning text, which then expands;
        // hideError collapses it again.
        textWarning.setText(new ExceptionRenderer().getUiMessage(e));
        AnimationUtilitiesKt.expand(layoutWarning);
    }

    @Override
    public void showModalError(BookingException exception, String title) {
        // An empty or null title falls back to the registration label. The presenter passes "" for
        // network errors, so its modal errors carry that label.
        showDialog(FullScreenDialogFragment.newInstance(DialogOptions.create().setException(exception)
                .setTitle(StringUtils.isEmpty(title) ? getString(R.string.register_button_label) : title), null));
    }

    @Override
    public void showProgress() {
        binding.progressView.setVisibility(View.VISIBLE);
        // Disables every child of the container, Next and resend included, until hideProgress.
        Utilities.setViewGroupEnabled(binding.container, false);
    }

    @Override
    public void hideProgress() {
        binding.progressView.setVisibility(View.GONE);
        Utilities.setViewGroupEnabled(binding.container, true);
        // Re-enabling the container turns the buttons on whatever their state, so resend and Next
        // are reset from their flags right after.
        buttonLeft.setEnabled(resendAllowed);
        refreshNext();
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        nextEnabled = enabled;
        refreshNext();
    }

    /**
     * Example: the personal flow has 4 pages, so its last index is 3; the business flow has 5, so
     * its last index is 4.
     */
    private boolean onLastPage() {
        return binding.viewPager.getCurrentItem() == adapter.getCount() - 1;
    }

    /**
     * Example: while the timer runs (sendAllowed false) on the phone page, Next is off; on the
     * last page it stays on as long as nextEnabled is true.
     */
    private void refreshNext() {
        // The resend timer holds back Next on the pages before the last, where Next sends the code.
        buttonNext.setEnabled(nextEnabled && (sendAllowed || onLastPage()));
    }

    @Override
    public void nextPage() {
        // refreshNext follows every page change because its result depends on onLastPage.
        binding.viewPager.switchToNextPage();
        refreshNext();
    }

    @Override
    public void previousPage() {
        binding.viewPager.switchToPreviousPage();
        refreshNext();
    }

    @Override
    public void openPickupScreen() {
        // finish takes the wizard off the back stack once the home screen is opening.
        startActivity(navigationManager.getHomeIntent(this));
        finish();
    }

    @Override
    public void openAccountActivationScreen(String email) {
        // No finish here, so the wizard stays beneath the activation screen.
        startActivity(AccountActivationActivity.intent(this, email));
    }

    @Override
    public void openSuggestCreditCardScreen() {
        // NEW_TASK with CLEAR_TASK clears the task, so Back from the card suggestion cannot return
        // to registration.
        startActivity(SuggestCreditCardActivity.intent(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void registerSmsReceiver() {
        // With the permission already granted, listening starts at once. Otherwise it starts only
        // if the user grants the request, and a denial leaves the code to be typed by hand.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            listenForSms();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS},
                    PERMISSION_REQUEST_CODE_RECEIVE_SMS);
        }
    }

    private void listenForSms() {
        // Registers at most one receiver, so a repeated call does not add a second one that
        // onDestroy would miss.
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver() {
                @Override
                public void onSmsReceived(String message) {
                    registrationPresenter.onSmsReceived(message);
                }
            };
            // Unregistered in onDestroy.
            registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE_RECEIVE_SMS && Utilities.isPermissionGranted(grantResults)) {
            listenForSms();
        }
    }

    @Override
    public void readDefaultPhone() {
        // Without READ_PHONE_NUMBERS nothing is read and no permission is requested. A null or
        // empty number from getLine1Number is ignored by onDefaultPhoneRead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            registrationPresenter.onDefaultPhoneRead(telephonyManager.getLine1Number());
        }
    }

    @Override
    public void readDefaultEmail() {
        // Only the first com.google account is offered. With no such account, no default e-mail is
        // set.
        for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            registrationPresenter.onDefaultEmailRead(account.name);
            return;
        }
    }

    @Override
    public void hideBackArrow() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void setLeftButtonVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        buttonLeft.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateInfo(String accountNumber, String accountName, String contactName, String email, String phone) {
        // The summary goes to the info presenter, not to this activity's own showInfo, which is
        // empty.
        registrationInfoPresenter.showInfo(accountNumber, accountName, contactName, email, phone);
    }

    // endregion

    // region ResendTimerView

    @Override
    public void setTimerValue(String timerValue) {
        binding.resendTimer.setText(timerValue);
    }

    @Override
    public void setTimerVisibility(boolean isVisible) {
        binding.resendTimer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNextButtonAvailability(boolean isAvailable) {
        // The timer's value goes into sendAllowed instead of straight onto the button, so
        // refreshNext can still keep Next on for the last page.
        sendAllowed = isAvailable;
        refreshNext();
    }

    @Override
    public void setResendButtonAvailability(boolean isAvailable) {
        // Stored in resendAllowed so hideProgress can restore it after the container is
        // re-enabled.
        resendAllowed = isAvailable;
        buttonLeft.setEnabled(isAvailable);
    }

    // endregion

    // region step views: results go to RegistrationPresenter, the rest is the fragments' business

    @Override
    public void onAccountNumberChecked(String accNumber, String accName) {
        // Step results arrive here through the shared presenters. RegistrationPresenter stores
        // each result and moves the wizard to the next page.
        registrationPresenter.onAccountNumberChecked(accNumber, accName);
    }

    @Override
    public void onNameChecked(String name) {
        registrationPresenter.onNameChecked(name);
    }

    @Override
    public void onEmailChecked(String email) {
        registrationPresenter.onEmailChecked(email);
    }

    @Override
    public void onPhoneChecked(String phone) {
        registrationPresenter.onPhoneChecked(phone);
    }

    @Override
    public void passwordSet(String password) {
        registrationPresenter.onPasswordSet(password);
    }

    @Override
    public void showInfo(String accountNumber, String accountName, String contactName, String contactEmail, String contactPhone) {
    }

    @Override
    public void showNationalNumber(String nationalNumber) {
    }

    @Override
    public void showCountryCode(CountryCode countryCode) {
    }

    @Override
    public void openCountryCodeSelector(CountryCode countryCode) {
    }

    @Override
    public void showEnterPhoneText(String phoneNumber) {
    }

    // endregion

    private static class RegistrationAdapter extends FragmentStatePagerAdapter {
        /**
         * Filled once in the constructor; its size is the page count used by onLastPage.
         */
        private final List<BaseRegistrationFragment> fragments = new ArrayList<>();

        RegistrationAdapter(FragmentManager fm, boolean business) {
            // Only the fragment on screen is resumed; the other pages stay at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            if (business) {
                // The account-number page comes first and exists only for business registrations.
                fragments.add(AccountNumberFragment.newInstance(null, false));
            }
            fragments.add(ContactNameFragment.newInstance());
            fragments.add(EmailFragment.newInstance());
            fragments.add(PhoneFragment.newInstance(business));
            // The last page differs: business sets a password, while personal enters the SMS code.
            fragments.add(business ? PasswordSetFragment.newInstance() : ConfirmationCodeFragment.newInstance());
        }

        @NonNull
        @Override
        public BaseRegistrationFragment getItem(int position) {
            // Returns the prebuilt instance for the position instead of creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
