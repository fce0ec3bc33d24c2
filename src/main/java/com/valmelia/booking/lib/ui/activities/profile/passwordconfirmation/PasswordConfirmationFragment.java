/*
 * Builds the password entry form and forwards its input to PasswordConfirmationPresenter, while a
 * PasswordResetPresenter receives the reset data. onCreate hands the injected LoginManager and
 * WsClient to both presenters, and onCreateView wires the views to presenter calls. The presenter
 * answers through the view methods here: warnings expand an inline message, errors and success
 * pass to the hosting PasswordConfirmationActivity, and reset requests start one of two reset
 * activities.
 */
package com.valmelia.booking.lib.ui.activities.profile.passwordconfirmation;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthFragment;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetConfirmActivity;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetPresenter;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.PasswordResetView;
import com.valmelia.booking.lib.ui.activities.account.passwordreset.PrivatePasswordResetActivity;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import rx.Observable;

public class PasswordConfirmationFragment extends BaseFragment implements PasswordConfirmationView, PasswordResetView {

    /**
     * Moxy fills this through the presenters binder, which assigns it directly, so it must stay
     * package-private.
     */
    @InjectPresenter(tag = PasswordConfirmationPresenter.TAG, type = PresenterType.WEAK)
    PasswordConfirmationPresenter presenter;

    @InjectPresenter(tag = "PasswordResetPresenter", type = PresenterType.WEAK)
    PasswordResetPresenter passwordResetPresenter;

    @Inject
    LoginManager loginManager;

    @Inject
    WsClient wsClient;

    private View doneView;
    private EditText passwordEditText;
    private ImageButton passwordVisibilityToggle;
    private View resetPasswordView;
    private ViewGroup informationContainer;
    private TextView informationView;


    /**
     * Every lookup here runs on the freshly inflated root, and each call to onCreateView creates a
     * new set of subscriptions.
     */
    private void injectViews(View root) {
        passwordEditText = root.findViewById(R.id.password);
        // Text class with password variation and no suggestions, so the keyboard offers no
        // suggestions. Masking comes from the transformation method on the next line.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordVisibilityToggle = root.findViewById(R.id.button_hide_password);
        resetPasswordView = root.findViewById(R.id.action_reset_password);
        doneView = root.findViewById(R.id.action_done);
        informationContainer = root.findViewById(R.id.information_container);
        informationView = root.findViewById(R.id.information);

        // Tapping the done view and pressing the keyboard's Done action both submit; other editor
        // actions are filtered out. The text is read when the event fires, so the presenter gets
        // the field's current contents.
        Observable.merge(RxView.clicks(doneView),
                RxTextView.editorActionEvents(passwordEditText).filter(event -> event.actionId() == EditorInfo.IME_ACTION_DONE))
                .compose(Transformers.applySingleClick())
                .subscribe(o -> presenter.onPasswordInputCompleted(passwordEditText.getText().toString()));

        RxView.clicks(resetPasswordView)
                .compose(Transformers.applySingleClick())
                .subscribe(v -> presenter.onResetPasswordClicked());

        Utilities.setVisibilityToggle(passwordEditText, passwordVisibilityToggle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters are used right after super.onCreate, so they must be bound by then. init
        // runs again whenever the fragment is recreated, which hands the presenters the fragment's
        // current LoginManager and WsClient.
        presenter.init(loginManager, wsClient);
        passwordResetPresenter.init(wsClient);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_password_confirmation, container, false);
        injectViews(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focuses the password field once the view exists, so typing can start without a tap.
        passwordEditText.requestFocus();
    }

    @Override
    public void openPasswordResetConfirm(String email, String accountNumber) {
        // Stores the email, the account number and the business account type on the presenter kept
        // under the "PasswordResetPresenter" tag before the confirm screen starts.
        passwordResetPresenter.setData(email, accountNumber, AuthFragment.USER_BUSINESS);
        startActivity(PasswordResetConfirmActivity.intent(getContext()));
    }

    @Override
    public void openPrivatePasswordReset(String email) {
        startActivity(PrivatePasswordResetActivity.intent(getContext(), email));
    }

    @Override
    public void showProgress() {
        showDialog(ProgressDialogFragment.createProgressDialog());
    }

    @Override
    public void showError(BookingException e) {
        // getActivity is null when the fragment is detached, and then the error is dropped.
        // Otherwise the host must be a PasswordConfirmationActivity for the cast to succeed.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((PasswordConfirmationActivity) activity).showError(e);
        }
    }

    @Override
    public void showWarning(String message) {
        // Replaces any earlier warning text before the container is expanded, so repeated warnings
        // show only the latest message.
        informationView.setText(message);
        AnimationUtilitiesKt.expand(informationContainer);
    }

    @Override
    public void hideProgress() {
        dismissDialog(ProgressDialogFragment.class);
    }

    public static PasswordConfirmationFragment newInstance() {
        return new PasswordConfirmationFragment();
    }

    /**
     * Forwards to the host activity, which sets RESULT_OK and finishes.
     */
    @Override
    public void onCorrectPassword() {
        ((PasswordConfirmationActivity) getActivity()).onCorrectPassword();
    }

    @Override
    public void openLoginScreen(boolean alreadyAuthorized, String email, String password) {

    }

    @Override
    public void showPasswordResetSuccess(int titleResId, String message) {
        // Not used by this screen
    }

    @Override
    public void updateView(String email, String password, int accountType) {
        // Not used by this screen
    }


}
