/*
 * Hosts BusinessPasswordResetFragment, which takes the new password, and shows errors as a
 * full-screen dialog fragment placed over the content area. intent() puts the confirmation code,
 * account number and login into the launch Intent, and onCreate copies them into the fragment's
 * arguments. A back press closes that dialog while it is shown; otherwise the activity handles
 * back first and then tells the fragment.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.ui.AccessibleForAnonymous;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.Utilities;

public class BusinessPasswordResetActivity extends BaseActivity implements AccessibleForAnonymous, BusinessPasswordResetView {

    /**
     * Tag shared by showSolidWarning, which adds the dialog, and onBackPressed, which looks it up.
     */
    public static final String TAG_DIALOG = "dialog_";
    private static final String TAG_FRAGMENT = BusinessPasswordResetFragment.class.getName();
    private BusinessPasswordResetFragment fragment;

    /**
     * Uses the same WEAK type and tag as the fragment's presenter field.
     */
    @InjectPresenter(type = PresenterType.WEAK, tag = "BusinessPasswordResetPresenter")
    BusinessPasswordResetPresenter presenter;

    /**
     * The three extra keys must match the ones onCreate reads back.
     */
    public static Intent intent(Context context, String confirmationCode, String accountNumber, String login) {
        return new Intent(context, BusinessPasswordResetActivity.class)
                .putExtra("confirmationCode", confirmationCode)
                .putExtra("accountNumber", accountNumber)
                .putExtra("login", login);
    }

    private void showSolidWarning(final Fragment fragment) {
        // The fragment is shown in android.R.id.content, above the activity's own layout. The
        // transaction goes on the back stack under the fragment's class name.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, TAG_DIALOG)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.pswd_new);
    }

    @Override
    public void onBackPressed() {
        // The cast assumes whatever sits under TAG_DIALOG is a FullScreenDialogFragment, which
        // holds for showError, the one caller shown.
        FullScreenDialogFragment dialog = (FullScreenDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG);
        if (dialog != null) {
            // While the dialog is up, back only closes it and the reset fragment is not told.
            dialog.closeDialog();
        } else {
            super.onBackPressed();
            // Runs after the default back handling, which may pop the back stack or finish the
            // activity. Only then does the fragment's presenter hear of the back press.
            if (fragment != null) {
                fragment.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_business_password_reset);

        if (savedInstanceState == null) {
            fragment = BusinessPasswordResetFragment.newInstance(new ParametersBuilder()
                    .put("accountNumber", getIntent().getStringExtra("accountNumber"))
                    .put("login", getIntent().getStringExtra("login"))
                    .put("confirmationCode", getIntent().getStringExtra("confirmationCode"))
                    .build());
            // commitNow attaches the fragment synchronously, before injectViews runs.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, TAG_FRAGMENT)
                    .commitNow();
        } else {
            // After recreation the fragment manager has restored the fragment, so only the
            // reference is recovered by tag.
            fragment = (BusinessPasswordResetFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        }

        injectViews();
    }

    @Override
    public void openAccountChoosingScreen(String login, String accountNumber, boolean isActive) {

    }

    @Override
    public void openBusinessAccountChoosingScreen(String login, String password, String singleAccount, String singleProfile) {
    }

    @Override
    public void openEditProfileScreen() {
    }

    @Override
    public void openHamburgerMenu() {
    }

    @Override
    public void openLoginScreen(boolean showMessage, String errorCode, String errorMessage) {

    }

    @Override
    public void openPasswordScreen() {
    }

    @Override
    public void openPickupScreen() {
    }

    @Override
    public void openPrivateAccountChoosingScreen(String login, String password) {
    }

    @Override
    public void showError(BookingException exception) {
        // The keyboard is hidden before the dialog covers the password field.
        Utilities.hideKeyboard(this);

        showSolidWarning(FullScreenDialogFragment.newInstance(
                DialogOptions.create()
                        .setException(exception)
                        .setTitle(getString(R.string.pswd_new)),
                null));
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void hideKeyboard() {

    }
}
