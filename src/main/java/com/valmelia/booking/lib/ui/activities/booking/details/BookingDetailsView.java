/*
 * Declares every display operation the booking details screen supports: text for service, pickup,
 * stops, booker, passengers, notes, payment, passport, flight, fare and loyalty, plus matching
 * visibility and enabled toggles. BookingDetailsView$$State implements this interface by queueing
 * a command and forwarding each call, so any method added here needs a matching method and command
 * class there.
 */
package com.valmelia.booking.lib.ui.activities.booking.details;

import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.List;

/**
 * Extends ProgressMvpView. Because showProgress and hideProgress are not declared here, the view
 * state's versions of them come through that parent.
 */
public interface BookingDetailsView extends ProgressMvpView {

    void showBookingService(String serviceName, String categoryName);

    void showPickupTime(String pickupTime, boolean showPickupTimeIsAsap);

    void showBookingStops(List<BookingStop> stops, boolean showDeleteStopButton);

    void setBookerDetailsVisible(boolean bookerDetailsVisible);

    void showBooker(String bookerName, String bookerNumber, String bookerEmail);

    void showBookingPassengers(int passengers);

    void showBookingNotes(String notes);

    void setAddNotesText(String addNotesText);

    void setOrLabelVisible(boolean orLabelVisible);

    void setAddNotesVisible(boolean addNotesVisible);

    void setAddStopVisible(boolean addStopVisible);

    void setServiceVisible(boolean serviceVisible);

    void setPaymentVisible(boolean paymentVisible);

    void setPickupTimeVisible(boolean pickupTimeVisible);

    void openPickupLocationScreen(String pickupLocationText);

    void setPickupLocationText(String pickupLocation);

    void setPickupLocationVisible(boolean pickupLocationVisible);

    void setChangeMOPEnabled(boolean enabled);

    void setMethodOfPaymentIsLink(boolean isLink);

    void showMethodOfPaymentText(String methodOfPayment);

    void showMethodOfPaymentError();

    void showMethodOfPaymentNoError();

    void setCreditCardTypeVisible(boolean isVisible);

    void showCreditCardType(int creditCardIcon);

    void showPaymentTypeIcon(int creditCardIcon);

    void setPassportVisible(boolean passportVisible);

    void showPassport(String passport);

    void showPassportError();

    void showFlightStatus(String flightStatus);

    void showDepartureAirport(String departureName);

    void showFlightDate(String date);

    void setConfirmationNoteVisibility(boolean visible);

    void showConfirmationNote(CharSequence confirmationNote);

    void setExtraFlightTimeVisible(boolean visible);

    void showExtraFlightTime(String extraFlightTime);

    void showFlightInformation(String flightInformationString);

    void setFlightStatusVisible(boolean visible);

    void setFlightInformationVisible(boolean visible);

    void setBookingDetailsEnabled(boolean enabled);

    /**
     * Two plain ints that the view state passes through unchanged. Nothing in this interface fixes
     * their order or range.
     */
    void setMoreVehiclesNoteSpanBorders(int start, int end);

    void setMoreVehiclesNoteMessage(String moreVehiclesNoteMessage);

    void setMoreVehiclesNoteVisibility(boolean visible);

    void setDividersVisible(boolean visible);

    void setAddStopOrNotesVisible(boolean visible);

    void setFareAndLoyaltyContainerVisible(boolean visible);

    void setLoyaltyCardFilledContainerVisible(boolean visible);

    void showLoyaltyCardAmount(String amountString);

    void showFareAmount(String fareAmount);

    void showLoyaltyCardAmountSmall(String amountString);
}
