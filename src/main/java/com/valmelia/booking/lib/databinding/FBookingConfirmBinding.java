/*
 * Holds typed references to the views of the f_booking_confirm layout, whose root is a
 * FrameLayout. inflate builds the tree and hands its root to bind, which checks each child id in
 * turn and throws on the first one it cannot find. Only when all are found is the private
 * constructor called, so each public field of a returned binding points at an existing view. The
 * two inflate overloads differ only in whether a parent supplies layout params and receives the
 * root.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.ProgressButton;

public final class FBookingConfirmBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public views are final and set once, so they stay bound to the views found at bind time even
   * if the tree changes later.
   */
  @NonNull
  public final ProgressButton actionConfirm;

  @NonNull
  public final LinearLayout actionConfirmContainer;

  @NonNull
  public final Space actionConfirmSpace;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView confirmationNote;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView information;

  @NonNull
  public final RelativeLayout informationContainer;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EchoToolbar toolbar;

  /**
   * Reached only from bind, once every lookup has returned non-null.
   */
  private FBookingConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressButton actionConfirm, @NonNull LinearLayout actionConfirmContainer,
      @NonNull Space actionConfirmSpace, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView confirmationNote,
      @NonNull CoordinatorLayout container, @NonNull FrameLayout dialogContainer,
      @NonNull ImageView icon, @NonNull TextView information,
      @NonNull RelativeLayout informationContainer, @NonNull FrameLayout mapContainer,
      @NonNull NestedScrollView scrollView, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.actionConfirmContainer = actionConfirmContainer;
    this.actionConfirmSpace = actionConfirmSpace;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.confirmationNote = confirmationNote;
    this.container = container;
    this.dialogContainer = dialogContainer;
    this.icon = icon;
    this.information = information;
    this.informationContainer = informationContainer;
    this.mapContainer = mapContainer;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the concrete FrameLayout type, narrower than the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false; with no parent, the layout attributes on the root
   * element are not turned into layout params.
   */
  @NonNull
  public static FBookingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBookingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate the root's layout params
    // while inflate still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.f_booking_confirm, parent, false);
    // When attaching, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the same order as the fields; for example, with both icon and toolbar
   * absent, only icon is reported, since the checks stop before toolbar.
   */
  @NonNull
  public static FBookingConfirmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // A failed check breaks here with id still naming that view, so control falls through to the
    // error code instead of the return.
    missingId: {
      id = R.id.action_confirm;
      ProgressButton actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.action_confirm_container;
      LinearLayout actionConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirmContainer == null) {
        break missingId;
      }

      id = R.id.action_confirm_space;
      Space actionConfirmSpace = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirmSpace == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.confirmation_note;
      TextView confirmationNote = ViewBindings.findChildViewById(rootView, id);
      if (confirmationNote == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.information_container;
      RelativeLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; another root type throws ClassCastException here even
      // though every child was found.
      return new FBookingConfirmBinding((FrameLayout) rootView, actionConfirm,
          actionConfirmContainer, actionConfirmSpace, appBarLayout, collapsingToolbar,
          confirmationNote, container, dialogContainer, icon, information, informationContainer,
          mapContainer, scrollView, toolbar);
    }
    // Turns the integer id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, matching the null lookup result; nothing is returned on this
    // path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
