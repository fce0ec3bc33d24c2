/*
 * Screen for asking for a password reset by SMS. It shows an email field and hands the typed text
 * to RemindPasswordViaSmsPresenter when the keyboard's Done action fires. The presenter must
 * already be bound when onViewCreated runs, because the injected WsClient is passed to it there
 * through init. After that, the presenter's view-state calls such as showEmail come back to this
 * fragment.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;
import com.valmelia.booking.lib.utils.Utilities;

import rx.functions.Action1;
import rx.functions.Func1;

public class PrivatePasswordResetFragment extends BaseRegistrationFragment implements RemindPasswordViaSmsView {

    @Inject
    WsClient wsClient;

    @InjectPresenter(type = PresenterType.WEAK, tag = RemindPasswordViaSmsPresenter.TAG)
    RemindPasswordViaSmsPresenter remindPasswordViaSmsPresenter;

    private EditText editEmail;

    private static final String ARG_EMAIL = "email";

    /**
     * Builds the fragment with the given email stored in its arguments under ARG_EMAIL; a null
     * email is stored as is.
     */
    public static PrivatePasswordResetFragment newInstance(String email){
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL,email);
        PrivatePasswordResetFragment fragment = new PrivatePasswordResetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_reset_password_private, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // editEmail is assigned in onViewCreated, which runs before onResume, so it is set by the
        // time focus is requested here.
        editEmail.requestFocus();
        Utilities.showKeyboard(requireActivity());
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has to run before any Done action, since the presenter's remindPassword calls
        // wsClient directly.
        remindPasswordViaSmsPresenter.init(wsClient);
        editEmail=(EditText)view.findViewById(R.id.edit_email);
        Utilities.placeCursorAtEnd(editEmail);
        // Only IME_ACTION_DONE events pass the filter; each one calls makeAction, which sends the
        // field's current text to the presenter.
        RxTextView.editorActionEvents(editEmail)
                .filter(new Func1<TextViewEditorActionEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewEditorActionEvent event) {
                        return event.actionId() == EditorInfo.IME_ACTION_DONE;
                    }
                })
                .subscribe(new Action1<TextViewEditorActionEvent>() {
                    @Override
                    public void call(TextViewEditorActionEvent event) {
                        makeAction();
                    }
                });
    }

    @Override
    public void showEmail(String email) {
        // Reached through the presenter's view state, including when stored commands are replayed
        // to a re-attached view, so the field is refilled with the last email.
        editEmail.setText(email);
        Utilities.placeCursorAtEnd(editEmail);
    }

    @Override
    public void makeAction() {
        // The raw text is sent without trimming; validity is checked in the presenter by
        // BookingBusinessLogic.isEmailValid.
        remindPasswordViaSmsPresenter.onEmailDone(editEmail.getText().toString());
    }

    @Override
    public void showKeyboard() {

    }

    @Override
    public void remindSuccessful() {

    }
}
