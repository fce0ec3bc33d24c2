/*
 * Holds typed, non-null references to the three required views of the a_address_correction layout,
 * whose top element must be a LinearLayout. inflate builds the tree, optionally attaches it, and
 * hands it to bind. bind finds action_save, edit_address and toolbar by id, in that order, and
 * throws for the first one missing, so a returned binding always has all three set.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class AAddressCorrectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StateButton actionSave;

    @NonNull
    public final EditText editAddress;

    @NonNull
    public final EchoToolbar toolbar;

    private AAddressCorrectionBinding(@NonNull LinearLayout rootView,
            @NonNull StateButton actionSave, @NonNull EditText editAddress,
            @NonNull EchoToolbar toolbar) {
        this.rootView = rootView;
        this.actionSave = actionSave;
        this.editAddress = editAddress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AAddressCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AAddressCorrectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params of the root. Attaching, if wanted, happens in the
        // next step.
        View root = inflater.inflate(R.layout.a_address_correction, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AAddressCorrectionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break out of this block leaves id pointing at the
        // view that could not be found.
        missingId: {
            id = R.id.action_save;
            StateButton actionSave = ViewBindings.findChildViewById(rootView, id);
            if (actionSave == null) {
                break missingId;
            }

            id = R.id.edit_address;
            EditText editAddress = ViewBindings.findChildViewById(rootView, id);
            if (editAddress == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast requires the view passed to
            // bind to be a LinearLayout.
            return new AAddressCorrectionBinding((LinearLayout) rootView, actionSave, editAddress,
                    toolbar);
        }
        // Resolves the failing id to its resource name, so a missing edit_address is reported by
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
