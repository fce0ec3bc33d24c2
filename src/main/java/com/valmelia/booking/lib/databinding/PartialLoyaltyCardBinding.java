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

/**
 * A view binding for the {@link android.widget.LinearLayout} {@code <LinearLayout>} layout resource
 * {@code /partial_loyalty_card}.
 */
public final class PartialLoyaltyCardBinding implements ViewBinding {
  /**
   * This is the same object as loyaltyCardContainer, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view for {@link android.widget.LinearLayout}.
   * <p>
   * This is the root view of the layout.
   */
  @NonNull
  public final LinearLayout loyaltyCardContainer;

  /**
   * A view for {@link android.widget.TextView}.
   * <p>
   * This view was inflated from the {@code @+id/text_amount} identifier.
   */
  @NonNull
  public final TextView textAmount;

  /**
   * A view for {@link android.widget.TextView}.
   * <p>
   * This view was inflated from the {@code @+id/text_card_name} identifier.
   */
  @NonNull
  public final TextView textCardName;

  private PartialLoyaltyCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loyaltyCardContainer, @NonNull TextView textAmount,
      @NonNull TextView textCardName) {
    this.rootView = rootView;
    this.loyaltyCardContainer = loyaltyCardContainer;
    this.textAmount = textAmount;
    this.textCardName = textCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link PartialLoyaltyCardBinding} 
   * from the {@code /partial_loyalty_card} layout resource.
   *
   * @return A new instance of the generated binding class.
   */
  @NonNull
  public static PartialLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link PartialLoyaltyCardBinding} 
   * from the {@code /partial_loyalty_card} layout resource.
   *
   * @param inflater The inflater used to inflate the resource.
   * @param parent An optional parent to be used as the parent to the inflated views. This property
   * is optional and can be null if it is not desired.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent. If
   * false, parent is only used to create the correct subclass of LayoutParams for the root view in
   * the XML.
   * @return A new instance of the generated binding class.
   */
  @NonNull
  public static PartialLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the returned view is this layout's root and not the
    // parent, which is what bind expects. The parent only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.partial_loyalty_card, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of {@link PartialLoyaltyCardBinding}.
   *
   * @param rootView The view hierarchy root to bind to. The binding takes ownership of this root.
   * @return A new instance of the generated binding class.
   * @throws java.lang.NullPointerException when a required view is not present in the supplied
   * layout.
   */
  @NonNull
  public static PartialLoyaltyCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than looked up, because the lookups below only match views under
      // the root. Since this runs before any lookup, a root that is not a LinearLayout throws
      // ClassCastException ahead of any missing-view error.
      LinearLayout loyaltyCardContainer = (LinearLayout) rootView;

      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_card_name;
      TextView textCardName = ViewBindings.findChildViewById(rootView, id);
      if (textCardName == null) {
        break missingId;
      }

      return new PartialLoyaltyCardBinding((LinearLayout) rootView, loyaltyCardContainer, textAmount,
          textCardName);
    }
    // The id recorded last is the first one that failed. getResourceName turns it into its full
    // resource name, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
