/*
 * Holds the views of the v_rating layout: two icons, two texts and three nested linear layouts. A
 * caller gets an instance from inflate, which creates the layout and passes its root to bind, or
 * from bind on an existing tree. bind resolves all seven children in order and throws a
 * NullPointerException with the first missing id's resource name, so a returned holder always has
 * every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconExpand;

  @NonNull
  public final ImageView iconRating;

  @NonNull
  public final LinearLayout layoutListOfRatings;

  @NonNull
  public final LinearLayout layoutRatingContent;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textRating;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private VRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconExpand,
      @NonNull ImageView iconRating, @NonNull LinearLayout layoutListOfRatings,
      @NonNull LinearLayout layoutRatingContent, @NonNull LinearLayout layoutTop,
      @NonNull TextView textComment, @NonNull TextView textRating) {
    this.rootView = rootView;
    this.iconExpand = iconExpand;
    this.iconRating = iconRating;
    this.layoutListOfRatings = layoutListOfRatings;
    this.layoutRatingContent = layoutRatingContent;
    this.layoutTop = layoutTop;
    this.textComment = textComment;
    this.textRating = textRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is handled manually below, so this returns the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.v_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VRatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error. With icon_rating and text_comment both absent, the block
    // exits at icon_rating, the second lookup, and only that name is reported.
    missingId: {
      id = R.id.icon_expand;
      ImageView iconExpand = ViewBindings.findChildViewById(rootView, id);
      if (iconExpand == null) {
        break missingId;
      }

      id = R.id.icon_rating;
      ImageView iconRating = ViewBindings.findChildViewById(rootView, id);
      if (iconRating == null) {
        break missingId;
      }

      id = R.id.layout_list_of_ratings;
      LinearLayout layoutListOfRatings = ViewBindings.findChildViewById(rootView, id);
      if (layoutListOfRatings == null) {
        break missingId;
      }

      id = R.id.layout_rating_content;
      LinearLayout layoutRatingContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingContent == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.text_comment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      id = R.id.text_rating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here; its type is not checked earlier in this method.
      return new VRatingBinding((LinearLayout) rootView, iconExpand, iconRating,
          layoutListOfRatings, layoutRatingContent, layoutTop, textComment, textRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
