/*
 * Holds typed, non-null references to the four required views of the a_add_account layout, whose
 * top element must be a LinearLayout. inflate creates the tree and, if asked, adds it to a parent
 * before delegating to bind. bind finds each child by id and either builds the binding or throws
 * for the first id it cannot find. The public final fields are set once, in the private
 * constructor, and never change.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class AAddAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StateButton buttonExistingAccount;

    @NonNull
    public final StateButton buttonNewAccount;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final EchoToolbar toolbar;

    private AAddAccountBinding(@NonNull LinearLayout rootView,
            @NonNull StateButton buttonExistingAccount, @NonNull StateButton buttonNewAccount,
            @NonNull ImageButton closeButton, @NonNull EchoToolbar toolbar) {
        this.rootView = rootView;
        this.buttonExistingAccount = buttonExistingAccount;
        this.buttonNewAccount = buttonNewAccount;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root receives no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AAddAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only guides layout-param creation here. Attaching is left to the explicit addView
        // below.
        View root = inflater.inflate(R.layout.a_add_account, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails on this call, so callers must supply
            // a parent in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AAddAccountBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves it naming the view that was not
        // found.
        missingId: {
            id = R.id.button_existing_account;
            StateButton buttonExistingAccount = ViewBindings.findChildViewById(rootView, id);
            if (buttonExistingAccount == null) {
                break missingId;
            }

            id = R.id.button_new_account;
            StateButton buttonNewAccount = ViewBindings.findChildViewById(rootView, id);
            if (buttonNewAccount == null) {
                break missingId;
            }

            id = R.id.close_button;
            // This is the only lookup typed as a plain ImageButton. A view with close_button of
            // another type fails when assigned, with a ClassCastException.
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all four views were found. The cast requires the root passed to
            // bind to be a LinearLayout.
            return new AAddAccountBinding((LinearLayout) rootView, buttonExistingAccount, buttonNewAccount, closeButton, toolbar);
        }
        // Builds the message from the resource name of the first missing id, so a missing
        // close_button is reported by name, not by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
