/*
 * Binds the v_booking_top_details layout to typed fields for its action buttons, dividers, rating
 * bar, price container and text views, so callers skip repeated view lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child by ID
 * in a fixed order and builds the binding only when every one is found. The first missing child
 * ends the search with a NullPointerException that names its resource. The root view serves as
 * both rootView and containerTopDetails, and each of the five divider fields is a nested binding
 * built from the view found under its ID.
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
import com.valmelia.booking.lib.ui.view.StateButton;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** A view binding object for the v_booking_top_details layout. */
public final class VBookingTopDetailsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind stores this same object in
     * containerTopDetails, so the two fields always refer to one view.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final StateButton buttonCallUs;
    @NonNull
    public final StateButton buttonCancel;
    @NonNull
    public final StateButton buttonRateJourney;
    @NonNull
    public final StateButton buttonShareTracking;
    /**
     * Not looked up by ID: bind assigns the cast root view here, so this field aliases rootView
     * rather than a separate child.
     */
    @NonNull
    public final LinearLayout containerTopDetails;
    /**
     * Nested binding made by VListDividerBinding.bind from the view found under divider_call_us;
     * the four other divider fields are built the same way from their own IDs.
     */
    @NonNull
    public final VListDividerBinding dividerCallUs;
    @NonNull
    public final VListDividerBinding dividerCancel;
    @NonNull
    public final VListDividerBinding dividerRate;
    @NonNull
    public final VListDividerBinding dividerShareTracking;
    @NonNull
    public final VListDividerBinding dividerTopDetails;
    @NonNull
    public final LinearLayout layoutFinalPrice;
    @NonNull
    public final MaterialRatingBar ratingBar;
    @NonNull
    public final TextView textBookingStatus;
    @NonNull
    public final TextView textDriverName;
    @NonNull
    public final TextView textFinalPrice;
    @NonNull
    public final TextView textFinalPriceWithoutDiscount;
    @NonNull
    public final TextView textNameVehicle;
    @NonNull
    public final TextView textRegNumberVehicle;
    @NonNull
    public final TextView textStatusCancelled;

    /**
     * Private so instances come only from bind, which has already checked each looked-up argument
     * for null before calling it.
     */
    private VBookingTopDetailsBinding(@NonNull LinearLayout rootView,
                                      @NonNull StateButton buttonCallUs, @NonNull StateButton buttonCancel,
                                      @NonNull StateButton buttonRateJourney,
                                      @NonNull StateButton buttonShareTracking,
                                      @NonNull LinearLayout containerTopDetails,
                                      @NonNull VListDividerBinding dividerCallUs,
                                      @NonNull VListDividerBinding dividerCancel,
                                      @NonNull VListDividerBinding dividerRate,
                                      @NonNull VListDividerBinding dividerShareTracking,
                                      @NonNull VListDividerBinding dividerTopDetails,
                                      @NonNull LinearLayout layoutFinalPrice,
                                      @NonNull MaterialRatingBar ratingBar,
                                      @NonNull TextView textBookingStatus,
                                      @NonNull TextView textDriverName, @NonNull TextView textFinalPrice,
                                      @NonNull TextView textFinalPriceWithoutDiscount,
                                      @NonNull TextView textNameVehicle,
                                      @NonNull TextView textRegNumberVehicle,
                                      @NonNull TextView textStatusCancelled) {
        this.rootView = rootView;
        this.buttonCallUs = buttonCallUs;
        this.buttonCancel = buttonCancel;
        this.buttonRateJourney = buttonRateJourney;
        this.buttonShareTracking = buttonShareTracking;
        this.containerTopDetails = containerTopDetails;
        this.dividerCallUs = dividerCallUs;
        this.dividerCancel = dividerCancel;
        this.dividerRate = dividerRate;
        this.dividerShareTracking = dividerShareTracking;
        this.dividerTopDetails = dividerTopDetails;
        this.layoutFinalPrice = layoutFinalPrice;
        this.ratingBar = ratingBar;
        this.textBookingStatus = textBookingStatus;
        this.textDriverName = textDriverName;
        this.textFinalPrice = textFinalPrice;
        this.textFinalPriceWithoutDiscount = textFinalPriceWithoutDiscount;
        this.textNameVehicle = textNameVehicle;
        this.textRegNumberVehicle = textRegNumberVehicle;
        this.textStatusCancelled = textStatusCancelled;
    }

    /** Returns the outermost view of the root of its XML file. */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views of its XML file. The views are not attached to a parent view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VBookingTopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater has no parent to derive layout parameters from, and the
        // root is left detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views of its XML file as a child of the {@code parent} view.
     *
     * <p> The inflater used to inflate the layout must come from a context with the correct theme.
     */
    @NonNull
    public static VBookingTopDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate layout
        View root = inflater.inflate(R.layout.v_booking_top_details, parent, false);
        // The inflate call above always passes false, so the inflater never attaches the view
        // itself. Attaching happens only here, which means parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        // Handing the fresh root to bind means a layout that lacks a required ID fails here with
        // the same exception as a direct bind call.
        return bind(root);
    }

    /** Binds the root of the XML file to the views. */
    @NonNull
    public static VBookingTopDetailsBinding bind(@NonNull View rootView) {
        // id always holds the resource ID of the lookup just made, so when a lookup returns null
        // this variable names exactly the view that was missing.
        int id;
        id = R.id.button_call_us;
        StateButton buttonCallUs = ViewBindings.findChildViewById(rootView, id);
        // Labeled block: every break missingId, and every failed check among the first four nested
        // ifs, skips the rest of the block and lands on the throw at the end.
        missingId:
        if (buttonCallUs != null) {
            id = R.id.button_cancel;
            StateButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel != null) {
                id = R.id.button_rate_journey;
                StateButton buttonRateJourney = ViewBindings.findChildViewById(rootView, id);
                if (buttonRateJourney != null) {
                    id = R.id.button_share_tracking;
                    StateButton buttonShareTracking = ViewBindings.findChildViewById(rootView, id);
                    if (buttonShareTracking != null) {
                        // The container is the root itself, so it needs no lookup and can never be
                        // the missing view.
                        LinearLayout containerTopDetails = (LinearLayout) rootView;

                        // Each divider is first found as a plain View and then wrapped in its own
                        // binding. A null result exits before VListDividerBinding.bind is called
                        // on it.
                        id = R.id.divider_call_us;
                        View viewdividerCallUs = ViewBindings.findChildViewById(rootView, id);
                        if (viewdividerCallUs == null) {
                            break missingId;
                        }
                        VListDividerBinding dividerCallUs =
                                VListDividerBinding.bind(viewdividerCallUs);

                        id = R.id.divider_cancel;
                        View viewdividerCancel = ViewBindings.findChildViewById(rootView, id);
                        if (viewdividerCancel == null) {
                            break missingId;
                        }
                        VListDividerBinding dividerCancel = VListDividerBinding.bind(viewdividerCancel);

                        id = R.id.divider_rate;
                        View viewdividerRate = ViewBindings.findChildViewById(rootView, id);
                        if (viewdividerRate == null) {
                            break missingId;
                        }
                        VListDividerBinding dividerRate = VListDividerBinding.bind(viewdividerRate);

                        id = R.id.divider_share_tracking;
                        View viewdividerShareTracking = ViewBindings.findChildViewById(rootView, id);
                        if (viewdividerShareTracking == null) {
                            break missingId;
                        }
                        VListDividerBinding dividerShareTracking =
                                VListDividerBinding.bind(viewdividerShareTracking);

                        id = R.id.divider_top_details;
                        View viewdividerTopDetails = ViewBindings.findChildViewById(rootView, id);
                        if (viewdividerTopDetails == null) {
                            break missingId;
                        }
                        VListDividerBinding dividerTopDetails =
                                VListDividerBinding.bind(viewdividerTopDetails);

                        id = R.id.layout_final_price;
                        LinearLayout layoutFinalPrice = ViewBindings.findChildViewById(rootView, id);
                        if (layoutFinalPrice == null) {
                            break missingId;
                        }

                        // Lookups run in this fixed order and stop at the first failure. For
                        // example, if both rating_bar and text_driver_name are absent, id still
                        // holds rating_bar when the break happens, so only that ID appears in the
                        // message.
                        id = R.id.rating_bar;
                        MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
                        if (ratingBar == null) {
                            break missingId;
                        }

                        id = R.id.text_booking_status;
                        TextView textBookingStatus = ViewBindings.findChildViewById(rootView, id);
                        if (textBookingStatus == null) {
                            break missingId;
                        }

                        id = R.id.text_driver_name;
                        TextView textDriverName = ViewBindings.findChildViewById(rootView, id);
                        if (textDriverName == null) {
                            break missingId;
                        }

                        id = R.id.text_final_price;
                        TextView textFinalPrice = ViewBindings.findChildViewById(rootView, id);
                        if (textFinalPrice == null) {
                            break missingId;
                        }

                        id = R.id.text_final_price_without_discount;
                        TextView textFinalPriceWithoutDiscount = ViewBindings.findChildViewById(rootView, id);
                        if (textFinalPriceWithoutDiscount == null) {
                            break missingId;
                        }

                        id = R.id.text_name_vehicle;
                        TextView textNameVehicle = ViewBindings.findChildViewById(rootView, id);
                        if (textNameVehicle == null) {
                            break missingId;
                        }

                        id = R.id.text_reg_number_vehicle;
                        TextView textRegNumberVehicle = ViewBindings.findChildViewById(rootView, id);
                        if (textRegNumberVehicle == null) {
                            break missingId;
                        }

                        id = R.id.text_status_cancelled;
                        TextView textStatusCancelled = ViewBindings.findChildViewById(rootView, id);
                        if (textStatusCancelled == null) {
                            break missingId;
                        }

                        // Reached only after every lookup succeeded. Arguments must stay in the
                        // constructor's parameter order: several share a type, so swapping
                        // textFinalPrice and textFinalPriceWithoutDiscount would still compile but
                        // bind each field to the other's view.
                        return new VBookingTopDetailsBinding((LinearLayout) rootView, buttonCallUs,
                                buttonCancel, buttonRateJourney, buttonShareTracking,
                                containerTopDetails, dividerCallUs, dividerCancel, dividerRate,
                                dividerShareTracking, dividerTopDetails, layoutFinalPrice, ratingBar,
                                textBookingStatus, textDriverName, textFinalPrice,
                                textFinalPriceWithoutDiscount, textNameVehicle, textRegNumberVehicle,
                                textStatusCancelled);
                    }
                }
            }
        }
        // getResourceName turns the failing int ID into its full resource name of the form
        // package:id/entry, giving a readable message instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here at bind time means no binding is ever returned with a null field, which
        // keeps the NonNull annotations true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
