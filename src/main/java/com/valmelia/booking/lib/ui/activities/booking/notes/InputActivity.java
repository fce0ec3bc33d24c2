/*
 * Hosts the notes editor. The activity takes a title and starting notes from its intent and places
 * an InputFragment in its container. When the fragment calls complete, it hands the edited text
 * back to the caller with RESULT_OK under the "data" key.
 */
package com.valmelia.booking.lib.ui.activities.booking.notes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.Utilities;

public class InputActivity extends BaseActivity {
    private static final String EXTRA_TEXT = "extra_notes";
    private static final String EXTRA_TITLE = "extra_title";

    /**
     * Builds the intent that onCreate reads back, so the two extra keys must match the ones read
     * there.
     */
    public static Intent intent(Context context, String title, String notes) {
        return new Intent(context, InputActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TEXT, notes);
    }

    //region Callbacks
    public void complete(String notes) {
        // The keyboard is hidden while the activity is still on screen, before finish tears the
        // window down.
        Utilities.hideKeyboard(this);
        // The caller must read the literal "data" key. The value is the trimmed text passed on by
        // the presenter, so it may be an empty string.
        setResult(RESULT_OK, new Intent().putExtra("data", notes));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the fragment, and adding it again would stack a second copy under the same tag.
        if (savedInstanceState == null) {
            InputFragment fragment = InputFragment.newInstance(getIntent().getStringExtra(EXTRA_TEXT));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment, InputFragment.class.getName())
                    .commitNow();
        }
        configureToolbar(true, getIntent().getStringExtra(EXTRA_TITLE));

    }
    //endregion
}
