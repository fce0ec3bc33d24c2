/*
 * Gives typed access to the six required child views of the f_phone layout and to its
 * RelativeLayout root. Both inflate overloads inflate the layout and pass the resulting root to
 * bind. bind looks up each child by id in a fixed order and builds the holder only when every
 * lookup succeeds, so callers get either a complete holder or an exception. The fields are final
 * and set once in the private constructor, so a holder keeps the same view instances for its whole
 * life.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.PhoneCodeView;

public final class FPhoneBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose RelativeLayout return type narrows ViewBinding's
   * View so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout clickCatcher;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final PhoneCodeView phoneCodeView;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final ImageView profileCountryIcon;

  @NonNull
  public final TextView textQuestion;

  private FPhoneBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout clickCatcher,
      @NonNull EditText editPhone, @NonNull PhoneCodeView phoneCodeView,
      @NonNull LinearLayout phoneContainer, @NonNull ImageView profileCountryIcon,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.clickCatcher = clickCatcher;
    this.editPhone = editPhone;
    this.phoneCodeView = phoneCodeView;
    this.phoneContainer = phoneContainer;
    this.profileCountryIcon = profileCountryIcon;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container, and nothing
    // attaches it; the caller must add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always false here. The parent still lets the inflater build layout params for
    // the root. Adding the view separately keeps root as the layout's own root, because
    // LayoutInflater returns the parent, not the root, when it attaches.
    View root = inflater.inflate(R.layout.f_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The check order decides which id is reported: if both edit_phone and text_question are
    // absent, the block exits at edit_phone, since it is checked first.
    missingId: {
      id = R.id.click_catcher;
      FrameLayout clickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (clickCatcher == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.phone_code_view;
      PhoneCodeView phoneCodeView = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeView == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.profile_country_icon;
      ImageView profileCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryIcon == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires rootView to be a
      // RelativeLayout, so another root type fails with ClassCastException, not with the
      // missing-id message.
      return new FPhoneBinding((RelativeLayout) rootView, clickCatcher, editPhone, phoneCodeView,
          phoneContainer, profileCountryIcon, textQuestion);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending for example in
    // id/edit_phone, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
