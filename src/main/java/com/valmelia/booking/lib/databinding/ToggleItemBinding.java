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

/**
 * A view binding for the {@link android.widget.LinearLayout} {@code <LinearLayout>} layout resource
 * {@code /toggle_item}.
 */
public final class ToggleItemBinding implements ViewBinding {
  /**
   * This is the layout's root LinearLayout. It has no public field and is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view for {@link android.widget.ImageView}.
   * <p>
   * This view was inflated from the {@code @+id/selected_flag} identifier.
   */
  @NonNull
  public final ImageView selectedFlag;

  /**
   * A view for {@link android.widget.TextView}.
   * <p>
   * This view was inflated from the {@code @+id/text_item} identifier.
   */
  @NonNull
  public final TextView textItem;

  private ToggleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectedFlag,
      @NonNull TextView textItem) {
    this.rootView = rootView;
    this.selectedFlag = selectedFlag;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ToggleItemBinding} 
   * from the {@code /toggle_item} layout resource.
   *
   * @return A new instance of the generated binding class.
   */
  @NonNull
  public static ToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ToggleItemBinding} 
   * from the {@code /toggle_item} layout resource.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent An optional parent to be used as the parent to the inflated views. This property
   * is optional and can be null if it is not desired.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent. If
   * false, parent is only used to create the correct subclass of LayoutParams for the root view in
   * the XML.
   * @return A new instance of the generated binding class.
   */
  @NonNull
  public static ToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the view handed to bind is this layout's root and not
    // the parent. When attachToParent is true, the root is added to the parent below.
    View root = inflater.inflate(R.layout.toggle_item, parent, false);
    // parent is nullable, but this branch dereferences it, so attachToParent true with a null
    // parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of {@link ToggleItemBinding}.
   *
   * @param rootView The view hierarchy root to bind to. The binding takes ownership of this root.
   * @return A new instance of the generated binding class.
   * @throws java.lang.NullPointerException when a required view is not present in the supplied
   * layout.
   */
  @NonNull
  public static ToggleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in order and stop at the first view not found. If selected_flag is missing,
    // text_item is never searched, and only selected_flag is named.
    missingId: {
      id = R.id.selected_flag;
      ImageView selectedFlag = ViewBindings.findChildViewById(rootView, id);
      if (selectedFlag == null) {
        break missingId;
      }

      id = R.id.text_item;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after both lookups succeed, not before.
      return new ToggleItemBinding((LinearLayout) rootView, selectedFlag, textItem);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
