/*
 * Stands between the presenter and any attached PickupScreenView. Each interface method wraps its
 * arguments in a command, records it in mViewCommands, then forwards the call to every attached
 * view. The recorded commands let Moxy replay state to a view that is recreated or attaches later.
 * Each command's strategy decides how long it stays in the queue: AddToEndStrategy keeps
 * appending, while OneExecutionStateStrategy drops a command once it has run, so camera jumps and
 * navigation fire only once. The strategies named in the commands match the annotations on
 * PickupScreenView.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.model.VehicleInfo;

import java.util.List;
import java.util.Set;

public class PickupScreenView$$State extends MvpViewState<PickupScreenView> implements PickupScreenView
{

    @Override
    public void hideProgress()
    {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached and can be replayed when one attaches.
        mViewCommands.beforeApply(hideProgressCommand);

        // With no views the method returns before afterApply, so the command stays queued exactly
        // as beforeApply recorded it.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.hideProgress();
        }

        // afterApply runs only after every view has received the call; for a one-execution command
        // this is the point where it leaves the queue.
        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void movePickerToLocation(Double latitude, Double longitude)
    {
        // One-execution: if no view is attached, the camera jump waits in the queue and runs once
        // on attach; after delivery it is not replayed.
        MovePickerToLocationCommand movePickerToLocationCommand = new MovePickerToLocationCommand(latitude, longitude);
        mViewCommands.beforeApply(movePickerToLocationCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.movePickerToLocation(latitude, longitude);
        }

        mViewCommands.afterApply(movePickerToLocationCommand);
    }

    @Override
    public void moveToCurrentLocation(boolean requestLocation)
    {
        // AddToEnd: each recenter request stays queued and is replayed, in order, to a view that
        // attaches later.
        MoveToCurrentLocationCommand moveToCurrentLocationCommand = new MoveToCurrentLocationCommand(requestLocation);
        mViewCommands.beforeApply(moveToCurrentLocationCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.moveToCurrentLocation(requestLocation);
        }

        mViewCommands.afterApply(moveToCurrentLocationCommand);
    }

    @Override
    public void openAddressPick(Booking booking, boolean pickupPicked)
    {
        // Opening the address picker is one-shot, so a view attaching after delivery does not
        // reopen it.
        OpenAddressPickCommand openAddressPickCommand = new OpenAddressPickCommand(booking, pickupPicked);
        mViewCommands.beforeApply(openAddressPickCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.openAddressPick(booking, pickupPicked);
        }

        mViewCommands.afterApply(openAddressPickCommand);
    }

    @Override
    public void openBookingDetails(Booking booking, ResponseTimeRange expectedTimeArrival)
    {
        OpenBookingDetailsCommand openBookingDetailsCommand = new OpenBookingDetailsCommand(booking, expectedTimeArrival);
        mViewCommands.beforeApply(openBookingDetailsCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.openBookingDetails(booking, expectedTimeArrival);
        }

        mViewCommands.afterApply(openBookingDetailsCommand);
    }

    @Override
    public void setAddressText(String displayName)
    {
        // Every address change is appended, so a replay sets each earlier text in turn and the
        // last one remains.
        SetAddressTextCommand setAddressTextCommand = new SetAddressTextCommand(displayName);
        mViewCommands.beforeApply(setAddressTextCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.setAddressText(displayName);
        }

        mViewCommands.afterApply(setAddressTextCommand);
    }

    @Override
    public void setPickupLaterVisible(boolean visible)
    {
        // Sent on every attachBooking, so each new booking appends another entry to the queue.
        SetPickupLaterVisibleCommand setPickupLaterVisibleCommand = new SetPickupLaterVisibleCommand(visible);
        mViewCommands.beforeApply(setPickupLaterVisibleCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.setPickupLaterVisible(visible);
        }

        mViewCommands.afterApply(setPickupLaterVisibleCommand);
    }

    @Override
    public void setPickupTime(int expectedTimeArrival, long bookingServiceId)
    {
        // One-execution: the pickup-time request is delivered once and not repeated on later
        // attaches.
        SetPickupTimeCommand setPickupTimeCommand = new SetPickupTimeCommand(expectedTimeArrival, bookingServiceId);
        mViewCommands.beforeApply(setPickupTimeCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.setPickupTime(expectedTimeArrival, bookingServiceId);
        }

        mViewCommands.afterApply(setPickupTimeCommand);
    }

    @Override
    public void showBookingServices(List<BookingService> allBookingServices)
    {
        ShowBookingServicesCommand showBookingServicesCommand = new ShowBookingServicesCommand(allBookingServices);
        mViewCommands.beforeApply(showBookingServicesCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.showBookingServices(allBookingServices);
        }

        mViewCommands.afterApply(showBookingServicesCommand);
    }

    @Override
    public void showError(BookingException e)
    {
        // Errors use AddToEnd, so past errors are kept and shown again to a view that attaches
        // later.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showProgress()
    {
        // Progress calls are appended too; a replay reproduces the show and hide sequence in order
        // and ends in the latest state.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showVehicles(List<VehicleInfo> vehicleInfo)
    {
        // The list reference itself is queued with the command, just as for services.
        ShowVehiclesCommand showVehiclesCommand = new ShowVehiclesCommand(vehicleInfo);
        mViewCommands.beforeApply(showVehiclesCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (PickupScreenView view : mViews)
        {
            view.showVehicles(vehicleInfo);
        }

        mViewCommands.afterApply(showVehiclesCommand);
    }

    /**
     * Holds the exception so the same error can be applied again; the string passed to super is
     * the command's tag in the queue.
     */
    public class ShowErrorCommand extends ViewCommand<PickupScreenView>
    {
        public final BookingException e;

        ShowErrorCommand(BookingException e)
        {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.showError(e);
        }
    }

    /**
     * Carries no data; apply simply repeats the call.
     */
    public class HideProgressCommand extends ViewCommand<PickupScreenView>
    {
        HideProgressCommand()
        {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<PickupScreenView>
    {
        ShowProgressCommand()
        {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.showProgress();
        }
    }

    public class SetPickupLaterVisibleCommand extends ViewCommand<PickupScreenView>
    {
        public final boolean visible;

        SetPickupLaterVisibleCommand(boolean visible)
        {
            super("setPickupLaterVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.setPickupLaterVisible(visible);
        }
    }

    public class MoveToCurrentLocationCommand extends ViewCommand<PickupScreenView>
    {
        public final boolean requestLocation;

        MoveToCurrentLocationCommand(boolean requestLocation)
        {
            super("moveToCurrentLocation", AddToEndStrategy.class);
            this.requestLocation = requestLocation;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.moveToCurrentLocation(requestLocation);
        }
    }

    public class ShowVehiclesCommand extends ViewCommand<PickupScreenView>
    {
        public final List<VehicleInfo> vehicleInfo;

        ShowVehiclesCommand(List<VehicleInfo> vehicleInfo)
        {
            super("showVehicles", AddToEndStrategy.class);
            this.vehicleInfo = vehicleInfo;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.showVehicles(vehicleInfo);
        }
    }

    public class SetAddressTextCommand extends ViewCommand<PickupScreenView>
    {
        public final String address;

        SetAddressTextCommand(String address)
        {
            super("setAddressText", AddToEndStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.setAddressText(address);
        }
    }

    /**
     * The coordinates are boxed Doubles and are passed through unchanged, including null.
     */
    public class MovePickerToLocationCommand extends ViewCommand<PickupScreenView>
    {
        public final Double latitude;
        public final Double longitude;

        MovePickerToLocationCommand(Double latitude, Double longitude)
        {
            super("movePickerToLocation", OneExecutionStateStrategy.class);
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.movePickerToLocation(latitude, longitude);
        }
    }

    /**
     * Holds the Booking reference and the flag the presenter sets to true after a pickup choice
     * and to false from onSearch.
     */
    public class OpenAddressPickCommand extends ViewCommand<PickupScreenView>
    {
        public final Booking booking;
        public final boolean pickupPicked;

        OpenAddressPickCommand(Booking booking, boolean pickupPicked)
        {
            super("openAddressPick", OneExecutionStateStrategy.class);
            this.booking = booking;
            this.pickupPicked = pickupPicked;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.openAddressPick(booking, pickupPicked);
        }
    }

    /**
     * expectedTimeArrival is the presenter's cached range and may be null.
     */
    public class OpenBookingDetailsCommand extends ViewCommand<PickupScreenView>
    {
        public final Booking booking;
        public final ResponseTimeRange expectedTimeArrival;

        OpenBookingDetailsCommand(Booking booking, ResponseTimeRange expectedTimeArrival)
        {
            super("openBookingDetails", OneExecutionStateStrategy.class);
            this.booking = booking;
            this.expectedTimeArrival = expectedTimeArrival;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.openBookingDetails(booking, expectedTimeArrival);
        }
    }

    /**
     * expectedTimeArrival is 0 when the presenter has no response time yet.
     */
    public class SetPickupTimeCommand extends ViewCommand<PickupScreenView>
    {
        public final int expectedTimeArrival;
        public final long bookingServiceId;

        SetPickupTimeCommand(int expectedTimeArrival, long bookingServiceId)
        {
            super("setPickupTime", OneExecutionStateStrategy.class);
            this.expectedTimeArrival = expectedTimeArrival;
            this.bookingServiceId = bookingServiceId;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.setPickupTime(expectedTimeArrival, bookingServiceId);
        }
    }

    /**
     * Keeps the list reference rather than a copy, so a replay shows the list's contents at replay
     * time.
     */
    public class ShowBookingServicesCommand extends ViewCommand<PickupScreenView>
    {
        public final List<BookingService> services;

        ShowBookingServicesCommand(List<BookingService> services)
        {
            super("showBookingServices", AddToEndStrategy.class);
            this.services = services;
        }

        @Override
        public void apply(PickupScreenView mvpView)
        {
            mvpView.showBookingServices(services);
        }
    }
}
