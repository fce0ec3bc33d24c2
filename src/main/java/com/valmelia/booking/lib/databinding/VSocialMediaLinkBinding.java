/*
 * Wraps the social media link layout, a LinearLayout that holds an icon ImageView and a TextView,
 * and gives typed references to both. Both inflate overloads end in bind, which looks up each
 * child by id and builds the holder. The fields are final, so a holder stays tied to the one view
 * tree it was built from.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;

public final class VSocialMediaLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconSocialMedia;

  @NonNull
  public final TextView textSocialMediaLink;

  private VSocialMediaLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconSocialMedia,
      @NonNull TextView textSocialMediaLink) {
    this.rootView = rootView;
    this.iconSocialMedia = iconSocialMedia;
    this.textSocialMediaLink = textSocialMediaLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSocialMediaLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSocialMediaLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so the parent only supplies layout params;
    // attaching happens separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.v_social_media_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSocialMediaLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that, if a break leaves the block, it still holds the id
      // of the view that was not found.
      id = R.id.icon_social_media;
      ImageView iconSocialMedia = ViewBindings.findChildViewById(rootView, id);
      if (iconSocialMedia == null) {
        break missingId;
      }

      id = R.id.text_social_media_link;
      TextView textSocialMediaLink = ViewBindings.findChildViewById(rootView, id);
      if (textSocialMediaLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new VSocialMediaLinkBinding((LinearLayout) rootView, iconSocialMedia,
          textSocialMediaLink);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
