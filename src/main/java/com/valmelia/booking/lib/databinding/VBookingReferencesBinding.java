package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

/** A view binding object for the v_booking_references layout. */
public final class VBookingReferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView references;
    /**
     * Holds the same view as rootView. The layout root is itself the container, so bind passes the
     * one root view for both fields.
     */
    @NonNull
    public final LinearLayout referencesContainer;

    private VBookingReferencesBinding(@NonNull LinearLayout rootView,
                                      @NonNull RecyclerView references,
                                      @NonNull LinearLayout referencesContainer) {
        this.rootView = rootView;
        this.references = references;
        this.referencesContainer = referencesContainer;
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
    public static VBookingReferencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views of its XML file as a child of the {@code parent} view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VBookingReferencesBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflate layout
        View root = inflater.inflate(R.layout.v_booking_references, parent, false);
        // The inflate call above never attaches, so it returns the layout's own root rather than
        // parent. Passing parent still gives the root layout params suited to it. parent must not
        // be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /** Binds the root of the XML file to the views. */
    @NonNull
    public static VBookingReferencesBinding bind(@NonNull View rootView) {
        // id keeps the ID that was looked up, so the exception can name the view that is missing.
        int id;
        id = R.id.references;
        RecyclerView references = ViewBindings.findChildViewById(rootView, id);
        if (references == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException. The same object
        // fills both rootView and referencesContainer.
        return new VBookingReferencesBinding((LinearLayout) rootView,
                references, (LinearLayout) rootView);
    }
}
