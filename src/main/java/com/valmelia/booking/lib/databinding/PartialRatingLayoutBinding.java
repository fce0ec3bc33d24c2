/*
 * Binds the partial_rating_layout layout to an object that exposes its LinearLayout root, under
 * two names, and one EditText found by id. inflate builds the tree and passes it to bind, which
 * either returns the binding or throws when the comment field is absent.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class PartialRatingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final LinearLayout ratingLayout;

  private PartialRatingLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText editComment,
      @NonNull LinearLayout ratingLayout) {
    this.rootView = rootView;
    this.editComment = editComment;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. Passing true for
    // attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.partial_rating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialRatingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_comment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      // ratingLayout is the root itself, so getRoot and this field return the same object.
      LinearLayout ratingLayout = (LinearLayout) rootView;

      return new PartialRatingLayoutBinding((LinearLayout) rootView, editComment, ratingLayout);
    }
    // edit_comment is the only id ever assigned, so whenever this line runs the message names
    // edit_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
