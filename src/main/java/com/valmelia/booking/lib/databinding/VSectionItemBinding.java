/*
 * Binds the v_section_item layout: a LinearLayout root, also exposed as sectionContainer, holding
 * one section TextView. Bind throws if that TextView cannot be found under the root.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView section;

  /**
   * Always the same object as rootView, since bind sets it by casting the root.
   */
  @NonNull
  public final LinearLayout sectionContainer;

  private VSectionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView section,
      @NonNull LinearLayout sectionContainer) {
    this.rootView = rootView;
    this.section = section;
    this.sectionContainer = sectionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.section;
      TextView section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      // Only section is looked up by id. The container is the root itself, so this cast is the one
      // other way bind can fail, with a ClassCastException when the root is not a LinearLayout.
      LinearLayout sectionContainer = (LinearLayout) rootView;

      return new VSectionItemBinding((LinearLayout) rootView, section, sectionContainer);
    }
    // Only reached when section is missing, so the message always names R.id.section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
