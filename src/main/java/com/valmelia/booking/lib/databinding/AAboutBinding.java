/*
 * Holds typed, non-null references to the views of the a_about layout. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up seven required children by id and
 * throws if any is absent, so every returned binding has all its fields set. The constructor is
 * private and the fields are final, so a binding stays tied to the one tree bind was given.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;

public final class AAboutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout containerLinks;

    @NonNull
    public final FrameLayout dialogContainer;

    @NonNull
    public final TextView textDevelopedBy;

    @NonNull
    public final TextView textEmail;

    @NonNull
    public final TextView textInfo;

    @NonNull
    public final TextView textPhone;

    @NonNull
    public final EchoToolbar toolbar;

    private AAboutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout containerLinks,
            @NonNull FrameLayout dialogContainer, @NonNull TextView textDevelopedBy,
            @NonNull TextView textEmail, @NonNull TextView textInfo, @NonNull TextView textPhone,
            @NonNull EchoToolbar toolbar) {
        this.rootView = rootView;
        this.containerLinks = containerLinks;
        this.dialogContainer = dialogContainer;
        this.textDevelopedBy = textDevelopedBy;
        this.textEmail = textEmail;
        this.textInfo = textInfo;
        this.textPhone = textPhone;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated tree stays detached, and its root gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params that suit it. Attaching is
        // done by hand below, so with attachToParent false the tree is never added.
        View root = inflater.inflate(R.layout.a_about, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true requires a non-null parent, because addView is
            // called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AAboutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, and the first null result breaks out of the block.
        // For example, if container_links, dialog_container and text_developed_by are found but
        // text_email is not, id is left at R.id.text_email. Only that view is reported, even if
        // later ones are missing too.
        missingId: {
            id = R.id.container_links;
            LinearLayout containerLinks = ViewBindings.findChildViewById(rootView, id);
            if (containerLinks == null) {
                break missingId;
            }

            id = R.id.dialog_container;
            FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.text_developed_by;
            TextView textDevelopedBy = ViewBindings.findChildViewById(rootView, id);
            if (textDevelopedBy == null) {
                break missingId;
            }

            id = R.id.text_email;
            TextView textEmail = ViewBindings.findChildViewById(rootView, id);
            if (textEmail == null) {
                break missingId;
            }

            id = R.id.text_info;
            TextView textInfo = ViewBindings.findChildViewById(rootView, id);
            if (textInfo == null) {
                break missingId;
            }

            id = R.id.text_phone;
            TextView textPhone = ViewBindings.findChildViewById(rootView, id);
            if (textPhone == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. A root that is not a FrameLayout
            // fails here with a ClassCastException, not with the missing-view error.
            return new AAboutBinding((FrameLayout) rootView, containerLinks, dialogContainer,
                    textDevelopedBy, textEmail, textInfo, textPhone, toolbar);
        }
        // getResourceName turns the numeric id into package:type/entry form, so the message names
        // the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
