/*
 * Binds the rating layout: a LinearLayout root with a MaterialRatingBar and two TextViews, one for
 * the question and one for the not-rated text. inflate builds the tree and calls bind. bind
 * resolves the three children in a fixed order and either returns a binding that holds all of them
 * or throws naming the first one that is absent.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class IRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView textNotRated;

  @NonNull
  public final TextView textQuestion;

  private IRatingBinding(@NonNull LinearLayout rootView, @NonNull MaterialRatingBar ratingBar,
      @NonNull TextView textNotRated, @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.textNotRated = textNotRated;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IRatingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried. For example, a layout
    // lacking only text_question passes the first two checks, and the exception names
    // text_question.
    missingId: {
      id = R.id.rating_bar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text_not_rated;
      TextView textNotRated = ViewBindings.findChildViewById(rootView, id);
      if (textNotRated == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout or the cast
      // fails.
      return new IRatingBinding((LinearLayout) rootView, ratingBar, textNotRated, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
