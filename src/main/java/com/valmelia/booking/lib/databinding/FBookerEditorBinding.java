/*
 * Binds the f_booker_editor layout, a LinearLayout root holding EditText fields for a booker's
 * name, mail, phone and passport, a PhoneCodeView, a save StateButton, LinearLayout containers for
 * phone and passport, and ImageView icons, among them four ic_error_ ones covering mail, name,
 * passport and phone. Callers obtain it through inflate or bind; bind looks up sixteen views in a
 * fixed order and either returns a binding with every field set or throws on the first missing id.
 */
package com.valmelia.booking.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.PhoneCodeView;
import com.valmelia.booking.lib.ui.view.StateButton;

public final class FBookerEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateButton actionSave;

  @NonNull
  public final PhoneCodeView bookerCountryCode;

  @NonNull
  public final EditText bookerMail;

  @NonNull
  public final EditText bookerName;

  @NonNull
  public final EditText bookerPassport;

  @NonNull
  public final LinearLayout bookerPassportContainer;

  @NonNull
  public final EditText bookerPhone;

  @NonNull
  public final LinearLayout bookerPhoneContainer;

  @NonNull
  public final ImageView bookingCountryIcon;

  @NonNull
  public final ImageView icBookerMail;

  @NonNull
  public final ImageView icBookerName;

  @NonNull
  public final ImageView icBookerPassport;

  @NonNull
  public final ImageView icErrorBookerMail;

  @NonNull
  public final ImageView icErrorBookerName;

  @NonNull
  public final ImageView icErrorBookerPassport;

  @NonNull
  public final ImageView icErrorBookerPhone;

  /**
   * Called only from bind, with arguments in the same order as the lookups there; each parameter
   * maps to the public field of the same name.
   */
  private FBookerEditorBinding(@NonNull LinearLayout rootView, @NonNull StateButton actionSave,
      @NonNull PhoneCodeView bookerCountryCode, @NonNull EditText bookerMail,
      @NonNull EditText bookerName, @NonNull EditText bookerPassport,
      @NonNull LinearLayout bookerPassportContainer, @NonNull EditText bookerPhone,
      @NonNull LinearLayout bookerPhoneContainer, @NonNull ImageView bookingCountryIcon,
      @NonNull ImageView icBookerMail, @NonNull ImageView icBookerName,
      @NonNull ImageView icBookerPassport, @NonNull ImageView icErrorBookerMail,
      @NonNull ImageView icErrorBookerName, @NonNull ImageView icErrorBookerPassport,
      @NonNull ImageView icErrorBookerPhone) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.bookerCountryCode = bookerCountryCode;
    this.bookerMail = bookerMail;
    this.bookerName = bookerName;
    this.bookerPassport = bookerPassport;
    this.bookerPassportContainer = bookerPassportContainer;
    this.bookerPhone = bookerPhone;
    this.bookerPhoneContainer = bookerPhoneContainer;
    this.bookingCountryIcon = bookingCountryIcon;
    this.icBookerMail = icBookerMail;
    this.icBookerName = icBookerName;
    this.icBookerPassport = icBookerPassport;
    this.icErrorBookerMail = icErrorBookerMail;
    this.icErrorBookerName = icErrorBookerName;
    this.icErrorBookerPassport = icErrorBookerPassport;
    this.icErrorBookerPhone = icErrorBookerPhone;
  }

  /**
   * Returns the LinearLayout bind was given, narrowing the ViewBinding return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added to one.
   */
  @NonNull
  public static FBookerEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBookerEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root; when attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_booker_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBookerEditorBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups follow, each setting id first; a break leaves id on the first view that was
    // not found, and the lines after the block turn it into an exception.
    missingId: {
      id = R.id.action_save;
      StateButton actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      // The generic lookup result is assigned to a PhoneCodeView, so the view under this id must
      // be that class, or the assignment fails with ClassCastException.
      id = R.id.booker_country_code;
      PhoneCodeView bookerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (bookerCountryCode == null) {
        break missingId;
      }

      id = R.id.booker_mail;
      EditText bookerMail = ViewBindings.findChildViewById(rootView, id);
      if (bookerMail == null) {
        break missingId;
      }

      id = R.id.booker_name;
      EditText bookerName = ViewBindings.findChildViewById(rootView, id);
      if (bookerName == null) {
        break missingId;
      }

      id = R.id.booker_passport;
      EditText bookerPassport = ViewBindings.findChildViewById(rootView, id);
      if (bookerPassport == null) {
        break missingId;
      }

      id = R.id.booker_passport_container;
      LinearLayout bookerPassportContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookerPassportContainer == null) {
        break missingId;
      }

      id = R.id.booker_phone;
      EditText bookerPhone = ViewBindings.findChildViewById(rootView, id);
      if (bookerPhone == null) {
        break missingId;
      }

      id = R.id.booker_phone_container;
      LinearLayout bookerPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookerPhoneContainer == null) {
        break missingId;
      }

      // The ImageView lookups run in this order; for example, if ic_booker_name is missing while
      // booking_country_icon and ic_booker_mail exist, the error names ic_booker_name and the
      // remaining five ids are never searched.
      id = R.id.booking_country_icon;
      ImageView bookingCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingCountryIcon == null) {
        break missingId;
      }

      id = R.id.ic_booker_mail;
      ImageView icBookerMail = ViewBindings.findChildViewById(rootView, id);
      if (icBookerMail == null) {
        break missingId;
      }

      id = R.id.ic_booker_name;
      ImageView icBookerName = ViewBindings.findChildViewById(rootView, id);
      if (icBookerName == null) {
        break missingId;
      }

      id = R.id.ic_booker_passport;
      ImageView icBookerPassport = ViewBindings.findChildViewById(rootView, id);
      if (icBookerPassport == null) {
        break missingId;
      }

      id = R.id.ic_error_booker_mail;
      ImageView icErrorBookerMail = ViewBindings.findChildViewById(rootView, id);
      if (icErrorBookerMail == null) {
        break missingId;
      }

      id = R.id.ic_error_booker_name;
      ImageView icErrorBookerName = ViewBindings.findChildViewById(rootView, id);
      if (icErrorBookerName == null) {
        break missingId;
      }

      id = R.id.ic_error_booker_passport;
      ImageView icErrorBookerPassport = ViewBindings.findChildViewById(rootView, id);
      if (icErrorBookerPassport == null) {
        break missingId;
      }

      // This is the last lookup, so a missing view here still means every earlier view was found.
      id = R.id.ic_error_booker_phone;
      ImageView icErrorBookerPhone = ViewBindings.findChildViewById(rootView, id);
      if (icErrorBookerPhone == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast needs the root to be a
      // LinearLayout.
      return new FBookerEditorBinding((LinearLayout) rootView, actionSave, bookerCountryCode,
          bookerMail, bookerName, bookerPassport, bookerPassportContainer, bookerPhone,
          bookerPhoneContainer, bookingCountryIcon, icBookerMail, icBookerName, icBookerPassport,
          icErrorBookerMail, icErrorBookerName, icErrorBookerPassport, icErrorBookerPhone);
    }
    // getResourceName gives the id's full package:type/entry name, so the message pinpoints the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
