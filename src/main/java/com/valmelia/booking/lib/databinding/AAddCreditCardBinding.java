/*
 * Holds typed, non-null references to the ten required views of the a_add_credit_card layout,
 * whose top element must be a LinearLayout. inflate creates the view tree, attaches it to a parent
 * only on request, and passes it to bind. bind searches for each child by id in a fixed order and
 * either returns a complete binding or throws, naming the first id it failed to find. The fields
 * are public and final, and only the private constructor assigns them, after bind has checked each
 * one.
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
import com.valmelia.booking.lib.ui.view.BlockedSelectionEditText;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class AAddCreditCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StateButton buttonSaveCc;

    @NonNull
    public final StateButton buttonScanCc;

    @NonNull
    public final StateButton buttonSkip;

    @NonNull
    public final EditText editCcBillingAddress;

    @NonNull
    public final EditText editCcCvv;

    @NonNull
    public final BlockedSelectionEditText editCcExpiryDate;

    @NonNull
    public final EditText editCcNumber;

    @NonNull
    public final EditText editCcPostcode;

    @NonNull
    public final EditText editHolderName;

    @NonNull
    public final EchoToolbar toolbar;

    private AAddCreditCardBinding(@NonNull LinearLayout rootView,
            @NonNull StateButton buttonSaveCc, @NonNull StateButton buttonScanCc,
            @NonNull StateButton buttonSkip, @NonNull EditText editCcBillingAddress,
            @NonNull EditText editCcCvv, @NonNull BlockedSelectionEditText editCcExpiryDate,
            @NonNull EditText editCcNumber, @NonNull EditText editCcPostcode,
            @NonNull EditText editHolderName, @NonNull EchoToolbar toolbar) {
        // Reached only through bind, after every argument has been found, so none of these fields
        // is ever null.
        this.rootView = rootView;
        this.buttonSaveCc = buttonSaveCc;
        this.buttonScanCc = buttonScanCc;
        this.buttonSkip = buttonSkip;
        this.editCcBillingAddress = editCcBillingAddress;
        this.editCcCvv = editCcCvv;
        this.editCcExpiryDate = editCcExpiryDate;
        this.editCcNumber = editCcNumber;
        this.editCcPostcode = editCcPostcode;
        this.editHolderName = editHolderName;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The inflated root then has no container
        // layout params until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AAddCreditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only for layout params.
        // The tree is added to parent by hand when requested.
        View root = inflater.inflate(R.layout.a_add_credit_card, parent, false);
        if (attachToParent) {
            // This step requires parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AAddCreditCardBinding bind(@NonNull View rootView) {
        int id;
        // All ten lookups sit inside this labeled block. A null result breaks straight to the
        // error path, skipping the later lookups and the constructor.
        missingId: {
            id = R.id.button_save_cc;
            // The result is assigned to a StateButton, so the found view is cast to that type. A
            // view with button_save_cc of another type fails with a ClassCastException, not the
            // missing-view message.
            StateButton buttonSaveCc = ViewBindings.findChildViewById(rootView, id);
            if (buttonSaveCc == null) {
                break missingId;
            }

            id = R.id.button_scan_cc;
            StateButton buttonScanCc = ViewBindings.findChildViewById(rootView, id);
            if (buttonScanCc == null) {
                break missingId;
            }

            id = R.id.button_skip;
            StateButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
            if (buttonSkip == null) {
                break missingId;
            }

            id = R.id.edit_cc_billing_address;
            EditText editCcBillingAddress = ViewBindings.findChildViewById(rootView, id);
            if (editCcBillingAddress == null) {
                break missingId;
            }

            id = R.id.edit_cc_cvv;
            EditText editCcCvv = ViewBindings.findChildViewById(rootView, id);
            if (editCcCvv == null) {
                break missingId;
            }

            id = R.id.edit_cc_expiry_date;
            BlockedSelectionEditText editCcExpiryDate = ViewBindings.findChildViewById(rootView, id);
            if (editCcExpiryDate == null) {
                break missingId;
            }

            id = R.id.edit_cc_number;
            EditText editCcNumber = ViewBindings.findChildViewById(rootView, id);
            if (editCcNumber == null) {
                break missingId;
            }

            id = R.id.edit_cc_postcode;
            EditText editCcPostcode = ViewBindings.findChildViewById(rootView, id);
            if (editCcPostcode == null) {
                break missingId;
            }

            id = R.id.edit_holder_name;
            EditText editHolderName = ViewBindings.findChildViewById(rootView, id);
            if (editHolderName == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Runs only after all ten views were found. The argument order must follow the
            // constructor's parameters, because several of them are EditTexts and a swap would
            // compile but wire the wrong view.
            return new AAddCreditCardBinding((LinearLayout) rootView, buttonSaveCc, buttonScanCc, buttonSkip, editCcBillingAddress, editCcCvv, editCcExpiryDate, editCcNumber, editCcPostcode, editHolderName, toolbar);
        }
        // id still holds the last lookup attempted, which is the one that failed. If edit_cc_cvv
        // is absent, the message names it, even when edit_holder_name is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
