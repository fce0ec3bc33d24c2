/*
 * Hosts the password confirmation screen: onCreate puts a PasswordConfirmationFragment in
 * R.id.container, and the fragment calls back into showError and onCorrectPassword. Errors appear
 * as a full-screen dialog in R.id.dialog_container, which is visible only while that dialog is up.
 * A correct password ends the activity with RESULT_OK.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.utils.Utilities;

public class PasswordConfirmationActivity extends BaseActivity {

    private static final String TAG_DIALOG = "dialog_";
    private static final String TAG_FRAGMENT = PasswordConfirmationFragment.class.getName();

    PasswordConfirmationFragment fragment;


    /**
     * Replaces whatever occupies the dialog container and records the transaction on the back
     * stack under the fragment's class name, so pressing back pops the dialog rather than leaving
     * the activity.
     */
    private void showSolidWarning(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.dialog_container, fragment, TAG_DIALOG)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.edit_profile_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_password_confirmation);
        // On first creation the fragment is committed with commitNow, so it is in place before
        // onCreate returns. After recreation the fragment manager has already restored it, and
        // adding another would stack a duplicate, so it is looked up by tag instead.
        if (savedInstanceState == null) {
            fragment = PasswordConfirmationFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, TAG_FRAGMENT)
                    .commitNow();
        } else {
            fragment = (PasswordConfirmationFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        }

        injectViews();
    }

    /**
     * Hides the keyboard and reveals the dialog container before the dialog is added. The
     * dismissal callback reverses both steps: it brings the keyboard back and sets the container
     * to GONE.
     */
    public void showError(@NonNull BookingException exception) {
        Utilities.hideKeyboard(this);
        findViewById(R.id.dialog_container).setVisibility(View.VISIBLE);
        DialogOptions dialogOptions = DialogOptions.create().setException(exception);
        FullScreenDialogFragment fullScreenDialogFragment = FullScreenDialogFragment.newInstance(dialogOptions, i -> {
            Utilities.showKeyboard(this);
            findViewById(R.id.dialog_container).setVisibility(View.GONE);
        });
        showSolidWarning(fullScreenDialogFragment);
    }

    public static Intent intent(Context context) {
        return new Intent(context, PasswordConfirmationActivity.class);
    }

    /**
     * Leaves RESULT_OK for the launching activity; leaving the screen any other way keeps
     * Android's default RESULT_CANCELED.
     */
    public void onCorrectPassword() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
