/*
 * Hosts the reference picker screen. It reads a Reference from its intent, adds a
 * ReferencesFragment for it to R.id.container on a fresh start, and titles the toolbar with the
 * reference type's name. The fragment calls back into onReferenceSelected, which hands the chosen
 * Reference to the caller under the "data" extra with RESULT_OK and closes the screen. It can also
 * call showModalError, which covers the content with a full-screen error dialog.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.utils.Utilities;

public class ReferencesActivity extends BaseActivity {
    private static final String EXTRA_REFERENCE = "reference";
    private static final String TAG_DIALOG = "dialog_";

    /**
     * The Reference travels as a Parcelable extra, which onCreate reads back with
     * getParcelableExtra under the same key.
     */
    public static Intent intent(Context context, Reference reference) {
        return new Intent(context, ReferencesActivity.class)
                .putExtra(EXTRA_REFERENCE, (Parcelable) reference);
    }

    /**
     * Replaces everything under android.R.id.content, not just the fragment container. The
     * transaction is added to the back stack, so Back pops the dialog and brings the earlier
     * content back.
     */
    private void showSolidError(Fragment dialog) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, dialog, TAG_DIALOG)
                .addToBackStack(dialog.getClass().getName())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_references);

        Reference reference = getIntent().getParcelableExtra(EXTRA_REFERENCE);

        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids two stacked copies. commitNow attaches the fragment synchronously,
        // while onCreate is still running.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ReferencesFragment.newInstance(reference), ReferencesFragment.class.getName())
                    .commitNow();
        }

        // The reference is read from the intent on every creation, so the title is set again after
        // a restore as well.
        configureToolbar(true, reference.getReferenceType().getName());
        injectViews();
    }

    public void onReferenceSelected(Reference reference) {
        Utilities.hideKeyboard(this);
        setResult(RESULT_OK, new Intent().putExtra("data", (Parcelable) reference));
        finish();
    }

    public void showModalError(BookingException exception) {
        showSolidError(FullScreenDialogFragment.newInstance(DialogOptions.create().setException(exception), null));
    }
}
