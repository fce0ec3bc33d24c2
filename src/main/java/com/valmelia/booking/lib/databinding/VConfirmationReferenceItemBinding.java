package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

/** A view binding object for the v_confirmation_reference_item layout. */
public final class VConfirmationReferenceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView confirmationReference;
    @NonNull
    public final ImageView iconReferenceEmpty;
    @NonNull
    public final ImageView iconReferenceError;

    /**
     * iconReferenceEmpty and iconReferenceError are both ImageViews. Swapping them in a call would
     * compile but show each icon in the other's place.
     */
    private VConfirmationReferenceItemBinding(@NonNull LinearLayout rootView,
                                              @NonNull TextView confirmationReference, @NonNull ImageView iconReferenceEmpty,
                                              @NonNull ImageView iconReferenceError) {
        this.rootView = rootView;
        this.confirmationReference = confirmationReference;
        this.iconReferenceEmpty = iconReferenceEmpty;
        this.iconReferenceError = iconReferenceError;
    }

    /** Returns the outermost view of the root of its XML file. */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views of its XML file. The views are not attached to a parent view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VConfirmationReferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views of its XML file as a child of the {@code parent} view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VConfirmationReferenceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate layout
        View root = inflater.inflate(R.layout.v_confirmation_reference_item, parent,
                false);
        // Inflation never attaches, so bind always gets the layout root. parent must not be null
        // when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /** Binds the root of the XML file to the views. */
    @NonNull
    public static VConfirmationReferenceItemBinding bind(@NonNull View rootView) {
        // id keeps the ID that was looked up last, so a failed lookup can be named in the
        // exception at the end.
        int id;
        id = R.id.confirmation_reference;
        TextView confirmationReference = ViewBindings.findChildViewById(rootView, id);
        // Lookups are nested in the order confirmation_reference, icon_reference_empty,
        // icon_reference_error. When more than one is missing, only the first is reported.
        if (confirmationReference != null) {
            id = R.id.icon_reference_empty;
            ImageView iconReferenceEmpty = ViewBindings.findChildViewById(rootView, id);
            if (iconReferenceEmpty != null) {
                id = R.id.icon_reference_error;
                ImageView iconReferenceError = ViewBindings.findChildViewById(rootView, id);
                if (iconReferenceError != null) {
                    // All three views were found. The root must be a LinearLayout, or this cast
                    // throws ClassCastException.
                    return new VConfirmationReferenceItemBinding((LinearLayout) rootView, confirmationReference,
                            iconReferenceEmpty, iconReferenceError);
                }
            }
        }
        // Reached when any lookup returned null. The message carries the resource name of id from
        // getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
