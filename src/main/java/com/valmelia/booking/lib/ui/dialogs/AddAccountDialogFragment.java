/*
 * Shows an alert dialog with cancel, new account and login buttons, for a business or a private
 * profile chosen at creation. create stores that flag in the fragment arguments, and
 * onCreateDialog reads it back to pick the title and to pass it on to the registration or login
 * screen.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.activities.account.registration.TermsAndPrivacyActivity;

public class AddAccountDialogFragment extends DialogFragment {

    private static final String KEY_BUSINESS = "business";
    private static final String MODE = "mode";

    /**
     * The flag lives in the arguments bundle, so it is still there when the system recreates the
     * fragment; onCreateDialog expects arguments to be set, so build instances through this
     * method.
     */
    public static AddAccountDialogFragment create(boolean business) {
        AddAccountDialogFragment instance = new AddAccountDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_BUSINESS, business);
        instance.setArguments(args);
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean business = getArguments().getBoolean(KEY_BUSINESS);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.f_add_account, null);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button newAccount = (Button) view.findViewById(R.id.new_account);
        Button login = (Button) view.findViewById(R.id.login);

        cancel.setOnClickListener(v -> dismiss());
        // Starting the next screen leaves this dialog open; only the cancel button dismisses it.
        newAccount.setOnClickListener(v -> startActivity(TermsAndPrivacyActivity.intent(getContext(), business)));
        login.setOnClickListener(v -> startActivity(AuthActivity.intent(getContext(), false, business)));

        // The title is the profile string with " account" appended, for example the business
        // profile string followed by " account".
        b.setTitle((business ? getString(R.string.details_business_profile) : getString(R.string.details_private_profile)) + " account")
                .setView(view);

        return b.create();
    }

}
