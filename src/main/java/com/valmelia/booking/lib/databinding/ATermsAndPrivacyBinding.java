/*
 * Binds the a_terms_and_privacy layout, giving typed access to a StateButton, a TextView and the
 * EchoToolbar beneath a LinearLayout root. inflate builds the tree and calls bind. bind resolves
 * the three ids in order and constructs the instance only once all are found, so every public
 * field is non-null.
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
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class ATermsAndPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonAgree;

  @NonNull
  public final TextView textTermsAndPrivacy;

  @NonNull
  public final EchoToolbar toolbar;

  private ATermsAndPrivacyBinding(@NonNull LinearLayout rootView, @NonNull StateButton buttonAgree,
      @NonNull TextView textTermsAndPrivacy, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonAgree = buttonAgree;
    this.textTermsAndPrivacy = textTermsAndPrivacy;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ATermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ATermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout's root. When attachToParent is
    // true, the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.a_terms_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ATermsAndPrivacyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.button_agree;
      StateButton buttonAgree = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgree == null) {
        break missingId;
      }

      id = R.id.text_terms_and_privacy;
      // The TextView is only looked up here; this class sets no text on it.
      TextView textTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ATermsAndPrivacyBinding((LinearLayout) rootView, buttonAgree, textTermsAndPrivacy,
          toolbar);
    }
    // For example, a tree with button_agree and toolbar but no text_terms_and_privacy leaves id at
    // that view's id, so the message names text_terms_and_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
