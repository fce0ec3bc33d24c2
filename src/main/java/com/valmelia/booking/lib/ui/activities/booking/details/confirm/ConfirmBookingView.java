/*
 * Declares what the booking-confirmation screen must support. It renders booking parts, opens
 * editors and selectors, reports booking and payment errors, and toggles sections. Every method
 * returns void, so callers only push state to the view. The state class implements every method
 * declared here, plus the progress and error calls inherited through ProgressMvpView, by queuing
 * each call and forwarding it to attached views.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import android.text.Spannable;

import com.google.android.gms.maps.model.LatLng;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.LoyaltyCard;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.Voucher;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;
import com.valmelia.booking.payment.exceptions.PaymentException;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Extending ProgressMvpView brings in showProgress, hideProgress and showError(BookingException),
 * which the state class overrides alongside the methods declared here.
 */
public interface ConfirmBookingView extends ProgressMvpView {

    /**
     * The state class stores areOptionalStopsEnabled in a field named deletionEnabled and passes
     * it back here unchanged.
     */
    void showBookingStops(List<BookingStop> tripStops, boolean areOptionalStopsEnabled);

    void showBookingService(String title, String subtitle);

    void showBookingServicesSelector(Booking booking, List<BookingService> bookingServices);

    void showBooker(String name, String phone, String email);

    void showBookingPassengers(int count);

    void showBookingExtras(Spannable extras);

    void showNonModalError(BookingException exception);

    void showReferenceError(Set<Reference> badReferences);

    // load dialog
    void showProgressDialog();

    /**
     * Pairs with showProgressDialog. This pair is separate from the showProgress and hideProgress
     * pair inherited through ProgressMvpView.
     */
    void hideProgressDialog();

    void showPaymentError(PaymentException exception);

    void openConfirmedBooking(Booking booking);

    void openPassengersEditor(int passengers, int maxSeats);

    void openBookerEditor(Passenger passenger);

    void openReferenceSelector(Reference selectedReference);

    void showBookingReferences(List<Reference> references, boolean autoOpenBadRef);

    /**
     * landingTime is an int while departureTime is a long, and callers pass both by position, so
     * the two time values must not be swapped.
     */
    void openPickupTimeSelector(BookingDate dateTime, BookingStop stop, int landingTime,
                                long departureTime, boolean isPrebooked, String airportCode);

    void openNotesEditor(String notes);

    void showBookingNotes(String notes);

    void openSecurityAddCreditCardActivity();

    void openAddCreditCardActivity();

    void showRevertChangesBookingDialog(Booking booking);

    void openStopSelector(Booking booking, BookingStop stop, int position, boolean isNewStop);

    void openAddMissingStopSelector(Booking booking, BookingStop stop, int position);

    void onNoErrors();

    void showLandingOptionVisible(boolean visible, String text);

    void showStopsOnMap(List<LatLng> routes);

    void showBookingRoute(List<LatLng> points, List<LatLng> realRoutePoints);

    void openMethodOfPaymentSelector(PaymentMethod selectedMethod);

    /**
     * The parameter is named price here and priceString in the state class; both hold the same
     * CharSequence.
     */
    void showBookingPrice(CharSequence price);

    void performCall();

    void clearRoute();

    void cancel();

    void openExtrasSelector(Booking booking);

    void setBookingExtrasVisible(boolean visible);

    void setAddExtrasVisible(boolean visible);

    void setReferencesVisible(boolean visible);

    void setPassengersVisible(boolean visible);

    void setExtrasAlertVisible(boolean visible);

    void setPickupTimeEnabled(boolean enabled);

    void setToolbarText(String text);

    void showPreAuthMessage(String message);

    void setPayByLoyaltyCardVisible(boolean visible);

    void openPayByLoyaltyCardScreen(LoyaltyCard loyaltyCard, double initialAmount, double totalPrice);

    void setPassengerAndExtrasSectionVisible(boolean visible);

    void setPromoSectionVisible(boolean visible);

    void showPromo(Voucher voucher);

    void showAddPromoButton(boolean visible);

    /**
     * The state class stores showInput in a command field named inputMode.
     */
    void openPromoSelector(Booking booking, boolean showInput);

    void showPassengersAndExtrasTitle(String title);

    /**
     * flight and scheduledTime are kept by the state class as flightNumber and
     * scheduledArrivalDate.
     */
    void openTransferDetailsScreen(String flight, Date scheduledTime);
}
