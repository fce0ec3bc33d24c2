/*
 * Holds the views of the v_profile_details_dialog layout: three StateButton actions, a close image
 * button, and the linear containers around them. Callers obtain it through inflate, which creates
 * the layout and hands its root to bind, or through bind on an existing tree. bind looks up all
 * seven children in a fixed order and builds the holder only when every one is present. Otherwise
 * it throws a NullPointerException that carries the resource name of the first missing id. Every
 * field refers to a view found by id beneath the root; none aliases the root itself.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class VProfileDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final StateButton buttonDeleteAccount;

  @NonNull
  public final StateButton buttonEditProfile;

  @NonNull
  public final StateButton buttonLogout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout deleteAccountContainer;

  @NonNull
  public final LinearLayout logoutButtonContainer;

  private VProfileDetailsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull StateButton buttonDeleteAccount,
      @NonNull StateButton buttonEditProfile, @NonNull StateButton buttonLogout,
      @NonNull ImageButton closeButton, @NonNull LinearLayout deleteAccountContainer,
      @NonNull LinearLayout logoutButtonContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.buttonEditProfile = buttonEditProfile;
    this.buttonLogout = buttonLogout;
    this.closeButton = closeButton;
    this.deleteAccountContainer = deleteAccountContainer;
    this.logoutButtonContainer = logoutButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VProfileDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VProfileDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning this layout's root; the optional attach happens on the
    // next lines.
    View root = inflater.inflate(R.layout.v_profile_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VProfileDetailsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. The first null exits the block with id still holding that view's
    // id, so only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_delete_account;
      // The declared type StateButton drives the cast of the found view, so a view of another
      // class with this id throws ClassCastException rather than reaching the null check.
      StateButton buttonDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAccount == null) {
        break missingId;
      }

      id = R.id.button_edit_profile;
      StateButton buttonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = R.id.button_logout;
      StateButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_account_container;
      LinearLayout deleteAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountContainer == null) {
        break missingId;
      }

      id = R.id.logout_button_container;
      LinearLayout logoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutButtonContainer == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views; the root is cast to
      // LinearLayout here.
      return new VProfileDetailsDialogBinding((LinearLayout) rootView, buttonContainer,
          buttonDeleteAccount, buttonEditProfile, buttonLogout, closeButton, deleteAccountContainer,
          logoutButtonContainer);
    }
    // Converts the failing id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
