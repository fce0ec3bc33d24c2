/*
 * Wraps the v_combo_pair layout, whose root is a LinearLayout with no ID-bound children; inflate
 * creates the view, and bind checks it is non-null and casts it.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelia.booking.lib.R;

public final class VComboPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private VComboPairBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VComboPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VComboPairBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.v_combo_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VComboPairBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, this explicit check is the only null guard, and
        // it names rootView in the exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new VComboPairBinding((LinearLayout) rootView);
    }
}
