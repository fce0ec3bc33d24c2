/*
 * Binds the f_rating layout, a RelativeLayout root holding a Space, a MaterialRatingBar and a
 * question text, to typed fields. Both inflate methods end in bind, which finds the three views by
 * id and builds the binding only when all of them exist.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class FRatingBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the top-level element of this layout must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space center;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView textQuestion;

  private FRatingBinding(@NonNull RelativeLayout rootView, @NonNull Space center,
      @NonNull MaterialRatingBar ratingBar, @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.center = center;
    this.ratingBar = ratingBar;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while the call still
    // returns the layout's own root. addView then attaches it only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.f_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FRatingBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run center, rating_bar, text_question. If center exists but rating_bar does not, the
    // break leaves id as R.id.rating_bar, and that is the name thrown.
    missingId: {
      id = R.id.center;
      Space center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      return new FRatingBinding((RelativeLayout) rootView, center, ratingBar, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
