/*
 * Binds the a_promo_code layout to typed fields. Its ConstraintLayout root holds an edit area, a
 * result area, an apply button, several texts, a toolbar and three included sub-layouts. inflate
 * produces the tree and passes it to bind. bind walks fourteen ids in a fixed order, stops at the
 * first one it cannot find and reports that id's resource name. The two dividers and the warning
 * container are first found as plain views and then handed to their own binding classes, so the
 * fields hold those bindings rather than the views.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.ProgressButton;

public final class APromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton actionApply;

  /**
   * Holds the result of VListDividerBinding.bind on the divider_above view, not the view itself.
   */
  @NonNull
  public final VListDividerBinding dividerAbove;

  @NonNull
  public final VListDividerBinding dividerBelow;

  @NonNull
  public final EditText editPromo;

  @NonNull
  public final FrameLayout progressGroup;

  @NonNull
  public final ConstraintLayout rootEdit;

  @NonNull
  public final ConstraintLayout rootResult;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textPromo;

  @NonNull
  public final TextView textValidTo;

  @NonNull
  public final EchoToolbar toolbar;

  /**
   * Holds the result of VWarningContainerBinding.bind on the warning_container view, not the view
   * itself.
   */
  @NonNull
  public final VWarningContainerBinding warningContainer;

  private APromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton actionApply, @NonNull VListDividerBinding dividerAbove,
      @NonNull VListDividerBinding dividerBelow, @NonNull EditText editPromo,
      @NonNull FrameLayout progressGroup, @NonNull ConstraintLayout rootEdit,
      @NonNull ConstraintLayout rootResult, @NonNull TextView textCancel,
      @NonNull TextView textDescription, @NonNull TextView textDiscount,
      @NonNull TextView textPromo, @NonNull TextView textValidTo, @NonNull EchoToolbar toolbar,
      @NonNull VWarningContainerBinding warningContainer) {
    this.rootView = rootView;
    this.actionApply = actionApply;
    this.dividerAbove = dividerAbove;
    this.dividerBelow = dividerBelow;
    this.editPromo = editPromo;
    this.progressGroup = progressGroup;
    this.rootEdit = rootEdit;
    this.rootResult = rootResult;
    this.textCancel = textCancel;
    this.textDescription = textDescription;
    this.textDiscount = textDiscount;
    this.textPromo = textPromo;
    this.textValidTo = textValidTo;
    this.toolbar = toolbar;
    this.warningContainer = warningContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params. Attaching is done
    // by addView below, which throws a NullPointerException if parent is null while attachToParent
    // is true.
    View root = inflater.inflate(R.layout.a_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APromoCodeBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so when the block is left by break it
    // still names the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order. If several views are missing, only the first in this order is
      // named, e.g. a layout lacking both edit_promo and toolbar reports edit_promo.
      id = R.id.action_apply;
      ProgressButton actionApply = ViewBindings.findChildViewById(rootView, id);
      if (actionApply == null) {
        break missingId;
      }

      id = R.id.divider_above;
      View dividerAbove = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbove == null) {
        break missingId;
      }
      // Anything VListDividerBinding.bind throws propagates out of this method unchanged, before
      // any later id is checked.
      VListDividerBinding binding_dividerAbove = VListDividerBinding.bind(dividerAbove);

      id = R.id.divider_below;
      View dividerBelow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelow == null) {
        break missingId;
      }
      VListDividerBinding binding_dividerBelow = VListDividerBinding.bind(dividerBelow);

      id = R.id.edit_promo;
      EditText editPromo = ViewBindings.findChildViewById(rootView, id);
      if (editPromo == null) {
        break missingId;
      }

      id = R.id.progress_group;
      FrameLayout progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.root_edit;
      ConstraintLayout rootEdit = ViewBindings.findChildViewById(rootView, id);
      if (rootEdit == null) {
        break missingId;
      }

      id = R.id.root_result;
      ConstraintLayout rootResult = ViewBindings.findChildViewById(rootView, id);
      if (rootResult == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_discount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_promo;
      TextView textPromo = ViewBindings.findChildViewById(rootView, id);
      if (textPromo == null) {
        break missingId;
      }

      id = R.id.text_valid_to;
      TextView textValidTo = ViewBindings.findChildViewById(rootView, id);
      if (textValidTo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EchoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.warning_container;
      View warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }
      VWarningContainerBinding binding_warningContainer = VWarningContainerBinding.bind(warningContainer);

      // The cast runs only after every lookup succeeded. A root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view message.
      return new APromoCodeBinding((ConstraintLayout) rootView, actionApply, binding_dividerAbove,
          binding_dividerBelow, editPromo, progressGroup, rootEdit, rootResult, textCancel,
          textDescription, textDiscount, textPromo, textValidTo, toolbar,
          binding_warningContainer);
    }
    // Reached only through break. getResourceName turns the numeric id into a name of the form
    // package:type/entry, so a missing toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
