/*
 * Shows the confirmation-code field with a show/hide toggle wired by Utilities. It hands the typed
 * text to the activity's RegistrationPresenter either when the keyboard's Done action fires or
 * when the activity's Next button calls makeAction on the current page.
 */
package com.valmelia.booking.lib.ui.activities.account.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.utils.Utilities;

/**
 * Last step of a personal registration: the code texted to the new user's mobile.
 */
public class ConfirmationCodeFragment extends BaseRegistrationFragment {

    private EditText editCode;

    public static ConfirmationCodeFragment newInstance() {
        return new ConfirmationCodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_confirmation_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editCode = view.findViewById(R.id.edit_confirmation_code);
        Utilities.setVisibilityToggle(editCode, view.findViewById(R.id.button_hide_password));
        editCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The listener returns true for every action id, so the editor never falls back to its
        // default handling, and only Done submits the code.
        editCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                makeAction();
            }
            return true;
        });
    }

    /**
     * Reached from RegistrationActivity's Next button through the pager's current fragment.
     * requireActivity throws if the fragment is detached, and the cast assumes the host is
     * RegistrationActivity. A blank code is not rejected here but by onCodeEntered, which shows
     * the incorrect-code error.
     */
    @Override
    public void makeAction() {
        ((RegistrationActivity) requireActivity()).registrationPresenter.onCodeEntered(editCode.getText().toString());
    }
}
