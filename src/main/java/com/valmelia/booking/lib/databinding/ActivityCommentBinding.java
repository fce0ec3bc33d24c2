/*
 * Binds the comment screen's layout to typed fields. The layout is activity_comment, with a
 * LinearLayout root and a save button, a comment text field and a toolbar under it. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order. It then either builds
 * the binding or throws, naming the first id it could not find.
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
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSave;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final EchoToolbar toolbar;

  private ActivityCommentBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSave,
      @NonNull EditText editComment, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.editComment = editComment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the new root
    // stays detached from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only lends its layout params here, and
    // attaching is done by hand below, so passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw; reaching the
    // return means all three views were found.
    missingId: {
      id = R.id.action_save;
      StateButton actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      return new ActivityCommentBinding((LinearLayout) rootView, actionSave, editComment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If edit_comment is absent, id still equals R.id.edit_comment, and getResourceName turns it
    // into the package:id/edit_comment form, so the message names the view by its resource name,
    // not by a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
