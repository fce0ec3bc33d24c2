/*
 * Shows the new-password form and passes the typed password to NewPasswordPresenter. injectViews
 * wires the input: the eye button toggles masking, and a Save tap or a Done key on non-blank text
 * submits. Save is enabled only while the text is non-blank. The presenter answers through the
 * NewPasswordView callbacks, which fill an expanding message panel, show or dismiss a progress
 * dialog, or on success pass control to the hosting NewPasswordActivity.
 */
package com.valmelia.booking.lib.ui.activities.profile.newpassword;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

public class NewPasswordFragment extends BaseFragment implements NewPasswordView {

    /**
     * Field-injected, then handed to the presenter in onCreate.
     */
    @Inject
    LoginManager loginManager;

    private EditText passwordEditText;
    private ImageButton passwordVisibilityToggle;
    private View actionSave;

    @InjectPresenter
    NewPasswordPresenter presenter;

    private ViewGroup informationContainer;
    private TextView informationView;

    private void injectViews(View view) {
        passwordEditText = (EditText) view.findViewById(R.id.password);
        passwordEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // This explicit transformation method is what togglePasswordVisibility tests, so the first
        // tap on the eye button unmasks the text.
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordVisibilityToggle = (ImageButton) view.findViewById(R.id.button_hide_password);

        actionSave = view.findViewById(R.id.action_save);

        informationContainer = (ViewGroup) view.findViewById(R.id.information_container);
        informationView = (TextView) view.findViewById(R.id.information);

        RxView.clicks(passwordVisibilityToggle)
                .subscribe(unit -> togglePasswordVisibility(passwordEditText, passwordVisibilityToggle));

        // Both triggers feed one submit path. A Done key counts only for non-blank text, to match
        // Save's enabled state. The text is read when the event arrives, so the current input is
        // what gets submitted.
        Observable.merge(
                RxView.clicks(actionSave),
                RxTextView.editorActionEvents(passwordEditText)
                        .filter(textViewEditorActionEvent -> textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_DONE
                                && StringUtils.isNotBlank(passwordEditText.getText()))
        )
                .compose(Transformers.applySingleClick())
                .subscribe(event -> presenter.onPasswordInputCompleted(passwordEditText.getText().toString()));

        // Each text change recomputes the flag, so clearing the field or typing only spaces
        // disables Save again.
        RxTextView.afterTextChangeEvents(passwordEditText)
                .map(event -> StringUtils.isNotBlank(event.editable()))
                .subscribe(enabled -> actionSave.setEnabled(enabled));
    }

    private void togglePasswordVisibility(EditText passwordEditText, ImageButton passwordVisibilityToggle) {
        // isVisible is true while a transformation is set, which means the text is masked. For
        // example, if the text is masked, the method is cleared, the text shows, and the button
        // becomes activated; the next tap reverses this.
        final boolean isVisible = passwordEditText.getTransformationMethod() != null;
        passwordEditText.setTransformationMethod(isVisible ? null : PasswordTransformationMethod.getInstance());
        Utilities.placeCursorAtEnd(passwordEditText);
        passwordVisibilityToggle.setActivated(isVisible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView wires the input, so loginManager is set before
        // onPasswordInputCompleted can use it.
        presenter.init(loginManager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_new_password, container, false);

        injectViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passwordEditText.requestFocus();
    }

    /**
     * All three error callbacks share the same panel: each replaces its text and expands it.
     */
    @Override
    public void showError(BookingException exception) {
        informationView.setText(new ExceptionRenderer().getUiMessage(exception));
        AnimationUtilitiesKt.expand(informationContainer);
    }

    @Override
    public void showPasswordLengthError() {
        informationView.setText(R.string.password_wrong_format_error);
        AnimationUtilitiesKt.expand(informationContainer);
    }

    @Override
    public void showPasswordTheSameError() {
        informationView.setText(R.string.password_the_same_error);
        AnimationUtilitiesKt.expand(informationContainer);
    }

    public static NewPasswordFragment newInstance() {
        return new NewPasswordFragment();
    }

    /**
     * Casts the host, so this fragment must sit inside NewPasswordActivity or a ClassCastException
     * follows.
     */
    @Override
    public void onPasswordChanged() {
        ((NewPasswordActivity) getActivity()).onPasswordChanged();
    }

    @Override
    public void showProgress() {
        showDialog(ProgressDialogFragment.createProgressDialog());
    }

    @Override
    public void hideProgress() {
        // Dismisses by dialog class, so it does not need a reference to the dialog shown by
        // showProgress.
        dismissDialog(ProgressDialogFragment.class);
    }

}
