/*
 * Records each call made on the pickup-time view as a Moxy command and forwards it to every
 * attached view, so a view that attaches later can be brought to the same state by replaying the
 * commands. Each interface method builds a command holding its arguments and hands it to the
 * command queue with beforeApply before touching any view. It then calls the same method on each
 * view in mViews and finishes with afterApply. Every command uses AddToEndStrategy, so each call
 * is appended to the queue and replayed in call order. Each nested command class is an inner class
 * of this state object, and its apply repeats the original call on the view it is given.
 */
package com.valmelia.booking.lib.ui.activities.booking.time;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingStop;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Implements PickupTimeView so a caller can use this object in place of a real view. mViews and
 * mViewCommands are inherited from MvpViewState and are shared by every method below, so the queue
 * holds the calls of all methods in one combined order.
 */
public class PickupTimeView$$State extends MvpViewState<PickupTimeView> implements PickupTimeView {

    /**
     * Every method below follows the same three steps as this one: queue, deliver to attached
     * views, then afterApply. Only the command type and the arguments it holds differ.
     */
    @Override
    public void hideCurrentPickupTime() {
        HideCurrentPickupTimeCommand hideCurrentPickupTimeCommand = new HideCurrentPickupTimeCommand();
        // The command is queued before the attached-view check, so the call is kept even when no
        // view is attached and reaches the next view that attaches, when the queue is replayed.
        mViewCommands.beforeApply(hideCurrentPickupTimeCommand);

        // Reading the field into a local once means the null check, the empty check and the loop
        // all work on the same set reference.
        Set<PickupTimeView> mViews = this.mViews;
        // With no view attached the method returns before afterApply. The command stays in the
        // queue from beforeApply, so nothing is lost; afterApply runs only after a live delivery.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Each attached view receives the call directly here; the queued command object itself is
        // not applied on this path, only kept for later replay.
        for (PickupTimeView mView : mViews) {
            mView.hideCurrentPickupTime();
        }

        // afterApply lets the strategy react once the call has been delivered. AddToEndStrategy
        // does nothing at this point, so the command remains queued and will be replayed again to
        // any view that attaches later.
        mViewCommands.afterApply(hideCurrentPickupTimeCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void hideWarning() {
        HideWarningCommand hideWarningCommand = new HideWarningCommand();
        mViewCommands.beforeApply(hideWarningCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.hideWarning();
        }

        mViewCommands.afterApply(hideWarningCommand);
    }

    /**
     * All six arguments are captured in the command before delivery, so a view that attaches after
     * the selection receives exactly the same date, hold-off, landing link, flight number, stop
     * and airport.
     */
    @Override
    public void onPickupTimeSelect(BookingDate date, int holdOff, boolean linkedToLanding, String flightNumber, BookingStop bookingStop, String departureAirport) {
        OnPickupTimeSelectCommand onPickupTimeSelectCommand = new OnPickupTimeSelectCommand(date, holdOff, linkedToLanding, flightNumber, bookingStop, departureAirport);
        mViewCommands.beforeApply(onPickupTimeSelectCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.onPickupTimeSelect(date, holdOff, linkedToLanding, flightNumber, bookingStop, departureAirport);
        }

        mViewCommands.afterApply(onPickupTimeSelectCommand);
    }

    /**
     * The minutes value is stored in the command field extraMinutes and replayed unchanged; being
     * a primitive int, it cannot change after the call.
     */
    @Override
    public void openExtraTime(int minutes) {
        OpenExtraTimeCommand openExtraTimeCommand = new OpenExtraTimeCommand(minutes);
        mViewCommands.beforeApply(openExtraTimeCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.openExtraTime(minutes);
        }

        mViewCommands.afterApply(openExtraTimeCommand);
    }

    /**
     * bookingStop and date are stored by reference in the command, so if the caller changes the
     * Date object after this call, replay passes the changed Date.
     */
    @Override
    public void openFlightDetails(BookingStop bookingStop, Date date) {
        OpenFlightDetailsCommand openFlightDetailsCommand = new OpenFlightDetailsCommand(bookingStop, date);
        mViewCommands.beforeApply(openFlightDetailsCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.openFlightDetails(bookingStop, date);
        }

        mViewCommands.afterApply(openFlightDetailsCommand);
    }

    /**
     * The string is passed through as given, both live and on replay; this class does no
     * formatting or parsing of the time text.
     */
    @Override
    public void setCurrentPickupTime(String currentDate) {
        SetCurrentPickupTimeCommand setCurrentPickupTimeCommand = new SetCurrentPickupTimeCommand(currentDate);
        mViewCommands.beforeApply(setCurrentPickupTimeCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setCurrentPickupTime(currentDate);
        }

        mViewCommands.afterApply(setCurrentPickupTimeCommand);
    }

    @Override
    public void setExtraMinutes(String minutes) {
        SetExtraMinutesCommand setExtraMinutesCommand = new SetExtraMinutesCommand(minutes);
        mViewCommands.beforeApply(setExtraMinutesCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setExtraMinutes(minutes);
        }

        mViewCommands.afterApply(setExtraMinutesCommand);
    }

    /**
     * The show flag is kept in the command field visible, and every call appends a new command, so
     * replay applies each visibility change in turn and ends on the last one recorded.
     */
    @Override
    public void setExtraMinutesVisible(boolean show) {
        SetExtraMinutesVisibleCommand setExtraMinutesVisibleCommand = new SetExtraMinutesVisibleCommand(show);
        mViewCommands.beforeApply(setExtraMinutesVisibleCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setExtraMinutesVisible(show);
        }

        mViewCommands.afterApply(setExtraMinutesVisibleCommand);
    }

    @Override
    public void setFlightDetails(String flightDetails) {
        SetFlightDetailsCommand setFlightDetailsCommand = new SetFlightDetailsCommand(flightDetails);
        mViewCommands.beforeApply(setFlightDetailsCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setFlightDetails(flightDetails);
        }

        mViewCommands.afterApply(setFlightDetailsCommand);
    }

    @Override
    public void setFlightStatusVisible(boolean visible) {
        SetFlightStatusVisibleCommand setFlightStatusVisibleCommand = new SetFlightStatusVisibleCommand(visible);
        mViewCommands.beforeApply(setFlightStatusVisibleCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setFlightStatusVisible(visible);
        }

        mViewCommands.afterApply(setFlightStatusVisibleCommand);
    }

    /**
     * The activated flag is stored in the command field checked; replay repeats each toggle in the
     * order it was made.
     */
    @Override
    public void setLinkToLandingActivated(boolean activated) {
        SetLinkToLandingActivatedCommand setLinkToLandingActivatedCommand = new SetLinkToLandingActivatedCommand(activated);
        mViewCommands.beforeApply(setLinkToLandingActivatedCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setLinkToLandingActivated(activated);
        }

        mViewCommands.afterApply(setLinkToLandingActivatedCommand);
    }

    @Override
    public void setLinkToLandingVisible(boolean visible) {
        SetLinkToLandingVisibleCommand setLinkToLandingVisibleCommand = new SetLinkToLandingVisibleCommand(visible);
        mViewCommands.beforeApply(setLinkToLandingVisibleCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setLinkToLandingVisible(visible);
        }

        mViewCommands.afterApply(setLinkToLandingVisibleCommand);
    }

    @Override
    public void setNowButtonVisible(boolean visible) {
        SetNowButtonVisibleCommand setNowButtonVisibleCommand = new SetNowButtonVisibleCommand(visible);
        mViewCommands.beforeApply(setNowButtonVisibleCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setNowButtonVisible(visible);
        }

        mViewCommands.afterApply(setNowButtonVisibleCommand);
    }

    @Override
    public void setSelectButtonEnabled(boolean enabled) {
        SetSelectButtonEnabledCommand setSelectButtonEnabledCommand = new SetSelectButtonEnabledCommand(enabled);
        mViewCommands.beforeApply(setSelectButtonEnabledCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.setSelectButtonEnabled(enabled);
        }

        mViewCommands.afterApply(setSelectButtonEnabledCommand);
    }

    /**
     * lat and lng are stored as primitive doubles, so replay uses exactly the coordinates given
     * here together with the address string.
     */
    @Override
    public void showAddress(String address, double lat, double lng) {
        ShowAddressCommand showAddressCommand = new ShowAddressCommand(address, lat, lng);
        mViewCommands.beforeApply(showAddressCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showAddress(address, lat, lng);
        }

        mViewCommands.afterApply(showAddressCommand);
    }

    /**
     * end may be null and is passed through as null both live and on replay. The three Calendars
     * are held by reference without copying, so changes the caller makes to them later are what a
     * replayed view sees.
     */
    @Override
    public void showBookingDate(Calendar start, Calendar selected, @Nullable Calendar end) {
        ShowBookingDateCommand showBookingDateCommand = new ShowBookingDateCommand(start, selected, end);
        mViewCommands.beforeApply(showBookingDateCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showBookingDate(start, selected, end);
        }

        mViewCommands.afterApply(showBookingDateCommand);
    }

    @Override
    public void showDepartureAirport(String airportName) {
        ShowDepartureAirportCommand showDepartureAirportCommand = new ShowDepartureAirportCommand(airportName);
        mViewCommands.beforeApply(showDepartureAirportCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showDepartureAirport(airportName);
        }

        mViewCommands.afterApply(showDepartureAirportCommand);
    }

    /**
     * This two-argument overload records a ShowErrorCommand, while the one-argument overload below
     * records a ShowError1Command. Each command's apply calls back into its own overload, so
     * replay keeps the cancelable flag only for calls that passed it.
     */
    @Override
    public void showError(BookingException e, boolean cancelable) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(e, cancelable);
        mViewCommands.beforeApply(showErrorCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showError(e, cancelable);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showError(BookingException e) {
        // The local variable has the same name as in the other overload, but its type is
        // ShowError1Command.
        ShowError1Command showErrorCommand = new ShowError1Command(e);
        mViewCommands.beforeApply(showErrorCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showError(e);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showFlightDetails() {
        ShowFlightDetailsCommand showFlightDetailsCommand = new ShowFlightDetailsCommand();
        mViewCommands.beforeApply(showFlightDetailsCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showFlightDetails();
        }

        mViewCommands.afterApply(showFlightDetailsCommand);
    }

    @Override
    public void showFlightStatus(String flightStatus) {
        ShowFlightStatusCommand showFlightStatusCommand = new ShowFlightStatusCommand(flightStatus);
        mViewCommands.beforeApply(showFlightStatusCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showFlightStatus(flightStatus);
        }

        mViewCommands.afterApply(showFlightStatusCommand);
    }

    /**
     * Like hideProgress, this comes from the ProgressMvpView side of the interface. A showProgress
     * followed by hideProgress is replayed as both calls in that order, so a late view ends with
     * progress hidden.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showTimePicker() {
        ShowTimePickerCommand showTimePickerCommand = new ShowTimePickerCommand();
        mViewCommands.beforeApply(showTimePickerCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showTimePicker();
        }

        mViewCommands.afterApply(showTimePickerCommand);
    }

    /**
     * The warning text is stored as given. A later hideWarning is a separate command, so replay
     * shows and then hides the warning in their original order.
     */
    @Override
    public void showWarning(String warn) {
        ShowWarningCommand showWarningCommand = new ShowWarningCommand(warn);
        mViewCommands.beforeApply(showWarningCommand);

        Set<PickupTimeView> mViews = this.mViews;
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (PickupTimeView mView : mViews) {
            mView.showWarning(warn);
        }

        mViewCommands.afterApply(showWarningCommand);
    }

    /**
     * Commands with no arguments hold only the tag and strategy class passed to ViewCommand. apply
     * repeats the call on whichever view it is given.
     */
    public class HideCurrentPickupTimeCommand extends ViewCommand<PickupTimeView> {
        HideCurrentPickupTimeCommand() {
            // The tag is the method name, and AddToEndStrategy.class selects how the queue stores
            // the command; every command in this class uses the same strategy.
            super("hideCurrentPickupTime", AddToEndStrategy.class);
        }

        /**
         * The queue calls apply when it replays commands to a view, so it must make the same call
         * the live path made to attached views.
         */
        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.hideCurrentPickupTime();
        }
    }

    public class HideProgressCommand extends ViewCommand<PickupTimeView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class HideWarningCommand extends ViewCommand<PickupTimeView> {
        HideWarningCommand() {
            super("hideWarning", AddToEndStrategy.class);
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.hideWarning();
        }
    }

    /**
     * Fields are public and final and are set once in the constructor, so a stored command always
     * replays the same references. The objects those fields point to can still be changed by
     * others.
     */
    public class OnPickupTimeSelectCommand extends ViewCommand<PickupTimeView> {
        public final BookingDate date;
        public final int holdOff;
        public final boolean linkedToLanding;
        public final String flightNumber;
        public final BookingStop bookingStop;
        public final String departureAirport;

        /**
         * The constructor is package-private and, as an inner class, needs an enclosing state
         * object, so commands are created only from within this package; here the matching view
         * method creates them.
         */
        OnPickupTimeSelectCommand(BookingDate date, int holdOff, boolean linkedToLanding, String flightNumber, BookingStop bookingStop, String departureAirport) {
            super("onPickupTimeSelect", AddToEndStrategy.class);
            this.date = date;
            this.holdOff = holdOff;
            this.linkedToLanding = linkedToLanding;
            this.flightNumber = flightNumber;
            this.bookingStop = bookingStop;
            this.departureAirport = departureAirport;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.onPickupTimeSelect(date, holdOff, linkedToLanding, flightNumber, bookingStop, departureAirport);
        }
    }

    /**
     * The field is named extraMinutes while openExtraTime names its parameter minutes; it holds
     * that same value.
     */
    public class OpenExtraTimeCommand extends ViewCommand<PickupTimeView> {
        public final int extraMinutes;

        OpenExtraTimeCommand(int extraMinutes) {
            super("openExtraTime", AddToEndStrategy.class);
            this.extraMinutes = extraMinutes;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.openExtraTime(extraMinutes);
        }
    }

    /**
     * Holds the stop and the Date for a flight-details request; neither is copied, so replay sees
     * their state at replay time.
     */
    public class OpenFlightDetailsCommand extends ViewCommand<PickupTimeView> {
        public final BookingStop bookingStop;
        public final Date date;

        OpenFlightDetailsCommand(BookingStop bookingStop, Date date) {
            super("openFlightDetails", AddToEndStrategy.class);
            this.bookingStop = bookingStop;
            this.date = date;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.openFlightDetails(bookingStop, date);
        }
    }

    /**
     * The field named string carries the currentDate argument of setCurrentPickupTime.
     */
    public class SetCurrentPickupTimeCommand extends ViewCommand<PickupTimeView> {
        public final String string;

        SetCurrentPickupTimeCommand(String string) {
            super("setCurrentPickupTime", AddToEndStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setCurrentPickupTime(string);
        }
    }

    /**
     * The field named string carries the minutes text of setExtraMinutes, which is a String here,
     * unlike the int taken by openExtraTime.
     */
    public class SetExtraMinutesCommand extends ViewCommand<PickupTimeView> {
        public final String string;

        SetExtraMinutesCommand(String string) {
            super("setExtraMinutes", AddToEndStrategy.class);
            this.string = string;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setExtraMinutes(string);
        }
    }

    /**
     * visible carries the show argument of setExtraMinutesVisible.
     */
    public class SetExtraMinutesVisibleCommand extends ViewCommand<PickupTimeView> {
        public final boolean visible;

        SetExtraMinutesVisibleCommand(boolean visible) {
            super("setExtraMinutesVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setExtraMinutesVisible(visible);
        }
    }

    /**
     * Stores the flight-details text passed to setFlightDetails; showFlightDetails, by contrast,
     * takes no argument and uses its own command below.
     */
    public class SetFlightDetailsCommand extends ViewCommand<PickupTimeView> {
        public final String flightDetails;

        SetFlightDetailsCommand(String flightDetails) {
            super("setFlightDetails", AddToEndStrategy.class);
            this.flightDetails = flightDetails;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setFlightDetails(flightDetails);
        }
    }

    public class SetFlightStatusVisibleCommand extends ViewCommand<PickupTimeView> {
        public final boolean visible;

        SetFlightStatusVisibleCommand(boolean visible) {
            super("setFlightStatusVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setFlightStatusVisible(visible);
        }
    }

    /**
     * The field named checked carries the activated argument of setLinkToLandingActivated.
     */
    public class SetLinkToLandingActivatedCommand extends ViewCommand<PickupTimeView> {
        public final boolean checked;

        SetLinkToLandingActivatedCommand(boolean checked) {
            super("setLinkToLandingActivated", AddToEndStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setLinkToLandingActivated(checked);
        }
    }

    /**
     * The field named airport carries the visible flag of setLinkToLandingVisible.
     */
    public class SetLinkToLandingVisibleCommand extends ViewCommand<PickupTimeView> {
        public final boolean airport;

        SetLinkToLandingVisibleCommand(boolean airport) {
            super("setLinkToLandingVisible", AddToEndStrategy.class);
            this.airport = airport;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setLinkToLandingVisible(airport);
        }
    }

    public class SetNowButtonVisibleCommand extends ViewCommand<PickupTimeView> {
        public final boolean visible;

        SetNowButtonVisibleCommand(boolean visible) {
            super("setNowButtonVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setNowButtonVisible(visible);
        }
    }

    /**
     * enabled is replayed as given, so the final enabled state after replay matches the last call
     * recorded.
     */
    public class SetSelectButtonEnabledCommand extends ViewCommand<PickupTimeView> {
        public final boolean enabled;

        SetSelectButtonEnabledCommand(boolean enabled) {
            super("setSelectButtonEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.setSelectButtonEnabled(enabled);
        }
    }

    /**
     * place, latitude and longitude hold address, lat and lng in the same order, and apply passes
     * them back in that order.
     */
    public class ShowAddressCommand extends ViewCommand<PickupTimeView> {
        public final String place;
        public final double latitude;
        public final double longitude;

        ShowAddressCommand(String place, double latitude, double longitude) {
            super("showAddress", AddToEndStrategy.class);
            this.place = place;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showAddress(place, latitude, longitude);
        }
    }

    /**
     * Only the constructor's end parameter is marked nullable, so end is the one field here that
     * may hold null; start and selected carry no such mark.
     */
    public class ShowBookingDateCommand extends ViewCommand<PickupTimeView> {
        public final Calendar start;
        public final Calendar selected;
        public final Calendar end;

        ShowBookingDateCommand(Calendar start, Calendar selected, @Nullable Calendar end) {
            super("showBookingDate", AddToEndStrategy.class);
            this.start = start;
            this.selected = selected;
            this.end = end;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showBookingDate(start, selected, end);
        }
    }

    public class ShowDepartureAirportCommand extends ViewCommand<PickupTimeView> {
        public final String departureAirport;

        ShowDepartureAirportCommand(String departureAirport) {
            super("showDepartureAirport", AddToEndStrategy.class);
            this.departureAirport = departureAirport;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showDepartureAirport(departureAirport);
        }
    }

    /**
     * Both error commands pass the same tag, "showError", so the tag alone does not tell the two
     * overloads apart; the command class and its apply decide which overload runs on replay.
     */
    public class ShowErrorCommand extends ViewCommand<PickupTimeView> {
        public final BookingException exception;
        public final boolean cancelable;

        ShowErrorCommand(BookingException exception, boolean cancelable) {
            super("showError", AddToEndStrategy.class);
            this.exception = exception;
            this.cancelable = cancelable;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showError(exception, cancelable);
        }
    }

    /**
     * Holds only the exception, so replay calls the one-argument showError and no cancelable value
     * is involved.
     */
    public class ShowError1Command extends ViewCommand<PickupTimeView> {
        public final BookingException e;

        ShowError1Command(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showError(e);
        }
    }

    /**
     * Takes no argument, unlike SetFlightDetailsCommand, so replay only repeats the request to
     * show the details.
     */
    public class ShowFlightDetailsCommand extends ViewCommand<PickupTimeView> {
        ShowFlightDetailsCommand() {
            super("showFlightDetails", AddToEndStrategy.class);
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showFlightDetails();
        }
    }

    /**
     * The status text is stored as given; whether it is visible depends on
     * SetFlightStatusVisibleCommand entries replayed around it.
     */
    public class ShowFlightStatusCommand extends ViewCommand<PickupTimeView> {
        public final String flightStatus;

        ShowFlightStatusCommand(String flightStatus) {
            super("showFlightStatus", AddToEndStrategy.class);
            this.flightStatus = flightStatus;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showFlightStatus(flightStatus);
        }
    }

    /**
     * Replaying this command alone would leave progress showing; a hideProgress recorded later is
     * replayed after it, because both are appended in call order.
     */
    public class ShowProgressCommand extends ViewCommand<PickupTimeView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Carries no data, so each replay asks the view to show the time picker again, once for every
     * call recorded.
     */
    public class ShowTimePickerCommand extends ViewCommand<PickupTimeView> {
        ShowTimePickerCommand() {
            super("showTimePicker", AddToEndStrategy.class);
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showTimePicker();
        }
    }

    /**
     * Stores the warning text that apply passes back to showWarning.
     */
    public class ShowWarningCommand extends ViewCommand<PickupTimeView> {
        public final String warn;

        ShowWarningCommand(String warn) {
            super("showWarning", AddToEndStrategy.class);
            this.warn = warn;
        }

        @Override
        public void apply(PickupTimeView mvpView) {
            mvpView.showWarning(warn);
        }
    }
}
