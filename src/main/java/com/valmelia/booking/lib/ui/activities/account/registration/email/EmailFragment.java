/*
 * Shows the email step of registration. It inflates the email layout, puts the email from showInfo
 * into the text field, and sends the typed address to EmailPresenter when the keyboard's Next
 * action fires or makeAction is called. EmailPresenter answers through the view state with
 * progress, inline or modal errors, or onEmailChecked. RegistrationInfoPresenter is bound next to
 * it under its own tag.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;
import com.valmelia.booking.lib.ui.activities.account.registration.RegistrationInfoPresenter;
import com.valmelia.booking.lib.utils.Utilities;

public class EmailFragment extends BaseRegistrationFragment implements EmailView {

    @InjectPresenter(tag = EmailPresenter.TAG, type = PresenterType.WEAK)
    EmailPresenter emailPresenter;
    /**
     * The tag is a literal here and must equal the binder's string, so both resolve to the same
     * stored presenter.
     */
    @InjectPresenter(tag = "RegistrationInfoPresent", type = PresenterType.WEAK)
    RegistrationInfoPresenter registrationInfoPresenter;

    private EditText editEmail;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editEmail = view.findViewById(R.id.edit_email);
        // Handles every editor action on the email field on the UI thread.
        editEmail.setOnEditorActionListener((v, actionId, event) -> {
            // Only Next starts the check; returning true for every action marks all of them as
            // consumed.
            if (actionId == EditorInfo.IME_ACTION_NEXT)
                makeAction();
            return true;
        });
        // Makes the keyboard show Next, which arrives in the listener above as IME_ACTION_NEXT.
        editEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public void showInfo(String accountNumber, String accountName, String contactName, String email, String phone) {
        // Does not call super.showInfo; only the email value is used and the other four arguments
        // are ignored.
        editEmail.setText(email);
        Utilities.placeCursorAtEnd(editEmail);
    }

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    @Override
    public void makeAction() {
        // Passes the raw text unchanged. EmailPresenter needs init and an account number before a
        // well-formed address can reach the server check.
        emailPresenter.onEmailInputted(editEmail.getText().toString());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the caller adds it.
        return inflater.inflate(R.layout.f_email, container, false);
    }

    @Override
    public void onEmailChecked(String email) {

    }

}
