/*
 * Registration step that asks for an account number. newInstance stores a prefilled number and a
 * top-margin flag as arguments, and onViewCreated applies them and wires the keyboard Next action
 * to makeAction. makeAction sends the field's text to the presenter for checking. Results come
 * back through the view methods: showInfo fills the field, while a successful check leaves this
 * fragment unchanged.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.accountnumbercheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;
import com.valmelia.booking.lib.utils.Utilities;

import org.jetbrains.annotations.NotNull;

public class AccountNumberFragment extends BaseRegistrationFragment implements AccountNumberCheckView {

    private static final String ARG_WITH_TOP_MARGIN = "with_top_margin";
    private static final String ARG_ACCOUNT_NUMBER = "account_number";

    private EditText editTextAccountNumber;
    private TextView textQuestion;

    /**
     * Arguments are required, because onViewCreated reads them without a null check, so the
     * fragment should be created through this method.
     */
    public static AccountNumberFragment newInstance(String accountNumber, boolean withTopMargin) {
        AccountNumberFragment f = new AccountNumberFragment();
        Bundle b = new Bundle();
        b.putString(ARG_ACCOUNT_NUMBER, accountNumber);
        b.putBoolean(ARG_WITH_TOP_MARGIN, withTopMargin);
        f.setArguments(b);
        return f;
    }

    @InjectPresenter(tag = AccountNumberCheckPresenter.TAG, type = PresenterType.WEAK)
    AccountNumberCheckPresenter accountNumberCheckPresenter;

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are set on every resume, not only on first display.
        editTextAccountNumber.requestFocus();
        Utilities.showKeyboard(requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_account_number, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textQuestion = view.findViewById(R.id.text_question);
        if (getArguments().getBoolean(ARG_WITH_TOP_MARGIN, false)) {
            // These new LayoutParams replace the ones from the layout file and keep only full
            // width, wrapped height and a top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // getDimension returns pixels as a float and the cast truncates it, so 24.75 becomes
            // 24.
            int margin = (int) getResources().getDimension(R.dimen.dimen_registration_input_top_margin);
            params.setMargins(0, margin, 0, 0);
            textQuestion.setLayoutParams(params);
        }

        editTextAccountNumber = view.findViewById(R.id.edit_account_number);
        editTextAccountNumber.setText(getArguments().getString(ARG_ACCOUNT_NUMBER));
        editTextAccountNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        Utilities.placeCursorAtEnd(editTextAccountNumber);

        editTextAccountNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                makeAction();
            }
            // Returning true consumes every editor action, including ones other than Next, which
            // then do nothing.
            return true;
        });
    }

    public String getAccountNumber() {
        // Returns null before the view exists, and after that the field's text, even when it is
        // empty.
        return editTextAccountNumber != null ? String.valueOf(editTextAccountNumber.getText()) : null;
    }

    @Override
    public void makeAction() {
        // Calls the presenter directly, so the number is checked even when the field is empty, and
        // the presenter then reports the validation error.
        accountNumberCheckPresenter.checkAccountNumber(editTextAccountNumber.getText().toString());
    }

    @Override
    public void onAccountNumberChecked(String accNumber, String accName) {
    }

    @Override
    public void showInfo(String accNumber, String accName, String contName, String email, String phone) {
        editTextAccountNumber.setText(accNumber);
    }
}
