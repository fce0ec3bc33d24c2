/*
 * Reads the value typed into the confirmation-code field and uses it as the password to log a
 * private user in. onViewCreated hands the injected LoginManager, Configuration and SyncProcessor
 * to the presenter and gives it the e-mail from the arguments. It also wires the keyboard Done
 * action to makeAction, which sends the typed text to onPasswordDone. On success the presenter
 * calls openPickupScreen, which starts the home intent from NavigationManager.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;
import com.valmelia.booking.lib.utils.Utilities;

import org.jetbrains.annotations.NotNull;

public class PrivatePasswordConfirmFragment extends BaseRegistrationFragment implements PrivatePasswordConfirmView {

    private static final String ARG_EMAIL = "email";

    @Inject
    private Configuration configuration;

    @Inject
    private NavigationManager navigationManager;

    private EditText editPassword;
    private ImageButton buttonHidePassword;

    @InjectPresenter(tag = PrivatePasswordConfirmPresenter.TAG, type = PresenterType.WEAK)
    PrivatePasswordConfirmPresenter privatePasswordConfirmPresenter;

    @Inject
    private LoginManager loginManager;

    @Inject
    private SyncProcessor syncProcessor;

    public static PrivatePasswordConfirmFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        PrivatePasswordConfirmFragment fragment = new PrivatePasswordConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard are requested on every resume, after onViewCreated has set
        // editPassword.
        editPassword.requestFocus();
        Utilities.showKeyboard(requireActivity());
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init must run before any Done action, because onPasswordDone reads loginManager,
        // configuration and syncProcessor.
        privatePasswordConfirmPresenter.init(loginManager, configuration, syncProcessor);
        // getArguments is non-null only when the fragment was built through newInstance.
        privatePasswordConfirmPresenter.setEmail(getArguments().getString(ARG_EMAIL));

        editPassword = view.findViewById(R.id.edit_confirmation_code);

        buttonHidePassword = view.findViewById(R.id.button_hide_password);
        // Links the hide button to the field so it toggles whether the typed text is visible. In
        // the subscription below, only IME_ACTION_DONE events pass the filter; other editor
        // actions do not trigger makeAction.
        Utilities.setVisibilityToggle(editPassword, buttonHidePassword);

        // Register event on keyboard complete
        RxTextView.editorActionEvents(editPassword)
                .filter(event -> event.actionId() == EditorInfo.IME_ACTION_DONE)
                .subscribe(event -> makeAction());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_confirm_password_private, container, false);
    }

    @Override
    public void makeAction() {
        // Sends the field text exactly as typed, with no trimming, so an empty string is passed on
        // too.
        privatePasswordConfirmPresenter.onPasswordDone(editPassword.getText().toString());
    }

    @Override
    public void requestSmsPermission() {

    }

    @Override
    public void registerSmsReceiver() {

    }

    @Override
    public void unregisterSmsReceiver() {

    }

    /**
     * Called by the presenter with a code pulled from an SMS; it fills the field, and the user
     * still confirms with Done.
     */
    @Override
    public void setPassword(String password) {
        editPassword.setText(password);
    }

    @Override
    public void showKeyboard() {
    }

    @Override
    public void openPickupScreen() {
        // Builds the home intent with the hosting base activity as context and starts it.
        startActivity(navigationManager.getHomeIntent(getBaseActivity()));
    }
}
