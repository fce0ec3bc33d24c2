/*
 * Declares every screen operation a presenter can request for a created booking's details:
 * visibility toggles, texts, map drawing, dialogs and navigation, alongside the progress and error
 * calls that come through ProgressMvpView. CreatedBookingView$$State implements this same
 * interface, recording each call as a command and forwarding it to attached views, so any method
 * added here needs a matching command there. Methods marked with StateStrategyType choose how
 * their recorded calls are kept.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.google.android.gms.maps.model.LatLng;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.MapPoint;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.Voucher;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;
import com.valmelia.booking.lib.ui.activities.booking.time.PickupTimeArguments;

import java.util.List;

/**
 * Interface to display created booking details
 */
public interface CreatedBookingView extends ProgressMvpView
{
    /**
     * errorMessage is the text shown with the exception; the state class stores it in a field
     * called string.
     */
    void showModalError(BookingException e, String errorMessage);

    void openBookingEditor(Booking booking);

    void openBookingEditorWithMop(Booking booking);

    void repeatBooking(Booking booking);

    void returnBooking(Booking booking);

    void clearMap();

    void setAddExtrasVisible(boolean visible);

    void setAddPromoVisible(boolean visible);

    void setCallButtonVisible(boolean visible);

    void setCallButtonDividerVisible(boolean visible);

    void setCancelButtonVisible(boolean visible);

    void setCancelButtonDividerVisible(boolean visible);

    void setDriverDetailsVisible(boolean visible);

    void setDriverInformationCardMessage(String msg);

    void setDriverInformationCardVisible(boolean visible);

    void setDriverNameVisible(boolean visible);

    void setFinalPriceVisible(boolean visible);

    void setFinalPriceWithoutDiscountVisible(boolean visible);

    void setPassengersVisible(boolean visible);

    void setPassengerAndExtrasSectionVisible(boolean visible);

    void setPromoSectionVisible(boolean visible);

    void setRatingVisible(boolean visible);

    void setRateButtonVisible(boolean visible);

    void setReferencesVisible(boolean visible);

    void setPriceLabelVisible(boolean visible);

    void setBookingExtrasVisible(boolean visible);

    void setToolbarNavigationVisible(boolean visible);

    void setToolbarText(String text);

    void setReady(boolean isReady);

    void setReadyVisible(boolean visible);

    void setReadyEnabled(boolean available);

    void setShareTrackingLinkVisible(boolean visible);

    void setShareTrackingDividerVisible(boolean visible);

    void setBookingStatusVisible(boolean visible);

    void setCancelledStatusVisible(boolean visible);

    void setBookingStatusBackground(int colorResource);

    void setBookingStatusTextColor(int colorResource);

    /**
     * AddToEndSingleStrategy keeps only the latest route call, so a view attached later draws one
     * route, not every route ever sent; stopPoints and points are independent lists.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showBookingRoute(List<LatLng> stopPoints, List<LatLng> points);

    /**
     * Also single-entry: replay gives a new view only the latest stops and the isFirstRouteDraw
     * flag that went with that call.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showStopsOnMap(List<LatLng> stops, boolean isFirstRouteDraw);

    void showBookingStatus(String statusText);

    void showCancelledStatus(String cancelledStatusString);

    void showFinalPrice(String finalPrice);

    void setFinalPriceWithoutDiscount(String finalPriceWithoutDiscount);

    void showPinWithoutEta(MapPoint point);

    /**
     * Latitude and longitude are boxed Double values, so null can be passed and is forwarded
     * unchanged.
     */
    void showPinWithEta(String etaString, MapPoint point, Double nearestDriverLatitude, Double nearestDriverLongitude);

    void shareLink(String sharedLink);

    void openRatingScreen(long remoteId);

    void showRating(float jobRating, String jobRatingComment);

    /**
     * Argument order matters: the state class stores these three as sendReceiptAvailable, active
     * and cash.
     */
    void openOptionsMenu(boolean canSendReceipt, boolean canCancel, boolean isCashJob);

    void openPeekPickupTime(PickupTimeArguments pickupTimeArguments);

    /**
     * The state class records this call with OneExecutionStateStrategy, so once it has run it is
     * dropped from the log.
     */
    void openEditTimeOrCall(boolean isEditTimeEnabled, boolean isCallToCancelEnabled);

    /**
     * jobRemoteId is a boxed Long and may be null; isCashJob is primitive.
     */
    void openSendReceiptScreen(String email, Long jobRemoteId, boolean isCashJob);

    void showAreYouSureCancelDialog(String warning);

    void showDriverSearchProgress(boolean show);

    void clearDriverMarker();

    void showCancelDialog(String titleString, String reasonString);

    void openPickupScreen();

    void finishActivity();

    void openConfirmedBooking(Booking booking);

    void callNumber(String callNumber);

    /**
     * bookingId arrives in the state class as remoteId.
     */
    void showNoDriversDialog(String title, String message, long bookingId);

    void showPriceLabel(String priceLabel);

    void showBookingExtras(String bookingExtras);

    void increaseBottomPaddings();

    void onBookingCancelled();

    void showPassengersAndExtrasTitle(String title);

    void showVehicleRegNumber(String reg);

    void showVehicleName(String vehicleName);

    void showCallButtonText(String callButtonText);

    void showDriverName(String driverName);

    void showPromo(Voucher voucher);

    void showPromoDescription(String promoDescription);

    void showBookingReferences(List<Reference> references);
}
