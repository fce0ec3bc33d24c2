package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;

/** A view binding object for the v_communication_error_dialog layout. */
public final class VCommunicationErrorDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView error;
    @NonNull
    public final TextView message;
    @NonNull
    public final LinearLayout negativeButtonContainer;
    @NonNull
    public final EchoToolbar toolbar;

    /**
     * buttonContainer and negativeButtonContainer are both LinearLayouts, so swapping them at the
     * call site would compile but bind the wrong views.
     */
    private VCommunicationErrorDialogBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull LinearLayout buttonContainer, @NonNull ImageButton closeButton,
                                             @NonNull ImageView error, @NonNull TextView message,
                                             @NonNull LinearLayout negativeButtonContainer,
                                             @NonNull EchoToolbar toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.closeButton = closeButton;
        this.error = error;
        this.message = message;
        this.negativeButtonContainer = negativeButtonContainer;
        this.toolbar = toolbar;
    }

    /** Returns the outermost view of the root of its XML file. */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views of its XML file. The views are not attached to a parent view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VCommunicationErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views of its XML file as a child of the {@code parent} view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VCommunicationErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate layout
        View root = inflater.inflate(R.layout.v_communication_error_dialog, parent,
                false);
        // Inflation never attaches, so bind receives the layout root, not parent. parent must not
        // be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /** Binds the root of the XML file to the views. */
    @NonNull
    public static VCommunicationErrorDialogBinding bind(@NonNull View rootView) {
        // id holds the last ID that was looked up, so the throw at the end names whichever view
        // was missing.
        int id;
        id = R.id.button_container;
        LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
        // Each lookup runs only after the one before it has succeeded. Checking stops at the first
        // missing view, in the order button_container, close_button, error, message,
        // negative_button_container, toolbar. Only that one view is reported.
        if (buttonContainer != null) {
            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.error;
                ImageView error = ViewBindings.findChildViewById(rootView, id);
                if (error != null) {
                    id = R.id.message;
                    TextView message = ViewBindings.findChildViewById(rootView, id);
                    if (message != null) {
                        id = R.id.negative_button_container;
                        LinearLayout negativeButtonContainer = ViewBindings.findChildViewById(rootView, id);
                        if (negativeButtonContainer != null) {
                            id = R.id.toolbar;
                            EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // Reached only when all six views were found. The root must be a
                                // ConstraintLayout, or this cast throws ClassCastException.
                                return new VCommunicationErrorDialogBinding((ConstraintLayout) rootView,
                                        buttonContainer, closeButton, error, message, negativeButtonContainer,
                                        toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the nested lookups returned null. id is the ID of that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
