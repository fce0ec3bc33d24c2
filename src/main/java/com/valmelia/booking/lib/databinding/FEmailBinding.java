/*
 * Binds the f_email layout: an EditText, editEmail, and a TextView, textQuestion, under a
 * RelativeLayout root. inflate builds the tree detached, attaches it on request, and delegates to
 * bind. bind checks edit_email before text_question, and the first one it cannot find is named in
 * the thrown NullPointerException.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class FEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView textQuestion;

  private FEmailBinding(@NonNull RelativeLayout rootView, @NonNull EditText editEmail,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs the root's layout params. Attachment is the separate addView step,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.f_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FEmailBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // Searched first, so if both views are absent the error names edit_email and text_question
      // is never looked up.
      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new FEmailBinding((RelativeLayout) rootView, editEmail, textQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
