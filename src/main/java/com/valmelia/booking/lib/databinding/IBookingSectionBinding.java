/*
 * Binds a booking section header layout: a LinearLayout root with one TextView for the section
 * title. inflate creates the view tree and bind resolves the title by ID. The rest of the code can
 * then read the title through this object instead of searching the tree again.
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

public final class IBookingSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookingSectionTitle;

  private IBookingSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookingSectionTitle) {
    this.rootView = rootView;
    this.bookingSectionTitle = bookingSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IBookingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IBookingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching leaves the caller in control of when the view joins the parent.
    // With attachToParent true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.i_booking_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IBookingSectionBinding bind(@NonNull View rootView) {
    int id = R.id.booking_section_title;
    TextView bookingSectionTitle = ViewBindings.findChildViewById(rootView, id);
    if (bookingSectionTitle == null) {
      // The lookup searches only the views under rootView, so a root that is itself the title view
      // still ends up here.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new IBookingSectionBinding((LinearLayout) rootView, bookingSectionTitle);
  }
}
