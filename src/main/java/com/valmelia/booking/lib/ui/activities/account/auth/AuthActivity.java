/*
 * Sign-in activity that builds one or two AuthFragment pages in a ViewPager, depending on the tabs
 * and business extras. The same two extras decide which page gets the prefilled e-mail, whether
 * the tab strip shows, and which page opens first. Anonymous users can reach this screen because
 * it implements AccessibleForAnonymous.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.databinding.AAuthBinding;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in screen. With tabs it offers both the personal and the business form and opens on the
 * business one when asked; without tabs it shows only the form of the given account type.
 */
public class AuthActivity extends BaseActivity implements AccessibleForAnonymous {

    private static final String EXTRA_TABS = "tabs";
    private static final String EXTRA_BUSINESS = "business";
    private static final String EXTRA_ACCOUNT_NUMBER = "account_number";
    private static final String EXTRA_EMAIL = "email";

    /**
     * The default entry point shows both tabs and opens on the personal page.
     */
    public static Intent intent(Context context) {
        return intent(context, true, false);
    }

    public static Intent intent(Context context, boolean tabs, boolean business) {
        return new Intent(context, AuthActivity.class)
                .putExtra(EXTRA_TABS, tabs)
                .putExtra(EXTRA_BUSINESS, business);
    }

    /**
     * Also fills in the account number and e-mail of the form.
     */
    public static Intent intent(Context context, boolean tabs, boolean business, String accountNumber, String email) {
        return intent(context, tabs, business)
                .putExtra(EXTRA_ACCOUNT_NUMBER, accountNumber)
                .putExtra(EXTRA_EMAIL, email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AAuthBinding binding = AAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configureToolbar(true, getString(R.string.title_login_screen));

        Intent intent = getIntent();
        // The defaults apply when an extra is missing: tabs true, business false. An intent built
        // without the helpers therefore shows both pages and opens on personal.
        boolean tabs = intent.getBooleanExtra(EXTRA_TABS, true);
        boolean business = intent.getBooleanExtra(EXTRA_BUSINESS, false);
        String accountNumber = intent.getStringExtra(EXTRA_ACCOUNT_NUMBER);
        String email = intent.getStringExtra(EXTRA_EMAIL);

        AuthPagerAdapter adapter = new AuthPagerAdapter(getSupportFragmentManager());
        // Pages follow this table. With tabs set, both pages appear, personal at index 0 and
        // business at 1. Without tabs, business false gives only personal and business true gives
        // only business. The e-mail goes to the personal page when business is false and to the
        // business page when it is true. The account number only ever goes to the business page.
        if (tabs || !business) {
            adapter.add(AuthFragment.newInstance(AuthFragment.USER_PERSONAL, null, business ? null : email),
                    getString(R.string.personal));
        }
        if (tabs || business) {
            adapter.add(AuthFragment.newInstance(AuthFragment.USER_BUSINESS, accountNumber, business ? email : null),
                    getString(R.string.business));
        }
        binding.pager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        // With one page the tab strip would only show a single label, so it is hidden unless tabs
        // is set.
        binding.tabLayout.setVisibility(tabs ? View.VISIBLE : View.GONE);
        // Index 1 is the business page only when both pages exist, which tabs ensures. Example:
        // tabs true and business true put the pager on business at first launch. On recreation the
        // pager keeps the page the user last chose.
        if (tabs && business && savedInstanceState == null) {
            binding.pager.setCurrentItem(1);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so each add must add one of each. The
     * order of add calls is the page order.
     */
    private static class AuthPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        AuthPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is resumed, while the other page stays
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void add(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
