/*
 * Binds the passenger-editor layout, which pairs a RecyclerView with a StateButton under a
 * LinearLayout root. inflate creates the tree and hands it to bind; bind finds action_select, then
 * recycler_view, and builds the object only if both are present, otherwise it throws naming the
 * first one missing.
 */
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
import com.valmelia.booking.lib.ui.view.StateButton;

/**
 * All references are fixed at construction, so a view tree inflated again needs a new binding.
 */
public final class FPassengersEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSelect;

  @NonNull
  public final RecyclerView recyclerView;

  private FPassengersEditorBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton actionSelect, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionSelect = actionSelect;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPassengersEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPassengersEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the inflated root; attaching below keeps bind
    // working on that root and not on parent.
    View root = inflater.inflate(R.layout.f_passengers_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPassengersEditorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the ID to report.
    int id;
    missingId: {
      id = R.id.action_select;
      // A view with this ID that is not a StateButton throws ClassCastException here, since the
      // return type is taken from this variable.
      StateButton actionSelect = ViewBindings.findChildViewById(rootView, id);
      if (actionSelect == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FPassengersEditorBinding((LinearLayout) rootView, actionSelect, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
