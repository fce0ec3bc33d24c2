package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

/** A view binding object for the v_booking_service_info layout. */
public final class VBookingServiceInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TableLayout layoutParameters;

    private VBookingServiceInfoBinding(@NonNull FrameLayout rootView,
                                       @NonNull TableLayout layoutParameters) {
        this.rootView = rootView;
        this.layoutParameters = layoutParameters;
    }

    /** Returns the outermost view of the root of its XML file. */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views of its XML file. The views are not attached to a parent view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VBookingServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not applied until a caller
        // adds the root with its own params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views of its XML file as a child of the {@code parent} view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VBookingServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflate layout
        View root = inflater.inflate(R.layout.v_booking_service_info, parent, false);
        // Inflation never attaches, so bind always receives the layout root and not parent. parent
        // must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /** Binds the root of the XML file to the views. */
    @NonNull
    public static VBookingServiceInfoBinding bind(@NonNull View rootView) {
        // If layout_parameters is not found under the root, bind throws NullPointerException with
        // the resource name from getResourceName.
        int id;
        id = R.id.layout_parameters;
        TableLayout layoutParameters = ViewBindings.findChildViewById(rootView, id);
        if (layoutParameters == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new VBookingServiceInfoBinding((FrameLayout) rootView, layoutParameters);
    }
}
