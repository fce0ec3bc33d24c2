/*
 * Hosts the profile screen. onCreate puts a single ProfileFragment into R.id.container, or finds
 * the restored one by its class-name tag, and the activity then hosts dialogs for it. Dialogs go
 * either over the whole content area through showSolidDialog, which first removes any dialog under
 * the shared options tag, or into R.id.dialog_container through showFragment. Both name their
 * back-stack entry after the fragment's class so removeDialog can pop it. Back presses go to the
 * fragment first, and logout replaces this screen with the welcome screen.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.ui.activities.splash.WelcomeActivity;
import com.valmelia.booking.lib.ui.base.FullScreenBaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.ProfileOptionsDialogFragment;
import com.valmelia.booking.lib.ui.view.ButtonItem;
import com.valmelia.booking.lib.utils.StringUtilities;

public class ProfileActivity extends FullScreenBaseActivity implements OnBackgroundColorSetListener {

    private static final String EXTRA_OPEN_PASSWORD_CONFIRM = "openPasswordConfirm";
    private static final String EXTRA_INVALID_CARD_ID = "invalidCardId";

    /**
     * Every fragment added by showFragment gets this tag, so several stacked ones share it.
     */
    public static final String TAG_DIALOG = "dialog_";

    private ProfileFragment fragment;

    public static Intent intent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    /**
     * Each factory sets at most one extra; onCreate reads a missing flag as false and a missing
     * card id as null.
     */
    public static Intent intent(Context context, String invalidCardId) {
        return new Intent(context, ProfileActivity.class).putExtra(EXTRA_INVALID_CARD_ID, invalidCardId);
    }

    public static Intent intent(Context context, boolean isOpenPasswordConfirm) {
        return new Intent(context, ProfileActivity.class).putExtra(EXTRA_OPEN_PASSWORD_CONFIRM, isOpenPasswordConfirm);
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        toolbar.setTitle(R.string.profile);

        super.injectViews();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; true from it means it handled the press and the
        // activity stays open.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_profile);

        injectViews();

        // Only a fresh start adds the fragment; after recreation the fragment manager has already
        // restored it, so adding again would stack a duplicate. commitNow attaches it before
        // onCreate returns.
        if (savedInstanceState == null) {
            fragment = ProfileFragment.newInstance(getIntent().getBooleanExtra(EXTRA_OPEN_PASSWORD_CONFIRM, false),
                    getIntent().getStringExtra(EXTRA_INVALID_CARD_ID));

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment, ProfileFragment.class.getName())
                    .commitNow();
        } else {
            fragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName());
        }
    }

    public void onLogout() {
        startActivity(WelcomeActivity.intent(this));
        setResult(RESULT_OK);
        finish();
    }

    public void removeDialog(Fragment dialog) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction().remove(dialog).commit();
        // Popping by class name, inclusively, drops the back-stack entry that showSolidDialog or
        // showFragment recorded under that same name.
        fragmentManager.popBackStack(dialog.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void showSolidDialog(Fragment dialog) {
        // The options tag is used whatever dialog is passed, so checkOpenedDialog keeps at most
        // one such dialog on screen.
        String tag = ProfileOptionsDialogFragment.TAG;

        checkOpenedDialog(tag);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, dialog, tag)
                .addToBackStack(dialog.getClass().getName())
                .commit();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.dialog_container, fragment, TAG_DIALOG)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    @Override
    protected boolean isShouldStartTransactionTimer() {
        ApplicationLog.i(StringUtilities.tag(this.getClass()), "profile in background");
        return false;
    }

    private void checkOpenedDialog(String tag) {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            removeDialog(dialog);
        }
    }

    public void showError(BookingException e) {
        showFragment(FullScreenDialogFragment.newInstance(DialogOptions.create().setException(e)
                .setTitle(getString(R.string.payment_failed)), null));
    }

    public void showDeleteProfileDialog(String message) {
        showSolidDialog(FullScreenDialogFragment.newInstance(DialogOptions.create()
                        .setTitle(getString(R.string.delete_profile))
                        .setMessage(message)
                        .addButton(new ButtonItem(getString(R.string.ok), 1)),
                code -> {
                    // Only the single OK button, created with code 1, starts deletion; any other
                    // code does nothing here.
                    if (code == 1) {
                        fragment.deleteAccountClicked();
                    }
                }));
    }

    @Override
    protected void setupStatusBar() {
        Window window = getWindow();

        // The light status bar flag makes the icons dark. Clearing the translucent and fullscreen
        // flags lets the solid color set below take effect.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
    }

    @Override
    public void onBackgroundColorSet(int color) {
        toolbar.setBackgroundColor(color);
    }
}
