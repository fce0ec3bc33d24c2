/*
 * Binds the a_search layout. inflate builds the tree and passes its root to bind. bind resolves
 * seven views by id: two StateButton controls, an information LinearLayout, the address
 * RecyclerView, an EchoProgressBar, an error TextView and the EchoToolbar. It keeps them as final
 * public fields beside the LinearLayout root. bind checks the ids in a fixed order and stops at
 * the first one that is absent, so construction either yields every reference non-null or throws.
 * getRoot returns the same root that was passed to bind.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoProgressBar;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class ASearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonClose;

  @NonNull
  public final StateButton buttonTryAgain;

  @NonNull
  public final LinearLayout informationContainer;

  @NonNull
  public final RecyclerView listAddresses;

  @NonNull
  public final EchoProgressBar progressContainer;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final EchoToolbar toolbar;

  private ASearchBinding(@NonNull LinearLayout rootView, @NonNull StateButton buttonClose,
      @NonNull StateButton buttonTryAgain, @NonNull LinearLayout informationContainer,
      @NonNull RecyclerView listAddresses, @NonNull EchoProgressBar progressContainer,
      @NonNull TextView textErrorMessage, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonTryAgain = buttonTryAgain;
    this.informationContainer = informationContainer;
    this.listAddresses = listAddresses;
    this.progressContainer = progressContainer;
    this.textErrorMessage = textErrorMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent without being attached, so it gets layout params based
    // on parent yet is still the object returned. Adding it afterwards keeps bind working on the
    // layout root rather than on parent.
    View root = inflater.inflate(R.layout.a_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.button_close;
      StateButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      StateButton buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.information_container;
      LinearLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.list_addresses;
      // The RecyclerView is only located here; this class sets no adapter or layout manager on it.
      RecyclerView listAddresses = ViewBindings.findChildViewById(rootView, id);
      if (listAddresses == null) {
        break missingId;
      }

      id = R.id.progress_container;
      EchoProgressBar progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ASearchBinding((LinearLayout) rootView, buttonClose, buttonTryAgain,
          informationContainer, listAddresses, progressContainer, textErrorMessage, toolbar);
    }
    // getResourceName turns the int id back into its package:type/name form. For example, a tree
    // lacking list_addresses yields a message ending in id/list_addresses. Only the first missing
    // id in check order is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
