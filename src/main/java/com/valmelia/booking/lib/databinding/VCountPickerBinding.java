package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antistatic.spinnerwheel.WheelVerticalView;

import com.valmelia.booking.lib.R;

/** A view binding object for the v_count_picker layout. */
public final class VCountPickerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final WheelVerticalView count;

    private VCountPickerBinding(@NonNull FrameLayout rootView, @NonNull WheelVerticalView count) {
        this.rootView = rootView;
        this.count = count;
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
    public static VCountPickerBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static VCountPickerBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate layout
        View root = inflater.inflate(R.layout.v_count_picker, parent, false);
        // Inflation never attaches, so bind receives the layout root rather than parent. parent
        // must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /** Binds the root of the XML file to the views. */
    @NonNull
    public static VCountPickerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.count;
        WheelVerticalView count = ViewBindings.findChildViewById(rootView, id);
        // A missing count view ends binding with a NullPointerException that names the ID, rather
        // than returning a partial binding.
        if (count == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new VCountPickerBinding((FrameLayout) rootView, count);
    }
}
