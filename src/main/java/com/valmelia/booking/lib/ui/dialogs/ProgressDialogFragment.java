/*
 * Builds a progress dialog that cannot be cancelled, showing a message from the arguments or the
 * R.string.please_wait text by default.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valmelia.booking.lib.R;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment createProgressDialog() {
        return createProgressDialog(null);
    }

    private static final String ARG_MESSAGE = "arg_message";

    /**
     * Fragments need a public no-argument constructor so they can be recreated; callers use
     * createProgressDialog.
     */
    @Deprecated public ProgressDialogFragment() {}

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Bundle.getString returns the default when the key is missing or holds null, so
        // createProgressDialog(null) shows the please-wait text.
        String msg = getArguments().getString(ARG_MESSAGE, getString(R.string.please_wait));
        progressDialog.setMessage(msg);
        // Back presses and outside touches cannot dismiss the dialog; the fragment itself is also
        // made non-cancelable in createProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static ProgressDialogFragment createProgressDialog(String message) {
        ProgressDialogFragment Dialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        Dialog.setArguments(bundle);
        Dialog.setCancelable(false);
        return Dialog;
    }
}
