/*
 * Collects typed references to the eight child views of the f_references layout under a
 * LinearLayout root. Inflation goes through inflate, which always finishes in bind, and bind can
 * also wrap a view tree inflated elsewhere. Bind resolves every id before calling the private
 * constructor, so a binding is never created with a missing view. A missing view aborts the call
 * with a NullPointerException naming it.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FReferencesBinding implements ViewBinding {
  /**
   * Returned by getRoot and set only from the LinearLayout cast in bind; a layout rooted in
   * another class fails that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSelect;

  @NonNull
  public final EditText editReference;

  @NonNull
  public final LinearLayout editReferenceContainer;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout referencesInformationContainer;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final TextView textErrorMessage;

  /**
   * Private: instances come only from bind, after all eight lookups have succeeded.
   */
  private FReferencesBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSelect,
      @NonNull EditText editReference, @NonNull LinearLayout editReferenceContainer,
      @NonNull RelativeLayout progressContainer, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout referencesInformationContainer, @NonNull FrameLayout searchContainer,
      @NonNull TextView textErrorMessage) {
    this.rootView = rootView;
    this.actionSelect = actionSelect;
    this.editReference = editReference;
    this.editReferenceContainer = editReferenceContainer;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.referencesInformationContainer = referencesInformationContainer;
    this.searchContainer = searchContainer;
    this.textErrorMessage = textErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FReferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root's layout attributes are not applied as layout params,
    // and the caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FReferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params. attachToRoot is false so the result
    // is the root itself, and the addView below attaches it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.f_references, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FReferencesBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id on the id that failed.
    // Example: if action_select, edit_reference and edit_reference_container resolve but
    // progress_container does not, the exception names progress_container and the later ids are
    // never searched.
    missingId: {
      id = R.id.action_select;
      StateButton actionSelect = ViewBindings.findChildViewById(rootView, id);
      if (actionSelect == null) {
        break missingId;
      }

      id = R.id.edit_reference;
      EditText editReference = ViewBindings.findChildViewById(rootView, id);
      if (editReference == null) {
        break missingId;
      }

      id = R.id.edit_reference_container;
      LinearLayout editReferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (editReferenceContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The result is cast to RecyclerView on assignment, so a view of another type under this id
      // throws ClassCastException instead of reaching the null check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.references_information_container;
      RelativeLayout referencesInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (referencesInformationContainer == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      return new FReferencesBinding((LinearLayout) rootView, actionSelect, editReference,
          editReferenceContainer, progressContainer, recyclerView, referencesInformationContainer,
          searchContainer, textErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
