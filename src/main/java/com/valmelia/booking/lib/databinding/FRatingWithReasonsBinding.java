/*
 * Gives typed access to the nine child views of the f_rating_with_reasons layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and hand its root to bind, which can
 * also be called directly on an existing tree. Bind looks up the views by id in a fixed order and
 * constructs the binding only after all of them are found, so every public field is non-null. A
 * missing view ends in a NullPointerException instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.DriverView;
import com.valmelia.booking.lib.ui.view.StateButton;
import com.valmelia.booking.lib.ui.view.ToggleListView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class FRatingWithReasonsBinding implements ViewBinding {
  /**
   * Set from bind after a cast to ConstraintLayout; a root of any other class fails that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StateButton addComment;

  @NonNull
  public final LinearLayout containerComment;

  @NonNull
  public final DriverView driver;

  @NonNull
  public final ToggleListView failReasons;

  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final MaterialRatingBar ratingBar;

  @NonNull
  public final TextView textChecked;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textQuestion;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FRatingWithReasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateButton addComment, @NonNull LinearLayout containerComment,
      @NonNull DriverView driver, @NonNull ToggleListView failReasons,
      @NonNull ImageView imageChecked, @NonNull MaterialRatingBar ratingBar,
      @NonNull TextView textChecked, @NonNull TextView textComment,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.addComment = addComment;
    this.containerComment = containerComment;
    this.driver = driver;
    this.failReasons = failReasons;
    this.imageChecked = imageChecked;
    this.ratingBar = ratingBar;
    this.textChecked = textChecked;
    this.textComment = textComment;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view detached. With no parent, the root's layout attributes are not turned into
   * layout params.
   */
  @NonNull
  public static FRatingWithReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRatingWithReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the inflated root and not the
    // parent. The addView below then attaches it, and with attachToParent true a null parent fails
    // there.
    View root = inflater.inflate(R.layout.f_rating_with_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FRatingWithReasonsBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // The nine lookups run in the listed order, and each miss exits here with id still set, so the
    // exception reports the first absent one. For example, if add_comment, container_comment and
    // driver resolve but fail_reasons does not, id holds R.id.fail_reasons.
    missingId: {
      id = R.id.add_comment;
      StateButton addComment = ViewBindings.findChildViewById(rootView, id);
      if (addComment == null) {
        break missingId;
      }

      id = R.id.container_comment;
      LinearLayout containerComment = ViewBindings.findChildViewById(rootView, id);
      if (containerComment == null) {
        break missingId;
      }

      id = R.id.driver;
      DriverView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.fail_reasons;
      ToggleListView failReasons = ViewBindings.findChildViewById(rootView, id);
      if (failReasons == null) {
        break missingId;
      }

      id = R.id.image_checked;
      ImageView imageChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text_checked;
      TextView textChecked = ViewBindings.findChildViewById(rootView, id);
      if (textChecked == null) {
        break missingId;
      }

      id = R.id.text_comment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      return new FRatingWithReasonsBinding((ConstraintLayout) rootView, addComment,
          containerComment, driver, failReasons, imageChecked, ratingBar, textChecked, textComment,
          textQuestion);
    }
    // The name comes from the root's resources in package:type/entry form, so the message shows
    // the id as declared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
