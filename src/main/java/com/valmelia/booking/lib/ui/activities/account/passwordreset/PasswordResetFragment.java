/*
 * Shows a password-reset form with an e-mail field and an account label, and forwards the button
 * tap to PasswordResetPresenter. The values put in by newInstance are read in onViewCreated and
 * handed to the presenter, which calls back updateView to fill the widgets. Focus and the keyboard
 * go to the e-mail field each time the fragment resumes.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthFragment;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.utils.Utilities;

import org.jetbrains.annotations.NotNull;

public class PasswordResetFragment extends BaseFragment implements PasswordResetView {
    /**
     * Bundle keys shared by newInstance and onViewCreated; the writer and the reader must use the
     * same names.
     */
    public static final String ARG_EMAIL = "email";
    public static final String ARG_ACCOUNT_NUMBER = "account_number";
    public static final String ARG_USER_TYPE = "user_type";
    /**
     * Filled through PasswordResetFragment$$PresentersBinder.bind and keyed by
     * PasswordResetPresenter.TAG.
     */
    @InjectPresenter(tag = PasswordResetPresenter.TAG, type = PresenterType.WEAK)
    PasswordResetPresenter passwordResetPresenter;
    Button buttonRecoverPassword;
    EditText editEmail;
    TextView textAccountNumber;

    /**
     * Puts all three values into the arguments bundle. onViewCreated reads them through
     * getArguments, so a fragment built without this factory has null arguments and throws there.
     */
    public static PasswordResetFragment newInstance(String email, String accountNumber, int userType) {
        PasswordResetFragment fragment = new PasswordResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_EMAIL, email);
        bundle.putString(ARG_ACCOUNT_NUMBER, accountNumber);
        bundle.putInt(ARG_USER_TYPE, userType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onViewCreated has already assigned editEmail by the time onResume runs, so the field is
        // non-null here.
        editEmail.requestFocus();
        Utilities.showKeyboard(requireActivity());
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonRecoverPassword = view.findViewById(R.id.button_reset_password);
        editEmail = view.findViewById(R.id.edit_email);
        textAccountNumber = view.findViewById(R.id.text_account_name);

        // The text is read at tap time inside resetPassword, not when the listener is set.
        buttonRecoverPassword.setOnClickListener(v -> resetPassword());

        // setData has to come before the presenter's onViewCreated below, because that call sends
        // the stored email and user type back through updateView.
        passwordResetPresenter.setData(getArguments().getString(ARG_EMAIL),
                getArguments().getString(ARG_ACCOUNT_NUMBER),
                getArguments().getInt(ARG_USER_TYPE));
        passwordResetPresenter.onViewCreated();
    }

    @Override
    public void updateView(String email, String accountNumber, int userType) {
        // The account label changes only for business users with a non-null value; otherwise it
        // keeps the text set by the layout.
        if(userType == AuthFragment.USER_BUSINESS && accountNumber != null) {
            textAccountNumber.setText(accountNumber);
        }
        editEmail.setText(email);
        Utilities.placeCursorAtEnd(editEmail);
    }

    private void resetPassword() {
        // Sends the raw text. The presenter checks the address and shows an error instead of
        // sending when the check fails.
        passwordResetPresenter.sendRecoveryButtonClicked(editEmail.getText().toString());
    }

    @Override
    public void showPasswordResetSuccess(int userType, String email) {

    }

    @Override
    public void showError(BookingException e) {
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void openLoginScreen(boolean businessAccount, String accountNumber, String email) {

    }

    @Override
    public void hideProgress() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.f_reset_password, container, false);
    }
}
