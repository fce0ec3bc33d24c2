/*
 * The sign-in form for one account type. It reads its type and prefill values from its arguments.
 * It forwards the form's input to AuthPresenter and shows what the presenter reports back through
 * AuthView. On each view creation it binds the layout, hands the injected services to the
 * presenter and sets the user type. Only after that are clicks able to start a login or a password
 * reminder. The presenter then drives progress, field errors, dialogs and the final move to the
 * home screen.
 */
package com.valmelia.booking.lib.ui.activities.account.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.databinding.FAuthBinding;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetActivity;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.PrivatePasswordResetActivity;
import com.valmelia.booking.lib.ui.activities.account.registration.crypto.CryptoUseCase;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.view.ButtonItem;
import com.valmelia.booking.lib.ui.view.ProgressButton;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.ui.DialogStackShower;

/**
 * Sign-in form of one account type (a page of AuthActivity): account number (business only),
 * e-mail and password.
 */
public class AuthFragment extends BaseFragment implements AuthView {

    /** The profile codes of Profile.BUSINESS and Profile.PRIVATE. */
    public static final int USER_BUSINESS = 3;
    public static final int USER_PERSONAL = 2;

    private static final String ARG_USER_TYPE = "user_type";
    private static final String ARG_ACCOUNT_NUMBER = "account_number";
    private static final String ARG_EMAIL = "email";
    /**
     * Action code for the resend button in the account-not-activated dialog, matched in its
     * listener.
     */
    private static final int BUTTON_RESEND = 1;

    /**
     * Moxy fills this through AuthFragment$$PresentersBinder, so it must be bound before
     * onViewCreated uses it.
     */
    @InjectPresenter
    AuthPresenter authPresenter;

    /**
     * Guice fills these fields. They are handed to the presenter in init, because the presenter is
     * built with no arguments.
     */
    @Inject
    private LoginManager loginManager;
    @Inject
    private SyncProcessor syncProcessor;
    @Inject
    private SyncProcessor.SyncNotificator notificator;
    @Inject
    private WsClient wsClient;
    @Inject
    private Configuration configuration;
    @Inject
    private CryptoUseCase cryptoUseCase;
    @Inject
    private DialogStackShower dialogStackShower;
    @Inject
    private NavigationManager navigationManager;

    /**
     * Set in onViewCreated. View callbacks from the presenter use it, so they must not arrive
     * before the view exists.
     */
    private FAuthBinding binding;
    private int userType;

    /**
     * Values go into the arguments Bundle so they survive when the fragment is recreated; a null
     * account number or e-mail is stored as null.
     */
    public static AuthFragment newInstance(int userType, String accountNumber, String email) {
        Bundle args = new Bundle();
        args.putInt(ARG_USER_TYPE, userType);
        args.putString(ARG_ACCOUNT_NUMBER, accountNumber);
        args.putString(ARG_EMAIL, email);
        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; the binding is made from this view in onViewCreated.
        return inflater.inflate(R.layout.f_auth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FAuthBinding.bind(view);
        // A missing argument falls back to the personal form.
        userType = requireArguments().getInt(ARG_USER_TYPE, USER_PERSONAL);

        // Runs on every view creation, so a recreated view hands its collaborators over again
        // before any click can reach the presenter.
        authPresenter.init(loginManager, syncProcessor, notificator, wsClient, configuration, cryptoUseCase, dialogStackShower);
        authPresenter.setUserType(userType);

        // Fills from the arguments only on first creation. On recreation the EditTexts restore
        // what the user typed, and refilling would overwrite it.
        if (savedInstanceState == null) {
            binding.etAccountNo.setText(requireArguments().getString(ARG_ACCOUNT_NUMBER));
            binding.etEmail.setText(requireArguments().getString(ARG_EMAIL));
        }
        // Reads the fields when clicked and passes the account number even for the personal form,
        // where it may be empty.
        binding.loginButton.setOnClickListener(v -> authPresenter.login(userType, text(binding.etEmail),
                text(binding.etPassword), text(binding.etAccountNo)));
        binding.tvRemember.setOnClickListener(v -> authPresenter.onRemindPasswordClicked(text(binding.etEmail)));
    }

    private static String text(EditText editText) {
        return editText.getText().toString();
    }

    @Override
    public void loginSuccess() {
        // NEW_TASK with CLEAR_TASK replaces the whole task with the home screen, so Back cannot
        // return to sign-in; finish also ends this activity.
        startActivity(navigationManager.getHomeIntent(requireActivity())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        requireActivity().finish();
    }

    @Override
    public void showDialog(Fragment fragment) {
        getBaseActivity().showDialog(fragment);
    }

    @Override
    public void hideKeyboard() {
        Utilities.hideKeyboard(requireActivity());
    }

    @Override
    public void setAccountNumberVisible(boolean visible) {
        // til2 wraps the account number field; its divider is hidden with it so no stray line is
        // left.
        binding.til2.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.dividerAccountNumber.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openPrivatePasswordReset(String email) {
        startActivity(PrivatePasswordResetActivity.intent(requireContext(), email));
    }

    @Override
    public void openBusinessPasswordReset(String email) {
        // The business reset carries the account number as typed at that moment.
        startActivity(PasswordResetActivity.intent(requireContext(), email, text(binding.etAccountNo)));
    }

    @Override
    public void showModalError(BookingException bookingException) {
        showDialog(FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setException(bookingException)
                .setTitle(getString(R.string.title_login_screen)), null));
    }

    @Override
    public void showAccountNotActivatedError(BookingException bookingException) {
        // Offers to send the activation link again for the typed business credentials.
        FullScreenDialogFragment dialog = FullScreenDialogFragment.newInstance(DialogOptions.create()
                .setException(bookingException)
                .setTitle(getString(R.string.title_login_screen))
                .addButton(new ButtonItem(getString(R.string.resend), BUTTON_RESEND)), null);
        // Closes the dialog first, then resends with the text in the fields at click time, so any
        // edits made after the error count.
        dialog.setDialogListener(code -> {
            if (code == BUTTON_RESEND) {
                dialog.closeDialog();
                authPresenter.onResendClick(text(binding.etAccountNo), text(binding.etEmail), text(binding.etPassword));
            }
        });
        showDialog(dialog);
    }

    @Override
    public void showNumberError(boolean error) {
        // Passing null clears an earlier error from the field.
        binding.til2.setError(error ? getString(R.string.error_p_ac_number) : null);
    }

    @Override
    public void showEmailError(boolean error) {
        binding.til3.setError(error ? getString(R.string.error_p_email) : null);
    }

    @Override
    public void showPasswordError(boolean error) {
        binding.til6.setError(error ? getString(R.string.error_p_password) : null);
    }

    @Override
    public void showError(BookingException e) {
        // The information views are found by id under the root, not through the binding.
        View root = binding.getRoot();
        TextView information = root.findViewById(R.id.information);
        information.setText(new ExceptionRenderer().getUiMessage(e));
        // Animates the information container open to show the message.
        AnimationUtilitiesKt.expand(root.findViewById(R.id.information_container));
    }

    @Override
    public void showProgress() {
        // Switches the login button to its processing state; hideProgress puts it back to normal.
        binding.loginButton.setState(ProgressButton.STATE_PROCESSING);
    }

    @Override
    public void hideProgress() {
        binding.loginButton.setState(ProgressButton.STATE_NORMAL);
    }
}
