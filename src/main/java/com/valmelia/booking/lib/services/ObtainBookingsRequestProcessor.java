/*
 * Builds the sync request for bookings, which asks for the profile and a bookings request
 * together. The bookings request carries a count limit and a lower time bound. Subclasses supply
 * the booking request object and derive the timestamp from the sync statistics. Only newer data is
 * requested.
 */
package com.valmelia.booking.lib.services;

import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.request.BookingRequest;
import com.valmelia.booking.lib.network.http.request.EverythingRequest;
import com.valmelia.booking.lib.services.sync.SyncStatistic;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;

import org.jetbrains.annotations.NotNull;

public abstract class ObtainBookingsRequestProcessor extends ObtainEverythingRequestProcessor {


    public ObtainBookingsRequestProcessor(WsClient client, BookingDataBaseHelper helper) {
        super(client, helper);
    }

    @Override
    protected EverythingRequest createEverythingRequest(AuthenticationInfo info, SyncStatistic storage) {
        EverythingRequest.Builder builder = new EverythingRequest.Builder();

        BookingRequest bookingRequest = createBookingRequest();
        // The count comes from getBookingCountToSync, and the lower bound comes from the
        // subclass's getTimestamp for the same statistics object.
        bookingRequest.setCount(getBookingCountToSync());
        bookingRequest.setDataNewerThanTimestamp(getTimestamp(storage));

        builder
                .authenticationInfo(info)
                .requestProfile()
                .requestBookings(bookingRequest);

        return builder.build();
    }

    /**
     * Package-private abstract method, so concrete subclasses must be in this package to implement
     * it.
     */
    abstract BookingRequest createBookingRequest();


    abstract long getTimestamp(@NotNull SyncStatistic syncStatistic);

}
