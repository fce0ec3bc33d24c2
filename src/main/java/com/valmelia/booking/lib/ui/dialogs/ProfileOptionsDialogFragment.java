/*
 * Shows profile options (edit, logout, close and delete account), each reporting a fixed code to a
 * listener set through newInstance. The listener is kept only in a field. Views are bound in
 * onCreateView, and the delete-account section is hidden unless the current user's profile is
 * private.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.LoginManager;

public class ProfileOptionsDialogFragment extends EchoTransparentFragment {

    public static String TAG = "options_dialog";

    public interface OnProfileOptionClickedListener {
        int CODE_EDIT_PROFILE = 0;
        int CODE_LOGOUT = 1;
        int CODE_CANCEL = 2;
        int CODE_DELETE_PROFILE = 3;

        @IntDef({CODE_EDIT_PROFILE, CODE_LOGOUT, CODE_CANCEL, CODE_DELETE_PROFILE})
        @interface Code {
        }

        void onProfileOptionClicked(@Code int option);
    }

    private OnProfileOptionClickedListener onProfileOptionClickedListener;

    /**
     * Read in injectViews, so it must be injected before onCreateView runs.
     */
    @Inject
    LoginManager loginManager;

    private void injectViews(View v) {
        View editProfileButton = v.findViewById(R.id.button_edit_profile);
        View logoutButton = v.findViewById(R.id.button_logout);
        View closeButton = v.findViewById(R.id.close_button);
        View deleteProfileButton = v.findViewById(R.id.button_delete_account);

        View deleteProfileContainer = v.findViewById(R.id.delete_account_container);


        // Edit, logout and close clicks go through singleAction, but the delete button uses a
        // plain click listener.
        RxView.clicks(editProfileButton).compose(singleAction()).subscribe(click -> onProfileOptionClickedListener.onProfileOptionClicked(OnProfileOptionClickedListener.CODE_EDIT_PROFILE));
        RxView.clicks(logoutButton).compose(singleAction()).subscribe(click -> onProfileOptionClickedListener.onProfileOptionClicked(OnProfileOptionClickedListener.CODE_LOGOUT));
        RxView.clicks(closeButton).compose(singleAction()).subscribe(click -> onProfileOptionClickedListener.onProfileOptionClicked(OnProfileOptionClickedListener.CODE_CANCEL));
        // Dereferences the current user and profile without null checks.
        boolean isPrivate = loginManager.getCurrentUser().getProfile().isPrivate();
        // Hides the whole container for non-private profiles; the delete button inside is still
        // wired.
        if (!isPrivate)
            deleteProfileContainer.setVisibility(View.GONE);
        deleteProfileButton.setOnClickListener(clicked -> onProfileOptionClickedListener.onProfileOptionClicked(OnProfileOptionClickedListener.CODE_DELETE_PROFILE));
    }

    public static ProfileOptionsDialogFragment newInstance(OnProfileOptionClickedListener listener) {
        ProfileOptionsDialogFragment fragment = new ProfileOptionsDialogFragment();
        fragment.setOnProfileOptionClickedListener(listener);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.v_profile_details_dialog, container, false);
        injectViews(v);
        return v;
    }

    public void setOnProfileOptionClickedListener(
            OnProfileOptionClickedListener onProfileOptionClickedListener) {
        this.onProfileOptionClickedListener = onProfileOptionClickedListener;
    }
}
