/*
 * Shows the registration step where the user types a password and hands it to
 * PasswordSetPresenter. onViewCreated looks up the password field and its icon button and sets the
 * keyboard's action to Next. That action calls makeAction, which reads the field text and passes
 * it to the presenter. The presenter answers through the passwordSet callback.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.passwordset;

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
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoPresenter;
import com.valmelia.booking.lib.utils.Utilities;

public class PasswordSetFragment extends BaseRegistrationFragment implements PasswordSetView {
    public static final String BUSINESS = "business";

    /**
     * Package-private so the binder class in this package can assign it directly.
     */
    @InjectPresenter(type = PresenterType.WEAK, tag = PasswordSetPresenter.TAG)
    PasswordSetPresenter passwordSetPresenter;

    @InjectPresenter(type = PresenterType.WEAK, tag = "RegistrationInfoPresent")
    RegistrationInfoPresenter registrationInfoPresenter;

    private EditText editPassword;
    private ImageButton hidePasswordIcon;

    public static PasswordSetFragment newInstance() {
        return new PasswordSetFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hidePasswordIcon = view.findViewById(R.id.button_hide_password);
        editPassword = view.findViewById(R.id.edit_password);
        // The Next action is set here so the filter below sees IME_ACTION_NEXT when the user
        // submits from the keyboard.
        editPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        Utilities.setVisibilityToggle(editPassword, hidePasswordIcon);
        // Only Next editor actions reach makeAction; the filter drops every other action from the
        // field.
        RxTextView.editorActionEvents(editPassword)
                .filter(event1 -> event1.actionId() == EditorInfo.IME_ACTION_NEXT)
                .subscribe(event -> makeAction());
    }

    @Override
    public void makeAction() {
        // Sends the raw text, which may be empty, without trimming; any checks are left to the
        // presenter.
        passwordSetPresenter.setPassword(editPassword.getText().toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.f_password_set, container, false);
    }

    @Override
    public void passwordSet(String password) {
    }
}
