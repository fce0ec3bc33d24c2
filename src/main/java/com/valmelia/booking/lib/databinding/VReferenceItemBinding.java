/*
 * Binds the v_reference_item layout and exposes its reference text and its selection image.
 * inflate builds the layout and defers to bind. bind looks up both children and throws a
 * NullPointerException naming the first one that is absent.
 */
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

public final class VReferenceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reference;

  @NonNull
  public final ImageView selectionView;

  /**
   * Private, so holders are built only by bind, after both children were found.
   */
  private VReferenceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView reference,
      @NonNull ImageView selectionView) {
    this.rootView = rootView;
    this.reference = reference;
    this.selectionView = selectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VReferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VReferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root is returned; parent only provides layout
    // params before the manual addView.
    View root = inflater.inflate(R.layout.v_reference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VReferenceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.reference;
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      // Reached only if the reference text was found. If the selection view is missing, id now
      // holds R.id.selection_view for the message.
      id = R.id.selection_view;
      ImageView selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      return new VReferenceItemBinding((LinearLayout) rootView, reference, selectionView);
    }
    // Resolves the failing id to its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
