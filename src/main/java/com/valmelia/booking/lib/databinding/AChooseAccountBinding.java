/*
 * Binds the a_choose_account layout: a LinearLayout root with business and personal StateButton
 * views, a TextView and a toolbar. bind checks these four views in order and builds the binding,
 * or throws a NullPointerException naming the first missing one. It uses several of the same IDs
 * as the reset account-choice binding, but each lookup is scoped to its own root.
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

public final class AChooseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton buttonBusiness;

  @NonNull
  public final StateButton buttonPersonal;

  @NonNull
  public final TextView textByContinuingYouAccept;

  @NonNull
  public final EchoToolbar toolbar;

  private AChooseAccountBinding(@NonNull LinearLayout rootView,
      @NonNull StateButton buttonBusiness, @NonNull StateButton buttonPersonal,
      @NonNull TextView textByContinuingYouAccept, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.buttonBusiness = buttonBusiness;
    this.buttonPersonal = buttonPersonal;
    this.textByContinuingYouAccept = textByContinuingYouAccept;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, passing the parent only for layout params; attaching is done
    // below, and only on request.
    View root = inflater.inflate(R.layout.a_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AChooseAccountBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check leaves id naming the view that failed. For example, if only the
    // toolbar is missing, three checks pass and id ends as R.id.toolbar.
    missingId: {
      id = R.id.button_business;
      StateButton buttonBusiness = ViewBindings.findChildViewById(rootView, id);
      if (buttonBusiness == null) {
        break missingId;
      }

      id = R.id.button_personal;
      StateButton buttonPersonal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPersonal == null) {
        break missingId;
      }

      id = R.id.text_by_continuing_you_accept;
      // Must resolve to a TextView under rootView, or the typed lookup throws a
      // ClassCastException.
      TextView textByContinuingYouAccept = ViewBindings.findChildViewById(rootView, id);
      if (textByContinuingYouAccept == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast throws if the layout root is not a
      // LinearLayout.
      return new AChooseAccountBinding((LinearLayout) rootView, buttonBusiness, buttonPersonal,
          textByContinuingYouAccept, toolbar);
    }
    // Builds the exception message from the resource name of the last ID tried, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
