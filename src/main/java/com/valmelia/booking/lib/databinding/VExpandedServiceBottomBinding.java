/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, and exposes its
 * description and name text views as typed fields. inflate adds the layout to the parent and then
 * binds that same parent, so the parent becomes the binding's root and getRoot returns it.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VExpandedServiceBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  private VExpandedServiceBottomBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VExpandedServiceBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block at the first null result, and id still holds that
    // view's id at that point, so the message below names the exact view that is missing.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new VExpandedServiceBottomBinding((View) rootView, description, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VExpandedServiceBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required here because the layout is attached to it at once, and the parent
    // itself is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.v_expanded_service_bottom, parent);
    return bind(parent);
  }
}
