/*
 * Holds typed, non-null references to the twelve required views of the a_account_activation
 * layout, whose top element must be a RelativeLayout. inflate builds the tree, optionally adds it
 * to a parent, and always ends in bind. bind resolves each child by id in a fixed order and either
 * constructs the binding or throws for the first id it cannot find. Callers then use getRoot for
 * the tree's top and the public final fields for its parts. Those fields are assigned once, in the
 * private constructor.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class AAccountActivationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout accountTypesButtonsContainer;

    @NonNull
    public final StateButton actionNo;

    @NonNull
    public final StateButton actionYes;

    @NonNull
    public final StateButton buttonAccountBusiness;

    @NonNull
    public final StateButton buttonAccountPersonal;

    @NonNull
    public final StateButton buttonContinue;

    @NonNull
    public final StateButton buttonResend;

    @NonNull
    public final LinearLayout linkOptionsContainer;

    @NonNull
    public final LinearLayout reLoginOptionsContainer;

    @NonNull
    public final TextView textLongMessage;

    @NonNull
    public final TextView textShortMessage;

    @NonNull
    public final EchoToolbar toolbar;

    private AAccountActivationBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout accountTypesButtonsContainer, @NonNull StateButton actionNo,
            @NonNull StateButton actionYes, @NonNull StateButton buttonAccountBusiness,
            @NonNull StateButton buttonAccountPersonal, @NonNull StateButton buttonContinue,
            @NonNull StateButton buttonResend, @NonNull LinearLayout linkOptionsContainer,
            @NonNull LinearLayout reLoginOptionsContainer, @NonNull TextView textLongMessage,
            @NonNull TextView textShortMessage, @NonNull EchoToolbar toolbar) {
        // Each constructor argument has already been checked as non-null by bind, which is the
        // constructor's only caller.
        this.rootView = rootView;
        this.accountTypesButtonsContainer = accountTypesButtonsContainer;
        this.actionNo = actionNo;
        this.actionYes = actionYes;
        this.buttonAccountBusiness = buttonAccountBusiness;
        this.buttonAccountPersonal = buttonAccountPersonal;
        this.buttonContinue = buttonContinue;
        this.buttonResend = buttonResend;
        this.linkOptionsContainer = linkOptionsContainer;
        this.reLoginOptionsContainer = reLoginOptionsContainer;
        this.textLongMessage = textLongMessage;
        this.textShortMessage = textShortMessage;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AAccountActivationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the layout's root gets no layout
        // params from a container until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AAccountActivationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false here, so the inflater only uses parent to derive
        // layout params. Any attaching happens in the next step.
        View root = inflater.inflate(R.layout.a_account_activation, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true. Passing null with true
            // fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AAccountActivationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns the twelve lookups into a single exit path. Any failed lookup
        // breaks out with id still holding the id that was not found.
        missingId: {
            id = R.id.account_types_buttons_container;
            LinearLayout accountTypesButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (accountTypesButtonsContainer == null) {
                break missingId;
            }

            id = R.id.action_no;
            // The found view is cast to StateButton when assigned. A view carrying action_no but
            // of another type fails with a ClassCastException, not with the missing-view message.
            // The same holds for the other four StateButton lookups.
            StateButton actionNo = ViewBindings.findChildViewById(rootView, id);
            if (actionNo == null) {
                break missingId;
            }

            id = R.id.action_yes;
            StateButton actionYes = ViewBindings.findChildViewById(rootView, id);
            if (actionYes == null) {
                break missingId;
            }

            id = R.id.button_account_business;
            StateButton buttonAccountBusiness = ViewBindings.findChildViewById(rootView, id);
            if (buttonAccountBusiness == null) {
                break missingId;
            }

            id = R.id.button_account_personal;
            StateButton buttonAccountPersonal = ViewBindings.findChildViewById(rootView, id);
            if (buttonAccountPersonal == null) {
                break missingId;
            }

            id = R.id.button_continue;
            StateButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.button_resend;
            StateButton buttonResend = ViewBindings.findChildViewById(rootView, id);
            if (buttonResend == null) {
                break missingId;
            }

            id = R.id.link_options_container;
            LinearLayout linkOptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (linkOptionsContainer == null) {
                break missingId;
            }

            id = R.id.re_login_options_container;
            LinearLayout reLoginOptionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (reLoginOptionsContainer == null) {
                break missingId;
            }

            id = R.id.text_long_message;
            TextView textLongMessage = ViewBindings.findChildViewById(rootView, id);
            if (textLongMessage == null) {
                break missingId;
            }

            id = R.id.text_short_message;
            TextView textShortMessage = ViewBindings.findChildViewById(rootView, id);
            if (textShortMessage == null) {
                break missingId;
            }

            // The search is limited to the given root's tree. A toolbar id used in other layouts
            // does not conflict, as long as this tree contains one view with it.
            id = R.id.toolbar;
            EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned non-null. The order of the
            // constructor arguments must match the parameter order, since several neighbours share
            // a type and a swap would still compile.
            return new AAccountActivationBinding((RelativeLayout) rootView,
                    accountTypesButtonsContainer, actionNo, actionYes, buttonAccountBusiness,
                    buttonAccountPersonal, buttonContinue, buttonResend, linkOptionsContainer,
                    reLoginOptionsContainer, textLongMessage, textShortMessage, toolbar);
        }
        // Reports just the first missing id in lookup order. For example, if both button_resend
        // and toolbar are missing, the message names button_resend.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
