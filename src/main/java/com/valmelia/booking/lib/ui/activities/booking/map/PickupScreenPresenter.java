/*
 * Drives the pickup map screen. It loads active booking services in the background, tracks the
 * place the user chose, and builds pickup and drop stops on the shared Booking before sending
 * navigation commands to the view. Collaborators arrive through init and the booking through
 * attachBooking, which already uses those collaborators, so init must be called first. Callbacks
 * fill place and responseTimeRange, and later calls read them when stops are created or screens
 * opened. onPause and onResume together decide whether the map recenters after a long absence.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.MoneyBackService;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.BookingServiceDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class PickupScreenPresenter extends MvpPresenter<PickupScreenView> implements OnResponseTimeReceiveListener, OnBookingCreateListener {

    private static final String TAG = "PickupScreenPresenter";

    private BookingDataBaseHelper dataBaseHelper;
    private BookingPropertiesProvider propertiesProvider;
    private CreditCardManager creditCardManager;
    private MoneyBackService moneyBackService;

    private Booking booking;
    private Place place;
    /**
     * Set by onPause and never cleared, so every later resume measures from the most recent pause.
     */
    private Date lastTimeOnPause;
    private ResponseTimeRange responseTimeRange;

    /**
     * Minutes the screen may stay paused before onResume recenters the map; 60 unless
     * setOffsetTime changes it.
     */
    private int offsetTime = 60;


    public void init(BookingDataBaseHelper dataBaseHelper,
                     BookingPropertiesProvider propertiesProvider,
                     CreditCardManager creditCardManager,
                     MoneyBackService moneyBackService) {
        this.dataBaseHelper = dataBaseHelper;
        this.propertiesProvider = propertiesProvider;
        this.creditCardManager = creditCardManager;
        this.moneyBackService = moneyBackService;
    }

    public void attachBooking(Booking booking) {
        this.booking = booking;

        // Runs asynchronously, so the services reach the view later, on the main thread.
        loadBookingServices();
        moneyBackService.loadAndSend();
        getViewState().setPickupLaterVisible(propertiesProvider.isPickupLaterEnabled());
    }

    private void loadBookingServices() {
        // The query and sort run on an io thread and the result is delivered on the Android main
        // thread; a failure is only logged and the view is left unchanged.
        Observable.fromCallable(() -> {
            List<BookingService> allBookingServices = ((BookingServiceDao) dataBaseHelper
                    .getDao(BookingService.class))
                    .queryActiveServices();

            // Sorts the list in place, so the sorted list is the one returned.
            BookingBusinessLogic.sortServicesWithDefault(allBookingServices);
            return allBookingServices;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookingServices -> getViewState().showBookingServices(bookingServices),
                        e -> ApplicationLog.e(PickupScreenFragment.class.getName(), e.getMessage(), e));

    }

    public void onReceiveServicesUpdate() {
        // Repeats the full query and sort and sends the new list to the view.
        loadBookingServices();
    }


    private void openAddressPick(boolean addressPicked) {
        // Without an attached booking nothing is opened and the case is only logged.
        if (booking != null) {
            getViewState().openAddressPick(booking, addressPicked);
        } else {
            ApplicationLog.e(TAG, "ECHO-16462");
        }
    }

    public void onPause() {
        lastTimeOnPause = Calendar.getInstance().getTime();
    }



    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void onResume() {
        // Nothing happens before the first pause.
        if (lastTimeOnPause != null) {
            Calendar dateNow = Calendar.getInstance();
            Date currentTime = dateNow.getTime();
            dateNow.setTime(lastTimeOnPause);

            // Example: a pause at 10:00 with the default offset of 60 gives 11:00. Resuming at
            // 11:05 recenters with a location request, while resuming at exactly 11:00 does not,
            // because after is strict.
            dateNow.add(Calendar.MINUTE, offsetTime);

            if (currentTime.after(dateNow.getTime())) {
                getViewState().moveToCurrentLocation(true);
            }
        }
    }

    public void onAddressReceived(Place place) {
        // Only stores the place; unlike onAddressSelected, it neither moves the picker nor updates
        // the text.
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }

    public void onAddressSelected(Place place) {
        this.place = place;
        getViewState().movePickerToLocation(place.getLatitude(), place.getLongitude());
        // Falls back to the details when the address is null, empty or whitespace.
        String displayName = StringUtils.defaultIfBlank(place.getAddressReference().getAddress(), place.getAddressReference().getDetails());
        getViewState().setAddressText(displayName);
    }

    public void onPickupSelected(Place place) {
        // A stored place takes precedence over the argument; when both are null, no stop is made
        // and nothing opens.
        if (this.place != null) {
            place = this.place;
        }

        if (place != null) {
            BookingBusinessLogic.createStop(booking, place, BookingStop.StopType.PICKUP);
            // Choosing the pickup here always turns the booking into an immediate one.
            booking.getBookingDate().setType(BookingDate.Type.ASAP);
            openAddressPick(true);
        }
    }

    public void onPickupLater(Place place) {
        this.place = place;
        // Sends 0 when no response time has arrived yet, together with the id of the booking's
        // service record.
        getViewState().setPickupTime(responseTimeRange != null? responseTimeRange.getResponseTime() : 0, booking.getServiceRecord().getRemoteId());
    }


    public void onDropSelected(Place place) {
        BookingBusinessLogic.createStop(booking, place, BookingStop.StopType.DROP);
        BookingBusinessLogic.invalidateBookingMethodOfPayment(booking, creditCardManager);
        // Passes the cached range, which is null if onResponseTimeReceived has not been called.
        getViewState().openBookingDetails(booking, responseTimeRange);
    }

    public void onPickupTimeSet(BookingDate pickupDate,
                                int holdOffTime,
                                boolean includesFlightInfo,
                                String flightNumber,
                                BookingStop stop) {
        BookingStop pickupStop;

        // A supplied stop is added as the pickup; otherwise the pickup is built from the place
        // stored by an earlier call such as onPickupLater.
        if (stop != null) {
            pickupStop = BookingBusinessLogic.addStopToBooking(booking, BookingStop.StopType.PICKUP, 0L, stop);
        } else {
            pickupStop = BookingBusinessLogic.createStop(booking, place, BookingStop.StopType.PICKUP);
        }

        // Replaces the booking date as a whole, unlike onPickupSelected, which only changes its
        // type to ASAP.
        booking.setBookingDate(pickupDate);

        if (includesFlightInfo) {
            pickupStop.setFlightNumber(flightNumber);
            pickupStop.setHoldOffTime(holdOffTime);
            // Both the landing date and the arrival date are set to the chosen pickup date.
            pickupStop.setScheduledLandingDate(pickupDate.getDate());
            pickupStop.setScheduledArrivalDate(pickupDate.getDate());
        }

        openAddressPick(true);
    }

    public void onSearch(){
        openAddressPick(false);
    }

    @Override
    public void onResponseTimeReceived(ResponseTimeRange responseTimeRange) {
        // Cached for the next onPickupLater or onDropSelected call.
        this.responseTimeRange = responseTimeRange;
    }

    @Override
    public void onBookingCreated(Booking booking) {
        // A newly created booking takes the same path as the first one, reloading services and
        // resending the pickup-later flag.
        attachBooking(booking);
    }
}
