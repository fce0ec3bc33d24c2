/*
 * Hosts the new-password screen by placing a NewPasswordFragment in the container, creating it on
 * first launch and looking it up by tag after recreation. When the fragment reports success, the
 * activity shows a confirmation toast, returns RESULT_OK to its caller and closes.
 */
package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseActivity;

public class NewPasswordActivity extends BaseActivity {

    private static final String TAG_FRAGMENT = NewPasswordFragment.class.getName();
    NewPasswordFragment fragment;

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.pswd_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);

        // A non-null bundle means the fragment manager has already restored the fragment, so it is
        // found by tag rather than created again.
        if (savedInstanceState == null) {
            fragment = NewPasswordFragment.newInstance();
            // commitNow attaches the fragment synchronously, before onCreate goes on to
            // injectViews.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG_FRAGMENT)
                    .commitNow();
        } else {
            fragment = (NewPasswordFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        }
        injectViews();
    }

    public void onPasswordChanged() {
        Toast.makeText(this, R.string.pswd_success, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }

    public static Intent intent(Context context) {
        return new Intent(context, NewPasswordActivity.class);
    }
}
