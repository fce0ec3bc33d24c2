/*
 * Binds the v_booking_details layout, a LinearLayout root holding booker text views, a passport
 * section and a service section, each with empty and error icons. bind resolves thirteen child
 * views by id in a fixed order, treats the root as one more field, and builds the binding only
 * when all are present. The inflate overloads only produce the root view and route it through
 * bind, so every binding carries the full set of fields.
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

public final class VBookingDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookerContainer;

  @NonNull
  public final TextView bookerMail;

  @NonNull
  public final TextView bookerName;

  @NonNull
  public final LinearLayout bookerPassportContainer;

  @NonNull
  public final TextView bookerPhone;

  /**
   * Unlike the other fields, this one is never looked up: it holds the same object as rootView, so
   * getRoot and this field are interchangeable.
   */
  @NonNull
  public final LinearLayout bookingDetailsContainer;

  @NonNull
  public final LinearLayout bookingServiceContainer;

  @NonNull
  public final TextView bookingServiceDescription;

  @NonNull
  public final TextView bookingServiceName;

  /**
   * Each section has separate empty and error icon views; the binding only exposes them and sets
   * no visibility itself.
   */
  @NonNull
  public final ImageView iconPassportEmpty;

  @NonNull
  public final ImageView iconPassportError;

  @NonNull
  public final ImageView iconServiceEmpty;

  @NonNull
  public final ImageView iconServiceError;

  @NonNull
  public final TextView textPassport;

  /**
   * Takes fifteen views in field order; bind passes rootView twice, once as the root and once as
   * bookingDetailsContainer.
   */
  private VBookingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookerContainer, @NonNull TextView bookerMail,
      @NonNull TextView bookerName, @NonNull LinearLayout bookerPassportContainer,
      @NonNull TextView bookerPhone, @NonNull LinearLayout bookingDetailsContainer,
      @NonNull LinearLayout bookingServiceContainer, @NonNull TextView bookingServiceDescription,
      @NonNull TextView bookingServiceName, @NonNull ImageView iconPassportEmpty,
      @NonNull ImageView iconPassportError, @NonNull ImageView iconServiceEmpty,
      @NonNull ImageView iconServiceError, @NonNull TextView textPassport) {
    this.rootView = rootView;
    this.bookerContainer = bookerContainer;
    this.bookerMail = bookerMail;
    this.bookerName = bookerName;
    this.bookerPassportContainer = bookerPassportContainer;
    this.bookerPhone = bookerPhone;
    this.bookingDetailsContainer = bookingDetailsContainer;
    this.bookingServiceContainer = bookingServiceContainer;
    this.bookingServiceDescription = bookingServiceDescription;
    this.bookingServiceName = bookingServiceName;
    this.iconPassportEmpty = iconPassportEmpty;
    this.iconPassportError = iconPassportError;
    this.iconServiceEmpty = iconServiceEmpty;
    this.iconServiceError = iconServiceError;
    this.textPassport = textPassport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the returned view as the layout root,
    // which bind casts to LinearLayout; letting the inflater attach would return parent instead.
    View root = inflater.inflate(R.layout.v_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBookingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves the missing view's id behind; with
    // booker_mail absent, the search stops before booker_name and the message names booker_mail.
    missingId: {
      id = R.id.booker_container;
      LinearLayout bookerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookerContainer == null) {
        break missingId;
      }

      id = R.id.booker_mail;
      TextView bookerMail = ViewBindings.findChildViewById(rootView, id);
      if (bookerMail == null) {
        break missingId;
      }

      id = R.id.booker_name;
      TextView bookerName = ViewBindings.findChildViewById(rootView, id);
      if (bookerName == null) {
        break missingId;
      }

      id = R.id.booker_passport_container;
      LinearLayout bookerPassportContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookerPassportContainer == null) {
        break missingId;
      }

      id = R.id.booker_phone;
      TextView bookerPhone = ViewBindings.findChildViewById(rootView, id);
      if (bookerPhone == null) {
        break missingId;
      }

      // The root layout itself is the booking details container.
      LinearLayout bookingDetailsContainer = (LinearLayout) rootView;

      id = R.id.booking_service_container;
      LinearLayout bookingServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingServiceContainer == null) {
        break missingId;
      }

      id = R.id.booking_service_description;
      TextView bookingServiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (bookingServiceDescription == null) {
        break missingId;
      }

      id = R.id.booking_service_name;
      TextView bookingServiceName = ViewBindings.findChildViewById(rootView, id);
      if (bookingServiceName == null) {
        break missingId;
      }

      // The four icons are assigned as ImageView; a view with a matching id but another class
      // fails at the assignment with ClassCastException.
      id = R.id.icon_passport_empty;
      ImageView iconPassportEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconPassportEmpty == null) {
        break missingId;
      }

      id = R.id.icon_passport_error;
      ImageView iconPassportError = ViewBindings.findChildViewById(rootView, id);
      if (iconPassportError == null) {
        break missingId;
      }

      id = R.id.icon_service_empty;
      ImageView iconServiceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iconServiceEmpty == null) {
        break missingId;
      }

      id = R.id.icon_service_error;
      ImageView iconServiceError = ViewBindings.findChildViewById(rootView, id);
      if (iconServiceError == null) {
        break missingId;
      }

      id = R.id.text_passport;
      TextView textPassport = ViewBindings.findChildViewById(rootView, id);
      if (textPassport == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the root and as bookingDetailsContainer, following
      // the constructor's parameter order; a ClassCastException here means the layout root is not
      // a LinearLayout.
      return new VBookingDetailsBinding((LinearLayout) rootView, bookerContainer, bookerMail,
          bookerName, bookerPassportContainer, bookerPhone, bookingDetailsContainer,
          bookingServiceContainer, bookingServiceDescription, bookingServiceName,
          iconPassportEmpty, iconPassportError, iconServiceEmpty, iconServiceError, textPassport);
    }
    // Only the first missing id reaches the message, so once it is restored the next absent view,
    // if any, is reported on the following bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
