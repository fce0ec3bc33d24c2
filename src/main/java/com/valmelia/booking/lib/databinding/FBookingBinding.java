/*
 * Holds typed references to the views of the f_booking layout so callers reach each child through
 * a field instead of repeated id lookups. Either inflate method builds the view tree and passes
 * its root to bind. bind looks up every child by id in a fixed order and throws on the first one
 * that is absent, naming it by resource name. Only a complete set of children reaches the private
 * constructor, so every public field of a returned instance refers to an existing view, and the
 * layout's root must be a ConstraintLayout because bind casts it to that type.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoProgressBar;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FBookingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, private and reached through getRoot; its ConstraintLayout type
   * comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and each public field after it is final and assigned once by the constructor, so it keeps
   * referring to the same view for the life of the binding.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bookingLayout;

  @NonNull
  public final StateButton buttonReady;

  @NonNull
  public final CardView cardInformation;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout containerReady;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final View driverPhotoPadding;

  @NonNull
  public final EchoProgressBar driverSearchProgress;

  @NonNull
  public final ImageView expandedImage;

  @NonNull
  public final TextView headerRoute;

  @NonNull
  public final CircleImageView imageDriverPhoto;

  @NonNull
  public final LinearLayout indicatorReady;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textCardInformation;

  @NonNull
  public final EchoToolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given without further checks.
   */
  private FBookingBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout bookingLayout, @NonNull StateButton buttonReady,
      @NonNull CardView cardInformation, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout container, @NonNull FrameLayout containerReady,
      @NonNull FrameLayout dialogContainer, @NonNull View driverPhotoPadding,
      @NonNull EchoProgressBar driverSearchProgress, @NonNull ImageView expandedImage,
      @NonNull TextView headerRoute, @NonNull CircleImageView imageDriverPhoto,
      @NonNull LinearLayout indicatorReady, @NonNull TextView labelPrice,
      @NonNull FrameLayout mapContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView textCardInformation, @NonNull EchoToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bookingLayout = bookingLayout;
    this.buttonReady = buttonReady;
    this.cardInformation = cardInformation;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.containerReady = containerReady;
    this.dialogContainer = dialogContainer;
    this.driverPhotoPadding = driverPhotoPadding;
    this.driverSearchProgress = driverSearchProgress;
    this.expandedImage = expandedImage;
    this.headerRoute = headerRoute;
    this.imageDriverPhoto = imageDriverPhoto;
    this.indicatorReady = indicatorReady;
    this.labelPrice = labelPrice;
    this.mapContainer = mapContainer;
    this.scrollView = scrollView;
    this.textCardInformation = textCardInformation;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to ConstraintLayout, so callers that
   * need the concrete type need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, LayoutInflater does not turn the
   * root element's layout attributes into layout params, so the root has none until it is added to
   * a container.
   */
  @NonNull
  public static FBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than the
    // parent; the parent is still passed so that root gets layout params generated by it.
    View root = inflater.inflate(R.layout.f_booking, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. Lookups run in field order and the first absent id
   * ends them, so later ids are never checked and only one missing view is reported per call.
   */
  @NonNull
  public static FBookingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and leaving id set
    // to the id that failed; a normal exit happens only through the return at its end.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the views beneath rootView, so a match on the root's own id
      // does not count.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.booking_layout;
      LinearLayout bookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingLayout == null) {
        break missingId;
      }

      id = R.id.button_ready;
      StateButton buttonReady = ViewBindings.findChildViewById(rootView, id);
      if (buttonReady == null) {
        break missingId;
      }

      id = R.id.card_information;
      CardView cardInformation = ViewBindings.findChildViewById(rootView, id);
      if (cardInformation == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_ready;
      FrameLayout containerReady = ViewBindings.findChildViewById(rootView, id);
      if (containerReady == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.driver_photo_padding;
      View driverPhotoPadding = ViewBindings.findChildViewById(rootView, id);
      if (driverPhotoPadding == null) {
        break missingId;
      }

      id = R.id.driver_search_progress;
      EchoProgressBar driverSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (driverSearchProgress == null) {
        break missingId;
      }

      id = R.id.expanded_image;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.header_route;
      TextView headerRoute = ViewBindings.findChildViewById(rootView, id);
      if (headerRoute == null) {
        break missingId;
      }

      id = R.id.image_driver_photo;
      CircleImageView imageDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageDriverPhoto == null) {
        break missingId;
      }

      id = R.id.indicator_ready;
      LinearLayout indicatorReady = ViewBindings.findChildViewById(rootView, id);
      if (indicatorReady == null) {
        break missingId;
      }

      id = R.id.label_price;
      TextView labelPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelPrice == null) {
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

      id = R.id.text_card_information;
      TextView textCardInformation = ViewBindings.findChildViewById(rootView, id);
      if (textCardInformation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new FBookingBinding((ConstraintLayout) rootView, appBarLayout, bookingLayout,
          buttonReady, cardInformation, collapsingToolbar, container, containerReady,
          dialogContainer, driverPhotoPadding, driverSearchProgress, expandedImage, headerRoute,
          imageDriverPhoto, indicatorReady, labelPrice, mapContainer, scrollView,
          textCardInformation, toolbar);
    }
    // getResourceName returns the full package:type/entry form, so if button_ready is the first
    // absent view the message ends in the package name followed by :id/button_ready.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no catch; a layout that lacks a required view fails
    // here at bind time rather than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
