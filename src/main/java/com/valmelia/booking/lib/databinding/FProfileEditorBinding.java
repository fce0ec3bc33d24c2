/*
 * Holds typed references to the eleven child views of the f_profile_editor layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the inflate overloads, both of
 * which end in bind, or call bind on a tree inflated elsewhere. Bind resolves each view by id
 * under the root and only then calls the private constructor, so a binding never exists with a
 * missing view. A missing view stops the call with a NullPointerException that names it.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.PhoneCodeView;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FProfileEditorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the incoming view to LinearLayout, so a root of
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSave;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final ImageView icErrorProfileName;

  @NonNull
  public final ImageView icErrorProfilePhone;

  @NonNull
  public final EditText profileAccount;

  @NonNull
  public final PhoneCodeView profileCountryCode;

  @NonNull
  public final ImageView profileCountryIcon;

  @NonNull
  public final EditText profileMail;

  @NonNull
  public final EditText profileName;

  @NonNull
  public final EditText profilePhone;

  @NonNull
  public final LinearLayout profilePhoneContainer;

  /**
   * Private so that bind is the only caller; it stores the references without checks and relies on
   * the null checks in bind.
   */
  private FProfileEditorBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSave,
      @NonNull TextView changePassword, @NonNull ImageView icErrorProfileName,
      @NonNull ImageView icErrorProfilePhone, @NonNull EditText profileAccount,
      @NonNull PhoneCodeView profileCountryCode, @NonNull ImageView profileCountryIcon,
      @NonNull EditText profileMail, @NonNull EditText profileName, @NonNull EditText profilePhone,
      @NonNull LinearLayout profilePhoneContainer) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.changePassword = changePassword;
    this.icErrorProfileName = icErrorProfileName;
    this.icErrorProfilePhone = icErrorProfilePhone;
    this.profileAccount = profileAccount;
    this.profileCountryCode = profileCountryCode;
    this.profileCountryIcon = profileCountryIcon;
    this.profileMail = profileMail;
    this.profileName = profileName;
    this.profilePhone = profilePhone;
    this.profilePhoneContainer = profilePhoneContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FProfileEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FProfileEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become fitting layout params.
    // attachToRoot stays false so inflate returns the root rather than the parent, and addView
    // below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_profile_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FProfileEditorBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, with id still holding
    // the id just searched, so the lookup order decides which id is reported. Example: if
    // action_save resolves but change_password does not, id is R.id.change_password when the block
    // is left.
    missingId: {
      id = R.id.action_save;
      StateButton actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.ic_error_profile_name;
      ImageView icErrorProfileName = ViewBindings.findChildViewById(rootView, id);
      if (icErrorProfileName == null) {
        break missingId;
      }

      id = R.id.ic_error_profile_phone;
      ImageView icErrorProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (icErrorProfilePhone == null) {
        break missingId;
      }

      id = R.id.profile_account;
      EditText profileAccount = ViewBindings.findChildViewById(rootView, id);
      if (profileAccount == null) {
        break missingId;
      }

      id = R.id.profile_country_code;
      // The result is cast to PhoneCodeView on assignment, so a view of another class under this
      // id throws ClassCastException rather than reaching the null check.
      PhoneCodeView profileCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryCode == null) {
        break missingId;
      }

      id = R.id.profile_country_icon;
      ImageView profileCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileCountryIcon == null) {
        break missingId;
      }

      id = R.id.profile_mail;
      EditText profileMail = ViewBindings.findChildViewById(rootView, id);
      if (profileMail == null) {
        break missingId;
      }

      id = R.id.profile_name;
      EditText profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_phone;
      EditText profilePhone = ViewBindings.findChildViewById(rootView, id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.profile_phone_container;
      LinearLayout profilePhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneContainer == null) {
        break missingId;
      }

      return new FProfileEditorBinding((LinearLayout) rootView, actionSave, changePassword,
          icErrorProfileName, icErrorProfilePhone, profileAccount, profileCountryCode,
          profileCountryIcon, profileMail, profileName, profilePhone, profilePhoneContainer);
    }
    // getResourceName gives the package:type/entry form, so in the example above the message ends
    // in id/change_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
