/*
 * Runs the in-app password reset as a two-page flow, an account-number check page followed by a
 * reset page, and then opens PasswordResetConfirmActivity. onCreate gives both presenters the web
 * service client, passes the launch extras into PasswordResetPresenter and fills a pager, with
 * paging turned off, through PasswordResetAdapter. The Next button calls makeAction on the
 * account-number fragment. AccountNumberCheckPresenter reports back through
 * onAccountNumberChecked, which stores the account and jumps to the last page; showError expands a
 * warning panel that a successful check collapses. A successful reset arrives as
 * showPasswordResetSuccess and opens the confirm screen.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckPresenter;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberCheckView;
import com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck.AccountNumberFragment;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.view.InkPageIndicator;
import com.valmelia.booking.lib.ui.view.SwitchViewPager;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class PasswordResetActivity extends BaseActivity implements PasswordResetView, AccountNumberCheckView, AccessibleForAnonymous {

    /**
     * Callers set these keys through intent(), which writes both.
     */
    private static final String EXTRA_EMAIL = "com.magenta.booking.android.extra.email";
    private static final String EXTRA_ACCOUNT_NUMBER = "com.magenta.booking.android.extra.account_number";
    /**
     * PasswordResetActivity$$PresentersBinder writes these two fields directly by name, and the
     * tags here must equal the tags it uses.
     */
    @InjectPresenter(tag = "PasswordResetPresenter", type = PresenterType.WEAK)
    PasswordResetPresenter passwordResetPresenter;

    @InjectPresenter(tag = "AccountNumberCheckPresenter", type = PresenterType.WEAK)
    AccountNumberCheckPresenter accountNumberCheckPresenter;

    @Inject
    WsClient wsClient;

    private SwitchViewPager viewPager;
    private InkPageIndicator indicator;
    private Button buttonNext;
    private PasswordResetAdapter adapter;
    private View divider;
    private String accountNumber;
    private String email;
    private TextView textWarning;
    private ViewGroup layoutWarning;
    private View progressView;
    private ViewGroup rootContainer;

    public static Intent intent(Context context, String email, String accountNumber) {
        return new Intent(context, PasswordResetActivity.class)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_ACCOUNT_NUMBER, accountNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);

        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator_view_pager);
        buttonNext = findViewById(R.id.button_next);
        divider = findViewById(R.id.divider);
        textWarning = findViewById(R.id.information);
        layoutWarning = findViewById(R.id.information_container);
        progressView = findViewById(R.id.progress_view);
        rootContainer = findViewById(R.id.container);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.reset_password));

        setSupportActionBar(toolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The client reaches both presenters before setData or any button handler can call them.
        passwordResetPresenter.init(wsClient);
        accountNumberCheckPresenter.init(wsClient, true);

        final Bundle extras = getIntent().getExtras();
        // Without extras, email and accountNumber stay null, setData is skipped and the adapter
        // builds its pages with null values.
        if (extras != null) {
            accountNumber = extras.getString(EXTRA_ACCOUNT_NUMBER);
            email = extras.getString(EXTRA_EMAIL);

            // The user type is fixed to AuthFragment.USER_BUSINESS, the same value the adapter
            // gives the reset page.
            passwordResetPresenter.setData(email, accountNumber, AuthFragment.USER_BUSINESS);
        }

        // The adapter keeps both fragments in a list, so getItem(0) returns the AccountNumberFragment
        // the pager currently shows.
        adapter = new PasswordResetAdapter(getSupportFragmentManager(), email, accountNumber);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two pages, getCount()-1 is 1. Selecting page 1 makes Next INVISIBLE, which
                // keeps its layout space, and selecting page 0 shows it again.
                buttonNext.setVisibility(position == (adapter.getCount()-1) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // In this class, page changes come only from setCurrentItem in onAccountNumberChecked,
        // onBackPressed and onOptionsItemSelected.
        viewPager.setPagingEnabled(false);

        indicator.setViewPager(viewPager);

        // The adapter always builds two pages, so this is false and the divider, indicator and
        // Next button start visible.
        boolean oneFragmentType = viewPager.getAdapter().getCount() == 1;
        divider.setVisibility(oneFragmentType ? View.GONE : View.VISIBLE);
        indicator.setVisibility(oneFragmentType ? View.GONE : View.VISIBLE);
        buttonNext.setVisibility(oneFragmentType ? View.INVISIBLE : View.VISIBLE);

        // Next always targets page 0's fragment. It can only be tapped on page 0, because an
        // INVISIBLE view takes no clicks.
        buttonNext.setOnClickListener(v -> {
                ((AccountNumberFragment) adapter.getItem(0)).makeAction();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back on the reset page returns to the account-number page instead of leaving; on page 0
        // the normal back handling runs.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up steps one page back and consumes the event. On the first page it hides the
            // keyboard and runs onBackPressed, and the item is then still passed to the
            // superclass.
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                return true;
            } else {
                Utilities.hideKeyboard(this);
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void openConfirmActivity() {
        startActivity(PasswordResetConfirmActivity.intent(this));
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        Utilities.setViewGroupEnabled(rootContainer, true);
    }

    @Override
    public void onAccountNumberChecked(String accountNumber, String accountName) {
        // The checked number and name go into PasswordResetPresenter before the pager moves to the
        // last page. The warning left from an earlier failed check is collapsed.
        passwordResetPresenter.setAccountName(accountName);
        passwordResetPresenter.setAccountNumber(accountNumber);
        viewPager.setCurrentItem(adapter.getCount() - 1);
        AnimationUtilitiesKt.collapse(layoutWarning);
    }

    @Override
    public void showError(BookingException exception) {
        // ExceptionRenderer turns the exception into user text. The panel stays expanded until
        // onAccountNumberChecked collapses it.
        textWarning.setText(new ExceptionRenderer().getUiMessage(exception));
        AnimationUtilitiesKt.expand(layoutWarning);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // showProgress and hideProgress work as a pair: rootContainer is passed false here and
        // true in hideProgress, so an unmatched call leaves the screen in the last state set.
        Utilities.setViewGroupEnabled(rootContainer, false);
    }

    @Override
    public void showPasswordResetSuccess(int resendTimeout, String email) {
        openConfirmActivity();
    }

    @Override
    public void updateView(String email, String accountNumber, int resendTimeout) {

    }

    @Override
    public void openLoginScreen(boolean showPrivateLoginAction, String email, String accountNumber) {

    }

    @Override
    public void showModalError(BookingException exception, String exceptionCode) {

    }

    @Override
    public void showInfo(String title, String message, String buttonPositive, String buttonNegative, String exceptionCode) {

    }

    /**
     * Each page is created in the constructor and held in the list; instantiateItem replaces an
     * entry with the instance the pager actually attaches, such as a restored one. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page reaches RESUMED.
     */
    public static class PasswordResetAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        /**
         * Page 0 is the account-number fragment, built with the number and true; page 1 is the
         * reset fragment for a business user. The activity's getItem(0) cast relies on this order.
         */
        PasswordResetAdapter(@NonNull FragmentManager fm, String email, String accountNumber) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            fragments.add(AccountNumberFragment.newInstance(accountNumber, true));
            fragments.add(PasswordResetFragment.newInstance(email, accountNumber, AuthFragment.USER_BUSINESS));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

    }

}
