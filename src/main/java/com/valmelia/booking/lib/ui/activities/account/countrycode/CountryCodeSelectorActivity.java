/*
 * Hosts CountryCodeSelectorFragment as a single-screen country picker and returns the chosen
 * CountryCode to the caller as an activity result. Callers build the launch Intent with intent(),
 * which carries the current selection for the fragment to mark. The fragment calls
 * onCountrySelected, which sets RESULT_OK with the choice under the "data" extra and finishes.
 */
package com.valmelia.booking.lib.ui.activities.account.countrycode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.Utilities;

public class CountryCodeSelectorActivity extends BaseActivity implements AccessibleForAnonymous {
    /**
     * Key under which intent() stores the preselected country and onCreate reads it back.
     */
    private static final String EXTRA_COUNTRY = "extra_country";

    protected CountryCodeSelectorFragment fragment;

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.country);

        super.injectViews();
    }

    /**
     * Reached from the fragment when an adapter row is chosen; the keyboard is hidden before the
     * activity finishes.
     */
    public void onCountrySelected(@NonNull CountryCode selected) {
        Utilities.hideKeyboard(this);
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", selected));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);
        // The fragment is created only on first launch. After recreation the fragment manager has
        // restored it, so it is looked up by the same class-name tag rather than added a second
        // time.
        if (savedInstanceState == null) {
            CountryCode selected = getIntent().getParcelableExtra(EXTRA_COUNTRY);

            fragment = CountryCodeSelectorFragment.newInstance(selected);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, CountryCodeSelectorFragment.class.getName())
                    .commitAllowingStateLoss();
        } else {
            fragment = (CountryCodeSelectorFragment) getSupportFragmentManager().findFragmentByTag(CountryCodeSelectorFragment.class.getName());
        }

        injectViews();
    }

    public static Intent intent(Context context, CountryCode selectedCountry) {
      return  new Intent(context, CountryCodeSelectorActivity.class).putExtra(EXTRA_COUNTRY, selectedCountry);
    }
}
