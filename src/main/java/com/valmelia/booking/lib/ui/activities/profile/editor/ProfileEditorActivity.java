/*
 * Hosts the profile editor fragment in one container and reports a finished edit back to the
 * caller. On a first start it adds the fragment under a fixed tag. After recreation it finds the
 * restored fragment by that same tag, so only one copy exists. The fragment calls profileUpdated,
 * which returns RESULT_OK and closes the screen.
 */
package com.valmelia.booking.lib.ui.activities.profile.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseActivity;

public class ProfileEditorActivity extends BaseActivity {

    private static final String TAG_FRAGMENT = ProfileEditorFragment.class.getName();

    ProfileEditorFragment fragment;

    public static Intent intent(Context context) {
        return new Intent(context, ProfileEditorActivity.class);
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.edit_profile_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_simple_fragment_activity);

        if (savedInstanceState == null) {
            fragment = ProfileEditorFragment.newInstance();
            // commitNow runs the transaction at once instead of posting it, so the fragment is
            // attached before this method goes on.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, TAG_FRAGMENT)
                    .commitNow();

        } else {
            fragment = (ProfileEditorFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        }
        injectViews();
    }

    public void profileUpdated() {
        setResult(RESULT_OK);

        finish();
    }
}
