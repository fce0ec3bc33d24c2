/*
 * Holds typed references to the views of the v_map_pin layout: a ConstraintLayout root with seven
 * required children. Callers get an instance from inflate, which creates the layout and then runs
 * bind, or from bind directly on a view inflated elsewhere. The private constructor is reached
 * only through bind. Every field is final and set once, so an instance stays tied to the one view
 * tree it was bound against.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VMapPinBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, whose return type is narrowed from View
   * to ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivNotAvailableSign;

  @NonNull
  public final ImageView pinBottomLayout;

  /**
   * An AppCompatTextView rather than a plain TextView, unlike pinTopText, so a view of another
   * class under pin_bottom_text fails with ClassCastException during bind.
   */
  @NonNull
  public final AppCompatTextView pinBottomText;

  @NonNull
  public final RelativeLayout pinLayout;

  @NonNull
  public final TextView pinTopText;

  @NonNull
  public final ProgressBar progress;

  private VMapPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivNotAvailableSign, @NonNull ImageView pinBottomLayout,
      @NonNull AppCompatTextView pinBottomText, @NonNull RelativeLayout pinLayout,
      @NonNull TextView pinTopText, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivNotAvailableSign = ivNotAvailableSign;
    this.pinBottomLayout = pinBottomLayout;
    this.pinBottomText = pinBottomText;
    this.pinLayout = pinLayout;
    this.pinTopText = pinTopText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VMapPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no layout params from a
    // parent and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VMapPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root. Attachment is left
    // false so inflate returns the layout root itself rather than parent, and bind receives the
    // layout root. Attaching is done separately below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.v_map_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VMapPinBinding bind(@NonNull View rootView) {
    // Returns on success; a missing view breaks out with its id.
    int id;
    // Each step stores its id in id before searching. After a break, id therefore names the first
    // view that was not found. Lookups run in declaration order and stop at that first miss.
    missingId: {
      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_not_available_sign;
      ImageView ivNotAvailableSign = ViewBindings.findChildViewById(rootView, id);
      if (ivNotAvailableSign == null) {
        break missingId;
      }

      id = R.id.pin_bottom_layout;
      ImageView pinBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinBottomLayout == null) {
        break missingId;
      }

      id = R.id.pin_bottom_text;
      AppCompatTextView pinBottomText = ViewBindings.findChildViewById(rootView, id);
      if (pinBottomText == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      RelativeLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.pin_top_text;
      TextView pinTopText = ViewBindings.findChildViewById(rootView, id);
      if (pinTopText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. This check runs
      // only after all seven lookups succeed.
      return new VMapPinBinding((ConstraintLayout) rootView, ivFavorite, ivNotAvailableSign,
          pinBottomLayout, pinBottomText, pinLayout, pinTopText, progress);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing pin_top_text is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
