/*
 * Turns each ConfirmBookingView call into a recorded command and passes it on to the views. Every
 * overridden method wraps its arguments in a matching inner ViewCommand and hands it to the
 * inherited mViewCommands queue through beforeApply. It then forwards the original arguments to
 * each view currently held in the inherited mViews, and finishes with afterApply. Every command
 * here is built with AddToEndStrategy, which appends each new command and keeps the earlier ones,
 * so the queue holds the whole call history in call order. When no view is attached, the method
 * returns right after queuing, so the presenter can keep calling while the screen is detached.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import android.text.Spannable;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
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
import com.valmelia.booking.payment.exceptions.PaymentException;

import java.util.Date;
import java.util.List;
import java.util.Set;

// Generated code from Moxy. Do not modify!
public class ConfirmBookingView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> implements com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView {

    /**
     * Queues a ShowBookingStopsCommand holding the stop list and the flag, then forwards both to
     * each attached view. The list is stored by plain assignment, not copied, so any change the
     * caller later makes to that same list is visible when the command is applied again.
     */
    @Override
    public void showBookingStops(List<BookingStop> tripStops, boolean areOptionalStopsEnabled) {
        ShowBookingStopsCommand showBookingStopsCommand = new ShowBookingStopsCommand(tripStops, areOptionalStopsEnabled);
        // beforeApply runs before the attached-view check, so the command enters the queue even
        // with no view present. That queued entry is what a view attaching later can be brought up
        // to date from.
        mViewCommands.beforeApply(showBookingStopsCommand);

        // A null or empty mViews means nothing is attached. Returning here skips both the
        // forwarding loop and afterApply, leaving the queued command as the only effect of the
        // call.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Forwards the method's own parameters rather than the command's fields, in whatever order
        // mViews iterates. Both hold the same values, so live views and replayed views see
        // identical arguments.
        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingStops(tripStops, areOptionalStopsEnabled);
        }

        // afterApply is reached only when at least one view has already received the call; the
        // same holds for every other method in this class.
        mViewCommands.afterApply(showBookingStopsCommand);
    }

    /**
     * Records title and subtitle in a ShowBookingServiceCommand, whose fields name them name and
     * description, then forwards them. AddToEndStrategy only appends, so two calls leave two
     * entries, and applying the queue again runs both in call order with the later one last.
     */
    @Override
    public void showBookingService(String title, String subtitle) {
        ShowBookingServiceCommand showBookingServiceCommand = new ShowBookingServiceCommand(title, subtitle);
        mViewCommands.beforeApply(showBookingServiceCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingService(title, subtitle);
        }

        mViewCommands.afterApply(showBookingServiceCommand);
    }

    /**
     * Captures the Booking and the service list by reference and forwards them. A view restored
     * from the queue gets the selector with those same two objects, in their state at that moment.
     */
    @Override
    public void showBookingServicesSelector(Booking booking, List<BookingService> bookingServices) {
        ShowBookingServicesSelectorCommand showBookingServicesSelectorCommand = new ShowBookingServicesSelectorCommand(booking, bookingServices);
        mViewCommands.beforeApply(showBookingServicesSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingServicesSelector(booking, bookingServices);
        }

        mViewCommands.afterApply(showBookingServicesSelectorCommand);
    }

    /**
     * Wraps the three booker strings in name, phone, email order. ShowBookerCommand.apply passes
     * them back in that same order, so adding or reordering a parameter means changing this call,
     * the constructor, the fields and apply together.
     */
    @Override
    public void showBooker(String name, String phone, String email) {
        ShowBookerCommand showBookerCommand = new ShowBookerCommand(name, phone, email);
        mViewCommands.beforeApply(showBookerCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBooker(name, phone, email);
        }

        mViewCommands.afterApply(showBookerCommand);
    }

    /**
     * The count is stored in the command field named additionalPassengers and replayed unchanged.
     * Nothing here checks its range, so zero or a negative number reaches the view exactly as
     * given.
     */
    @Override
    public void showBookingPassengers(int count) {
        ShowBookingPassengersCommand showBookingPassengersCommand = new ShowBookingPassengersCommand(count);
        mViewCommands.beforeApply(showBookingPassengersCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingPassengers(count);
        }

        mViewCommands.afterApply(showBookingPassengersCommand);
    }

    /**
     * The Spannable is kept in the command field named join. It is the same instance the caller
     * passed, so spans added or removed after this call also show up when the command is applied
     * again.
     */
    @Override
    public void showBookingExtras(Spannable extras) {
        ShowBookingExtrasCommand showBookingExtrasCommand = new ShowBookingExtrasCommand(extras);
        mViewCommands.beforeApply(showBookingExtrasCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingExtras(extras);
        }

        mViewCommands.afterApply(showBookingExtrasCommand);
    }

    /**
     * Queues the exception object itself. Every attached view now, and any view that receives the
     * queued commands later, is handed that one BookingException instance.
     */
    @Override
    public void showNonModalError(BookingException exception) {
        ShowNonModalErrorCommand showNonModalErrorCommand = new ShowNonModalErrorCommand(exception);
        mViewCommands.beforeApply(showNonModalErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showNonModalError(exception);
        }

        mViewCommands.afterApply(showNonModalErrorCommand);
    }

    /**
     * Queues the set of bad references by reference. An empty set still creates, queues and
     * forwards a command; nothing here filters it out.
     */
    @Override
    public void showReferenceError(Set<Reference> badReferences) {
        ShowReferenceErrorCommand showReferenceErrorCommand = new ShowReferenceErrorCommand(badReferences);
        mViewCommands.beforeApply(showReferenceErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showReferenceError(badReferences);
        }

        mViewCommands.afterApply(showReferenceErrorCommand);
    }

    /**
     * Even calls without arguments go through the queue. Because AddToEndStrategy never drops
     * entries, a showProgressDialog followed later by hideProgressDialog leaves both in the queue,
     * and applying them again runs show then hide.
     */
    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        mViewCommands.beforeApply(showProgressDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showProgressDialog();
        }

        mViewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * Adds its own hide entry instead of removing the earlier show entry. The queue therefore
     * mirrors the exact sequence of show and hide calls.
     */
    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand hideProgressDialogCommand = new HideProgressDialogCommand();
        mViewCommands.beforeApply(hideProgressDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.hideProgressDialog();
        }

        mViewCommands.afterApply(hideProgressDialogCommand);
    }

    /**
     * Same queue-then-forward sequence for payment failures. The PaymentException goes into the
     * command's paymentException field and is passed unchanged to each view.
     */
    @Override
    public void showPaymentError(PaymentException exception) {
        ShowPaymentErrorCommand showPaymentErrorCommand = new ShowPaymentErrorCommand(exception);
        mViewCommands.beforeApply(showPaymentErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showPaymentError(exception);
        }

        mViewCommands.afterApply(showPaymentErrorCommand);
    }

    /**
     * Overrides a method that ConfirmBookingView does not declare itself. The view gets it through
     * ProgressMvpView. The exception is held in the command field e.
     */
    @Override
    public void showError(BookingException exception) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(exception);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showError(exception);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * Also comes through ProgressMvpView. It is queued under its own tag, apart from
     * showProgressDialog, so the two progress mechanisms keep separate entries and neither affects
     * the other in the queue.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    /**
     * Pairs with showProgress. Both stay queued, so applying the queue again replays every show
     * and hide in the order they were called.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    /**
     * Forwards the confirmed Booking to each attached view. Like every other call here, the
     * command stays in the queue after forwarding, with the booking held in the field
     * confirmedBooking.
     */
    @Override
    public void openConfirmedBooking(Booking booking) {
        OpenConfirmedBookingCommand openConfirmedBookingCommand = new OpenConfirmedBookingCommand(booking);
        mViewCommands.beforeApply(openConfirmedBookingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openConfirmedBooking(booking);
        }

        mViewCommands.afterApply(openConfirmedBookingCommand);
    }

    /**
     * passengers lands in the field additionalPassengers and maxSeats in maxSeats. The two ints
     * are not compared here; for example 6 and 4 are forwarded as 6 and 4 without adjustment.
     */
    @Override
    public void openPassengersEditor(int passengers, int maxSeats) {
        OpenPassengersEditorCommand openPassengersEditorCommand = new OpenPassengersEditorCommand(passengers, maxSeats);
        mViewCommands.beforeApply(openPassengersEditorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openPassengersEditor(passengers, maxSeats);
        }

        mViewCommands.afterApply(openPassengersEditorCommand);
    }

    /**
     * The Passenger is held in the command field firstPassenger and is forwarded, and later
     * replayed, as the same object.
     */
    @Override
    public void openBookerEditor(Passenger passenger) {
        OpenBookerEditorCommand openBookerEditorCommand = new OpenBookerEditorCommand(passenger);
        mViewCommands.beforeApply(openBookerEditorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openBookerEditor(passenger);
        }

        mViewCommands.afterApply(openBookerEditorCommand);
    }

    /**
     * Nothing checks selectedReference. A null value is queued and forwarded as null, and the
     * command's reference field simply holds it.
     */
    @Override
    public void openReferenceSelector(Reference selectedReference) {
        OpenReferenceSelectorCommand openReferenceSelectorCommand = new OpenReferenceSelectorCommand(selectedReference);
        mViewCommands.beforeApply(openReferenceSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openReferenceSelector(selectedReference);
        }

        mViewCommands.afterApply(openReferenceSelectorCommand);
    }

    /**
     * autoOpenBadRef is stored in the command field named clearBadReferences. apply puts it back
     * into the same parameter position, so the boolean a view receives matches the original call.
     */
    @Override
    public void showBookingReferences(List<Reference> references, boolean autoOpenBadRef) {
        ShowBookingReferencesCommand showBookingReferencesCommand = new ShowBookingReferencesCommand(references, autoOpenBadRef);
        mViewCommands.beforeApply(showBookingReferencesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingReferences(references, autoOpenBadRef);
        }

        mViewCommands.afterApply(showBookingReferencesCommand);
    }

    /**
     * The six arguments map by position onto differently named fields: landingTime to
     * expectedArrivalTime, departureTime to remoteId, isPrebooked to linkSwitchEnabled, and
     * airportCode to departureAirport. apply passes them back in the same positions, so the values
     * reach the view correctly. Any edit must keep this order, since the int and long slots would
     * also accept each other's values.
     */
    @Override
    public void openPickupTimeSelector(BookingDate dateTime, BookingStop stop, int landingTime, long departureTime, boolean isPrebooked, String airportCode) {
        OpenPickupTimeSelectorCommand openPickupTimeSelectorCommand = new OpenPickupTimeSelectorCommand(dateTime, stop, landingTime, departureTime, isPrebooked, airportCode);
        mViewCommands.beforeApply(openPickupTimeSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openPickupTimeSelector(dateTime, stop, landingTime, departureTime, isPrebooked, airportCode);
        }

        mViewCommands.afterApply(openPickupTimeSelectorCommand);
    }

    /**
     * The notes string is saved as additionalInstructions and forwarded unchanged, including null
     * or empty text.
     */
    @Override
    public void openNotesEditor(String notes) {
        OpenNotesEditorCommand openNotesEditorCommand = new OpenNotesEditorCommand(notes);
        mViewCommands.beforeApply(openNotesEditorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openNotesEditor(notes);
        }

        mViewCommands.afterApply(openNotesEditorCommand);
    }

    /**
     * Has its own command class and tag, separate from openNotesEditor, although both commands
     * store the string in a field named additionalInstructions.
     */
    @Override
    public void showBookingNotes(String notes) {
        ShowBookingNotesCommand showBookingNotesCommand = new ShowBookingNotesCommand(notes);
        mViewCommands.beforeApply(showBookingNotesCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingNotes(notes);
        }

        mViewCommands.afterApply(showBookingNotesCommand);
    }

    /**
     * Takes no arguments. The command carries only its tag and strategy, and each call adds a
     * further entry to the queue.
     */
    @Override
    public void openSecurityAddCreditCardActivity() {
        OpenSecurityAddCreditCardActivityCommand openSecurityAddCreditCardActivityCommand = new OpenSecurityAddCreditCardActivityCommand();
        mViewCommands.beforeApply(openSecurityAddCreditCardActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openSecurityAddCreditCardActivity();
        }

        mViewCommands.afterApply(openSecurityAddCreditCardActivityCommand);
    }

    /**
     * Keeps the Booking that was passed in, so applying the queue again shows the dialog with that
     * same object.
     */
    @Override
    public void showRevertChangesBookingDialog(Booking booking) {
        ShowRevertChangesBookingDialogCommand showRevertChangesBookingDialogCommand = new ShowRevertChangesBookingDialogCommand(booking);
        mViewCommands.beforeApply(showRevertChangesBookingDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showRevertChangesBookingDialog(booking);
        }

        mViewCommands.afterApply(showRevertChangesBookingDialogCommand);
    }

    /**
     * position is stored as stopOrder and isNewStop as add. For example, openStopSelector(b, s, 2,
     * true) is queued with stopOrder 2 and add true, and applied again as openStopSelector(b, s,
     * 2, true).
     */
    @Override
    public void openStopSelector(Booking booking, BookingStop stop, int position, boolean isNewStop) {
        OpenStopSelectorCommand openStopSelectorCommand = new OpenStopSelectorCommand(booking, stop, position, isNewStop);
        mViewCommands.beforeApply(openStopSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openStopSelector(booking, stop, position, isNewStop);
        }

        mViewCommands.afterApply(openStopSelectorCommand);
    }

    /**
     * Takes the same first three arguments as openStopSelector but no new-stop flag. position
     * again goes into stopOrder, and the call uses its own command class and tag.
     */
    @Override
    public void openAddMissingStopSelector(Booking booking, BookingStop stop, int position) {
        OpenAddMissingStopSelectorCommand openAddMissingStopSelectorCommand = new OpenAddMissingStopSelectorCommand(booking, stop, position);
        mViewCommands.beforeApply(openAddMissingStopSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openAddMissingStopSelector(booking, stop, position);
        }

        mViewCommands.afterApply(openAddMissingStopSelectorCommand);
    }

    /**
     * A signal with no data. It is queued like the error calls, so the queue keeps errors and this
     * signal in the order they happened.
     */
    @Override
    public void onNoErrors() {
        OnNoErrorsCommand onNoErrorsCommand = new OnNoErrorsCommand();
        mViewCommands.beforeApply(onNoErrorsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.onNoErrors();
        }

        mViewCommands.afterApply(onNoErrorsCommand);
    }

    /**
     * The flag and the text travel in one command, with text held in the field caption, so they
     * are always applied together.
     */
    @Override
    public void showLandingOptionVisible(boolean visible, String text) {
        ShowLandingOptionVisibleCommand showLandingOptionVisibleCommand = new ShowLandingOptionVisibleCommand(visible, text);
        mViewCommands.beforeApply(showLandingOptionVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showLandingOptionVisible(visible, text);
        }

        mViewCommands.afterApply(showLandingOptionVisibleCommand);
    }

    /**
     * The LatLng list, named routes in this method, is stored in the field stopPoints and
     * forwarded unchanged.
     */
    @Override
    public void showStopsOnMap(List<LatLng> routes) {
        ShowStopsOnMapCommand showStopsOnMapCommand = new ShowStopsOnMapCommand(routes);
        mViewCommands.beforeApply(showStopsOnMapCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showStopsOnMap(routes);
        }

        mViewCommands.afterApply(showStopsOnMapCommand);
    }

    /**
     * points goes to stopPoints and realRoutePoints goes to routePoints. Both are List<LatLng>, so
     * swapping them would still compile; the positional order in the constructor and in apply is
     * what keeps them apart.
     */
    @Override
    public void showBookingRoute(List<LatLng> points, List<LatLng> realRoutePoints) {
        ShowBookingRouteCommand showBookingRouteCommand = new ShowBookingRouteCommand(points, realRoutePoints);
        mViewCommands.beforeApply(showBookingRouteCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingRoute(points, realRoutePoints);
        }

        mViewCommands.afterApply(showBookingRouteCommand);
    }

    /**
     * The selected PaymentMethod is kept in paymentMethod and forwarded unchanged; a null value is
     * not filtered.
     */
    @Override
    public void openMethodOfPaymentSelector(PaymentMethod selectedMethod) {
        OpenMethodOfPaymentSelectorCommand openMethodOfPaymentSelectorCommand = new OpenMethodOfPaymentSelectorCommand(selectedMethod);
        mViewCommands.beforeApply(openMethodOfPaymentSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openMethodOfPaymentSelector(selectedMethod);
        }

        mViewCommands.afterApply(openMethodOfPaymentSelectorCommand);
    }

    /**
     * Takes a CharSequence, so styled text passes through intact. The same instance is queued and
     * forwarded.
     */
    @Override
    public void showBookingPrice(CharSequence priceString) {
        ShowBookingPriceCommand showBookingPriceCommand = new ShowBookingPriceCommand(priceString);
        mViewCommands.beforeApply(showBookingPriceCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showBookingPrice(priceString);
        }

        mViewCommands.afterApply(showBookingPriceCommand);
    }

    /**
     * Takes no arguments. It is queued and forwarded like the others, with afterApply skipped when
     * nothing is attached.
     */
    @Override
    public void performCall() {
        PerformCallCommand performCallCommand = new PerformCallCommand();
        mViewCommands.beforeApply(performCallCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.performCall();
        }

        mViewCommands.afterApply(performCallCommand);
    }

    /**
     * Appended after any earlier showBookingRoute or showStopsOnMap entries, so applying the queue
     * again draws and clears the route in the original call order.
     */
    @Override
    public void clearRoute() {
        ClearRouteCommand clearRouteCommand = new ClearRouteCommand();
        mViewCommands.beforeApply(clearRouteCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.clearRoute();
        }

        mViewCommands.afterApply(clearRouteCommand);
    }

    /**
     * Queued under the tag cancel. The command has no fields, so every instance is interchangeable
     * apart from its place in the queue.
     */
    @Override
    public void cancel() {
        CancelCommand cancelCommand = new CancelCommand();
        mViewCommands.beforeApply(cancelCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.cancel();
        }

        mViewCommands.afterApply(cancelCommand);
    }

    /**
     * Stores the Booking for the extras selector and forwards it to each attached view.
     */
    @Override
    public void openExtrasSelector(Booking booking) {
        OpenExtrasSelectorCommand openExtrasSelectorCommand = new OpenExtrasSelectorCommand(booking);
        mViewCommands.beforeApply(openExtrasSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openExtrasSelector(booking);
        }

        mViewCommands.afterApply(openExtrasSelectorCommand);
    }

    /**
     * Each visibility setter from here on stores one boolean. Toggling true, false, true queues
     * three entries, and applying them again runs all three in turn, ending on true.
     */
    @Override
    public void setBookingExtrasVisible(boolean visible) {
        SetBookingExtrasVisibleCommand setBookingExtrasVisibleCommand = new SetBookingExtrasVisibleCommand(visible);
        mViewCommands.beforeApply(setBookingExtrasVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setBookingExtrasVisible(visible);
        }

        mViewCommands.afterApply(setBookingExtrasVisibleCommand);
    }

    /**
     * Same one-flag pattern under the tag setAddExtrasVisible, which is independent of
     * setBookingExtrasVisible.
     */
    @Override
    public void setAddExtrasVisible(boolean visible) {
        SetAddExtrasVisibleCommand setAddExtrasVisibleCommand = new SetAddExtrasVisibleCommand(visible);
        mViewCommands.beforeApply(setAddExtrasVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setAddExtrasVisible(visible);
        }

        mViewCommands.afterApply(setAddExtrasVisibleCommand);
    }

    /**
     * One-flag setter for the references section; every call is appended, none replaces an earlier
     * one.
     */
    @Override
    public void setReferencesVisible(boolean visible) {
        SetReferencesVisibleCommand setReferencesVisibleCommand = new SetReferencesVisibleCommand(visible);
        mViewCommands.beforeApply(setReferencesVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setReferencesVisible(visible);
        }

        mViewCommands.afterApply(setReferencesVisibleCommand);
    }

    /**
     * One-flag setter for the passengers row, forwarded as given.
     */
    @Override
    public void setPassengersVisible(boolean visible) {
        SetPassengersVisibleCommand setPassengersVisibleCommand = new SetPassengersVisibleCommand(visible);
        mViewCommands.beforeApply(setPassengersVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setPassengersVisible(visible);
        }

        mViewCommands.afterApply(setPassengersVisibleCommand);
    }

    /**
     * One-flag setter for the extras alert, queued under its own tag.
     */
    @Override
    public void setExtrasAlertVisible(boolean visible) {
        SetExtrasAlertVisibleCommand setExtrasAlertVisibleCommand = new SetExtrasAlertVisibleCommand(visible);
        mViewCommands.beforeApply(setExtrasAlertVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setExtrasAlertVisible(visible);
        }

        mViewCommands.afterApply(setExtrasAlertVisibleCommand);
    }

    /**
     * Stores an enabled flag rather than a visibility flag, in the command field enabled.
     */
    @Override
    public void setPickupTimeEnabled(boolean enabled) {
        SetPickupTimeEnabledCommand setPickupTimeEnabledCommand = new SetPickupTimeEnabledCommand(enabled);
        mViewCommands.beforeApply(setPickupTimeEnabledCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setPickupTimeEnabled(enabled);
        }

        mViewCommands.afterApply(setPickupTimeEnabledCommand);
    }

    /**
     * The toolbar text is queued as given; repeated calls leave one entry per call.
     */
    @Override
    public void setToolbarText(String text) {
        SetToolbarTextCommand setToolbarTextCommand = new SetToolbarTextCommand(text);
        mViewCommands.beforeApply(setToolbarTextCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setToolbarText(text);
        }

        mViewCommands.afterApply(setToolbarTextCommand);
    }

    /**
     * Forwards the message string unchanged and keeps it queued.
     */
    @Override
    public void showPreAuthMessage(String message) {
        ShowPreAuthMessageCommand showPreAuthMessageCommand = new ShowPreAuthMessageCommand(message);
        mViewCommands.beforeApply(showPreAuthMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showPreAuthMessage(message);
        }

        mViewCommands.afterApply(showPreAuthMessageCommand);
    }

    /**
     * One-flag setter for the loyalty-card payment option.
     */
    @Override
    public void setPayByLoyaltyCardVisible(boolean visible) {
        SetPayByLoyaltyCardVisibleCommand setPayByLoyaltyCardVisibleCommand = new SetPayByLoyaltyCardVisibleCommand(visible);
        mViewCommands.beforeApply(setPayByLoyaltyCardVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setPayByLoyaltyCardVisible(visible);
        }

        mViewCommands.afterApply(setPayByLoyaltyCardVisibleCommand);
    }

    /**
     * The two doubles are forwarded exactly as passed, with no check that initialAmount stays
     * within totalPrice. For example, 5.0 and 20.0 reach the view as 5.0 and 20.0, and so would
     * 25.0 and 20.0.
     */
    @Override
    public void openPayByLoyaltyCardScreen(LoyaltyCard loyaltyCard, double initialAmount, double totalPrice) {
        OpenPayByLoyaltyCardScreenCommand openPayByLoyaltyCardScreenCommand = new OpenPayByLoyaltyCardScreenCommand(loyaltyCard, initialAmount, totalPrice);
        mViewCommands.beforeApply(openPayByLoyaltyCardScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openPayByLoyaltyCardScreen(loyaltyCard, initialAmount, totalPrice);
        }

        mViewCommands.afterApply(openPayByLoyaltyCardScreenCommand);
    }

    /**
     * One-flag setter covering the combined passenger and extras section, separate from the
     * individual setters above.
     */
    @Override
    public void setPassengerAndExtrasSectionVisible(boolean visible) {
        SetPassengerAndExtrasSectionVisibleCommand setPassengerAndExtrasSectionVisibleCommand = new SetPassengerAndExtrasSectionVisibleCommand(visible);
        mViewCommands.beforeApply(setPassengerAndExtrasSectionVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setPassengerAndExtrasSectionVisible(visible);
        }

        mViewCommands.afterApply(setPassengerAndExtrasSectionVisibleCommand);
    }

    /**
     * One-flag setter for the promo section.
     */
    @Override
    public void setPromoSectionVisible(boolean visible) {
        SetPromoSectionVisibleCommand setPromoSectionVisibleCommand = new SetPromoSectionVisibleCommand(visible);
        mViewCommands.beforeApply(setPromoSectionVisibleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.setPromoSectionVisible(visible);
        }

        mViewCommands.afterApply(setPromoSectionVisibleCommand);
    }

    /**
     * The Voucher is stored in the field promo and forwarded as the same object.
     */
    @Override
    public void showPromo(Voucher promo) {
        ShowPromoCommand showPromoCommand = new ShowPromoCommand(promo);
        mViewCommands.beforeApply(showPromoCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showPromo(promo);
        }

        mViewCommands.afterApply(showPromoCommand);
    }

    /**
     * Despite the show prefix, this takes a visibility flag like the setters above and stores it
     * in visible.
     */
    @Override
    public void showAddPromoButton(boolean visible) {
        ShowAddPromoButtonCommand showAddPromoButtonCommand = new ShowAddPromoButtonCommand(visible);
        mViewCommands.beforeApply(showAddPromoButtonCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showAddPromoButton(visible);
        }

        mViewCommands.afterApply(showAddPromoButtonCommand);
    }

    /**
     * inputMode is stored and replayed in the second position. The interface names this parameter
     * showInput, but the value is the same.
     */
    @Override
    public void openPromoSelector(Booking booking, boolean inputMode) {
        OpenPromoSelectorCommand openPromoSelectorCommand = new OpenPromoSelectorCommand(booking, inputMode);
        mViewCommands.beforeApply(openPromoSelectorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openPromoSelector(booking, inputMode);
        }

        mViewCommands.afterApply(openPromoSelectorCommand);
    }

    /**
     * The title string is queued and forwarded unchanged.
     */
    @Override
    public void showPassengersAndExtrasTitle(String title) {
        ShowPassengersAndExtrasTitleCommand showPassengersAndExtrasTitleCommand = new ShowPassengersAndExtrasTitleCommand(title);
        mViewCommands.beforeApply(showPassengersAndExtrasTitleCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.showPassengersAndExtrasTitle(title);
        }

        mViewCommands.afterApply(showPassengersAndExtrasTitleCommand);
    }

    /**
     * flight is stored as flightNumber and scheduledTime as scheduledArrivalDate. The Date object
     * is kept by reference, not copied.
     */
    @Override
    public void openTransferDetailsScreen(String flight, Date scheduledTime) {
        OpenTransferDetailsScreenCommand openTransferDetailsScreenCommand = new OpenTransferDetailsScreenCommand(flight, scheduledTime);
        mViewCommands.beforeApply(openTransferDetailsScreenCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openTransferDetailsScreen(flight, scheduledTime);
        }

        mViewCommands.afterApply(openTransferDetailsScreenCommand);
    }

    /**
     * Takes no arguments and is handled like openSecurityAddCreditCardActivity, but under its own
     * command class and tag.
     */
    @Override
    public void openAddCreditCardActivity() {
        OpenAddCreditCardActivityCommand openAddCreditCardActivityCommand = new OpenAddCreditCardActivityCommand();
        mViewCommands.beforeApply(openAddCreditCardActivityCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView view : mViews) {
            view.openAddCreditCardActivity();
        }

        mViewCommands.afterApply(openAddCreditCardActivityCommand);
    }

    /**
     * Snapshot of one showBookingStops call. Like every command below, it is a non-static inner
     * class, so each instance also holds a reference to this state object. Its constructor is
     * package-private, so instances are created by this class or its package.
     */
    public class ShowBookingStopsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final List<BookingStop> stops;
        /**
         * Receives the value passed as areOptionalStopsEnabled.
         */
        public final boolean deletionEnabled;

        ShowBookingStopsCommand(List<BookingStop> stops, boolean deletionEnabled) {
            // The tag matches the view method name. AddToEndStrategy appends each instance without
            // looking for older entries with the same tag.
            super("showBookingStops", AddToEndStrategy.class);
            this.stops = stops;
            this.deletionEnabled = deletionEnabled;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            // Calls the view with the stored fields, in the same parameter order as the original
            // call.
            mvpView.showBookingStops(stops, deletionEnabled);
        }
    }

    /**
     * Replays showBookingService. name holds title and description holds subtitle.
     */
    public class ShowBookingServiceCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final String name;
        public final String description;

        ShowBookingServiceCommand(String name, String description) {
            super("showBookingService", AddToEndStrategy.class);
            this.name = name;
            this.description = description;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingService(name, description);
        }
    }

    /**
     * Replays showBookingServicesSelector with the stored Booking and service list.
     */
    public class ShowBookingServicesSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Booking booking;
        public final List<BookingService> bookingServices;

        ShowBookingServicesSelectorCommand(Booking booking, List<BookingService> bookingServices) {
            super("showBookingServicesSelector", AddToEndStrategy.class);
            this.booking = booking;
            this.bookingServices = bookingServices;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingServicesSelector(booking, bookingServices);
        }
    }

    /**
     * Replays showBooker. The three strings must stay in name, phone, email order to match the
     * interface.
     */
    public class ShowBookerCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final String name;
        public final String phone;
        public final String email;

        ShowBookerCommand(String name, String phone, String email) {
            super("showBooker", AddToEndStrategy.class);
            this.name = name;
            this.phone = phone;
            this.email = email;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBooker(name, phone, email);
        }
    }

    /**
     * Replays showBookingPassengers. Its single int field receives count.
     */
    public class ShowBookingPassengersCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final int additionalPassengers;

        ShowBookingPassengersCommand(int additionalPassengers) {
            super("showBookingPassengers", AddToEndStrategy.class);
            this.additionalPassengers = additionalPassengers;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingPassengers(additionalPassengers);
        }
    }

    /**
     * Replays showBookingExtras. The field join holds the extras Spannable.
     */
    public class ShowBookingExtrasCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Spannable join;

        ShowBookingExtrasCommand(Spannable join) {
            super("showBookingExtras", AddToEndStrategy.class);
            this.join = join;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingExtras(join);
        }
    }

    /**
     * Replays showNonModalError with the stored BookingException.
     */
    public class ShowNonModalErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final BookingException bookingException;

        ShowNonModalErrorCommand(BookingException bookingException) {
            super("showNonModalError", AddToEndStrategy.class);
            this.bookingException = bookingException;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showNonModalError(bookingException);
        }
    }

    /**
     * Replays showReferenceError with the stored set.
     */
    public class ShowReferenceErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Set<Reference> badReferences;

        ShowReferenceErrorCommand(Set<Reference> badReferences) {
            super("showReferenceError", AddToEndStrategy.class);
            this.badReferences = badReferences;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showReferenceError(badReferences);
        }
    }

    /**
     * Command without fields. apply just calls showProgressDialog.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showProgressDialog();
        }
    }

    /**
     * Command without fields, matching HideProgressDialog calls one for one.
     */
    public class HideProgressDialogCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        HideProgressDialogCommand() {
            super("hideProgressDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.hideProgressDialog();
        }
    }

    /**
     * Replays showPaymentError with the stored PaymentException.
     */
    public class ShowPaymentErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final PaymentException paymentException;

        ShowPaymentErrorCommand(PaymentException paymentException) {
            super("showPaymentError", AddToEndStrategy.class);
            this.paymentException = paymentException;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showPaymentError(paymentException);
        }
    }

    /**
     * Replays the inherited showError with the exception held in e.
     */
    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final BookingException e;

        ShowErrorCommand(BookingException e) {
            super("showError", AddToEndStrategy.class);
            this.e = e;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showError(e);
        }
    }

    /**
     * Command without fields for the inherited showProgress.
     */
    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Command without fields for the inherited hideProgress.
     */
    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Replays openConfirmedBooking with the stored Booking.
     */
    public class OpenConfirmedBookingCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Booking confirmedBooking;

        OpenConfirmedBookingCommand(Booking confirmedBooking) {
            super("openConfirmedBooking", AddToEndStrategy.class);
            this.confirmedBooking = confirmedBooking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openConfirmedBooking(confirmedBooking);
        }
    }

    public class OpenPassengersEditorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        /**
         * Receives the passengers argument, not a separate count of additional passengers.
         */
        public final int additionalPassengers;
        public final int maxSeats;

        OpenPassengersEditorCommand(int additionalPassengers, int maxSeats) {
            super("openPassengersEditor", AddToEndStrategy.class);
            this.additionalPassengers = additionalPassengers;
            this.maxSeats = maxSeats;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openPassengersEditor(additionalPassengers, maxSeats);
        }
    }

    public class OpenBookerEditorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        /**
         * Receives the passenger argument of openBookerEditor.
         */
        public final Passenger firstPassenger;

        OpenBookerEditorCommand(Passenger firstPassenger) {
            super("openBookerEditor", AddToEndStrategy.class);
            this.firstPassenger = firstPassenger;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openBookerEditor(firstPassenger);
        }
    }

    /**
     * Replays openReferenceSelector with the reference as passed, null included.
     */
    public class OpenReferenceSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Reference reference;

        OpenReferenceSelectorCommand(Reference reference) {
            super("openReferenceSelector", AddToEndStrategy.class);
            this.reference = reference;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openReferenceSelector(reference);
        }
    }

    public class ShowBookingReferencesCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final List<Reference> references;
        /**
         * Receives autoOpenBadRef.
         */
        public final boolean clearBadReferences;

        ShowBookingReferencesCommand(List<Reference> references, boolean clearBadReferences) {
            super("showBookingReferences", AddToEndStrategy.class);
            this.references = references;
            this.clearBadReferences = clearBadReferences;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingReferences(references, clearBadReferences);
        }
    }

    public class OpenPickupTimeSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final BookingDate bookingDate;
        public final BookingStop pickupStop;
        /**
         * Receives landingTime, an int.
         */
        public final int expectedArrivalTime;
        /**
         * Receives departureTime, a long.
         */
        public final long remoteId;
        /**
         * Receives isPrebooked.
         */
        public final boolean linkSwitchEnabled;
        /**
         * Receives airportCode.
         */
        public final String departureAirport;

        OpenPickupTimeSelectorCommand(BookingDate bookingDate, BookingStop pickupStop, int expectedArrivalTime, long remoteId, boolean linkSwitchEnabled, String departureAirport) {
            super("openPickupTimeSelector", AddToEndStrategy.class);
            this.bookingDate = bookingDate;
            this.pickupStop = pickupStop;
            this.expectedArrivalTime = expectedArrivalTime;
            this.remoteId = remoteId;
            this.linkSwitchEnabled = linkSwitchEnabled;
            this.departureAirport = departureAirport;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            // Restores the six values in their original positions.
            mvpView.openPickupTimeSelector(bookingDate, pickupStop, expectedArrivalTime, remoteId, linkSwitchEnabled, departureAirport);
        }
    }

    /**
     * Replays openNotesEditor with the stored string.
     */
    public class OpenNotesEditorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final String additionalInstructions;

        OpenNotesEditorCommand(String additionalInstructions) {
            super("openNotesEditor", AddToEndStrategy.class);
            this.additionalInstructions = additionalInstructions;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openNotesEditor(additionalInstructions);
        }
    }

    /**
     * Replays showBookingNotes. It has the same field name as OpenNotesEditorCommand but is a
     * distinct class.
     */
    public class ShowBookingNotesCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final String additionalInstructions;

        ShowBookingNotesCommand(String additionalInstructions) {
            super("showBookingNotes", AddToEndStrategy.class);
            this.additionalInstructions = additionalInstructions;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingNotes(additionalInstructions);
        }
    }

    /**
     * Command without fields for openSecurityAddCreditCardActivity.
     */
    public class OpenSecurityAddCreditCardActivityCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        OpenSecurityAddCreditCardActivityCommand() {
            super("openSecurityAddCreditCardActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openSecurityAddCreditCardActivity();
        }
    }

    /**
     * Replays showRevertChangesBookingDialog with the stored Booking.
     */
    public class ShowRevertChangesBookingDialogCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Booking booking;

        ShowRevertChangesBookingDialogCommand(Booking booking) {
            super("showRevertChangesBookingDialog", AddToEndStrategy.class);
            this.booking = booking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showRevertChangesBookingDialog(booking);
        }
    }

    public class OpenStopSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Booking booking;
        public final BookingStop bookingStop;
        /**
         * Receives position.
         */
        public final int stopOrder;
        /**
         * Receives isNewStop.
         */
        public final boolean add;

        OpenStopSelectorCommand(Booking booking, BookingStop bookingStop, int stopOrder, boolean add) {
            super("openStopSelector", AddToEndStrategy.class);
            this.booking = booking;
            this.bookingStop = bookingStop;
            this.stopOrder = stopOrder;
            this.add = add;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openStopSelector(booking, bookingStop, stopOrder, add);
        }
    }

    /**
     * Replays openAddMissingStopSelector. stopOrder receives position.
     */
    public class OpenAddMissingStopSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Booking booking;
        public final BookingStop bookingStop;
        public final int stopOrder;

        OpenAddMissingStopSelectorCommand(Booking booking, BookingStop bookingStop, int stopOrder) {
            super("openAddMissingStopSelector", AddToEndStrategy.class);
            this.booking = booking;
            this.bookingStop = bookingStop;
            this.stopOrder = stopOrder;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openAddMissingStopSelector(booking, bookingStop, stopOrder);
        }
    }

    /**
     * Command without fields for onNoErrors.
     */
    public class OnNoErrorsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        OnNoErrorsCommand() {
            super("onNoErrors", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.onNoErrors();
        }
    }

    public class ShowLandingOptionVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;
        /**
         * Receives the text argument.
         */
        public final String caption;

        ShowLandingOptionVisibleCommand(boolean visible, String caption) {
            super("showLandingOptionVisible", AddToEndStrategy.class);
            this.visible = visible;
            this.caption = caption;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showLandingOptionVisible(visible, caption);
        }
    }

    public class ShowStopsOnMapCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        /**
         * Receives the list passed as routes.
         */
        public final List<LatLng> stopPoints;

        ShowStopsOnMapCommand(List<LatLng> stopPoints) {
            super("showStopsOnMap", AddToEndStrategy.class);
            this.stopPoints = stopPoints;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showStopsOnMap(stopPoints);
        }
    }

    public class ShowBookingRouteCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        /**
         * Receives points.
         */
        public final List<LatLng> stopPoints;
        /**
         * Receives realRoutePoints.
         */
        public final List<LatLng> routePoints;

        ShowBookingRouteCommand(List<LatLng> stopPoints, List<LatLng> routePoints) {
            super("showBookingRoute", AddToEndStrategy.class);
            this.stopPoints = stopPoints;
            this.routePoints = routePoints;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingRoute(stopPoints, routePoints);
        }
    }

    /**
     * Replays openMethodOfPaymentSelector with the stored PaymentMethod.
     */
    public class OpenMethodOfPaymentSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final PaymentMethod paymentMethod;

        OpenMethodOfPaymentSelectorCommand(PaymentMethod paymentMethod) {
            super("openMethodOfPaymentSelector", AddToEndStrategy.class);
            this.paymentMethod = paymentMethod;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openMethodOfPaymentSelector(paymentMethod);
        }
    }

    /**
     * Replays showBookingPrice with the stored CharSequence.
     */
    public class ShowBookingPriceCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final CharSequence priceString;

        ShowBookingPriceCommand(CharSequence priceString) {
            super("showBookingPrice", AddToEndStrategy.class);
            this.priceString = priceString;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showBookingPrice(priceString);
        }
    }

    /**
     * Command without fields for performCall.
     */
    public class PerformCallCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        PerformCallCommand() {
            super("performCall", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.performCall();
        }
    }

    /**
     * Command without fields for clearRoute.
     */
    public class ClearRouteCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        ClearRouteCommand() {
            super("clearRoute", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.clearRoute();
        }
    }

    /**
     * Command without fields for cancel.
     */
    public class CancelCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        CancelCommand() {
            super("cancel", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.cancel();
        }
    }

    /**
     * Replays openExtrasSelector with the stored Booking.
     */
    public class OpenExtrasSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Booking booking;

        OpenExtrasSelectorCommand(Booking booking) {
            super("openExtrasSelector", AddToEndStrategy.class);
            this.booking = booking;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openExtrasSelector(booking);
        }
    }

    /**
     * One of several single-boolean commands. Each keeps its own tag, so their queue entries never
     * merge.
     */
    public class SetBookingExtrasVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetBookingExtrasVisibleCommand(boolean visible) {
            super("setBookingExtrasVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setBookingExtrasVisible(visible);
        }
    }

    public class SetAddExtrasVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetAddExtrasVisibleCommand(boolean visible) {
            super("setAddExtrasVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setAddExtrasVisible(visible);
        }
    }

    public class SetReferencesVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetReferencesVisibleCommand(boolean visible) {
            super("setReferencesVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setReferencesVisible(visible);
        }
    }

    public class SetPassengersVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetPassengersVisibleCommand(boolean visible) {
            super("setPassengersVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setPassengersVisible(visible);
        }
    }

    public class SetExtrasAlertVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetExtrasAlertVisibleCommand(boolean visible) {
            super("setExtrasAlertVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setExtrasAlertVisible(visible);
        }
    }

    /**
     * Single-boolean command whose field is enabled rather than visible.
     */
    public class SetPickupTimeEnabledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean enabled;

        SetPickupTimeEnabledCommand(boolean enabled) {
            super("setPickupTimeEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setPickupTimeEnabled(enabled);
        }
    }

    /**
     * Replays setToolbarText with the stored string.
     */
    public class SetToolbarTextCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final String text;

        SetToolbarTextCommand(String text) {
            super("setToolbarText", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setToolbarText(text);
        }
    }

    /**
     * Replays showPreAuthMessage with the stored string.
     */
    public class ShowPreAuthMessageCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final String message;

        ShowPreAuthMessageCommand(String message) {
            super("showPreAuthMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showPreAuthMessage(message);
        }
    }

    public class SetPayByLoyaltyCardVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetPayByLoyaltyCardVisibleCommand(boolean visible) {
            super("setPayByLoyaltyCardVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setPayByLoyaltyCardVisible(visible);
        }
    }

    /**
     * Replays openPayByLoyaltyCardScreen. The two doubles keep initialAmount then totalPrice
     * order.
     */
    public class OpenPayByLoyaltyCardScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final LoyaltyCard loyaltyCard;
        public final double initialAmount;
        public final double totalPrice;

        OpenPayByLoyaltyCardScreenCommand(LoyaltyCard loyaltyCard, double initialAmount, double totalPrice) {
            super("openPayByLoyaltyCardScreen", AddToEndStrategy.class);
            this.loyaltyCard = loyaltyCard;
            this.initialAmount = initialAmount;
            this.totalPrice = totalPrice;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openPayByLoyaltyCardScreen(loyaltyCard, initialAmount, totalPrice);
        }
    }

    public class SetPassengerAndExtrasSectionVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetPassengerAndExtrasSectionVisibleCommand(boolean visible) {
            super("setPassengerAndExtrasSectionVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setPassengerAndExtrasSectionVisible(visible);
        }
    }

    public class SetPromoSectionVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        SetPromoSectionVisibleCommand(boolean visible) {
            super("setPromoSectionVisible", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.setPromoSectionVisible(visible);
        }
    }

    /**
     * Replays showPromo with the stored Voucher.
     */
    public class ShowPromoCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Voucher promo;

        ShowPromoCommand(Voucher promo) {
            super("showPromo", AddToEndStrategy.class);
            this.promo = promo;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showPromo(promo);
        }
    }

    public class ShowAddPromoButtonCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final boolean visible;

        ShowAddPromoButtonCommand(boolean visible) {
            super("showAddPromoButton", AddToEndStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showAddPromoButton(visible);
        }
    }

    /**
     * Replays openPromoSelector. inputMode receives the interface's showInput value.
     */
    public class OpenPromoSelectorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final Booking booking;
        public final boolean inputMode;

        OpenPromoSelectorCommand(Booking booking, boolean inputMode) {
            super("openPromoSelector", AddToEndStrategy.class);
            this.booking = booking;
            this.inputMode = inputMode;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openPromoSelector(booking, inputMode);
        }
    }

    public class ShowPassengersAndExtrasTitleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        public final String title;

        ShowPassengersAndExtrasTitleCommand(String title) {
            super("showPassengersAndExtrasTitle", AddToEndStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.showPassengersAndExtrasTitle(title);
        }
    }

    public class OpenTransferDetailsScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        /**
         * Receives flight.
         */
        public final String flightNumber;
        /**
         * Receives scheduledTime.
         */
        public final Date scheduledArrivalDate;

        OpenTransferDetailsScreenCommand(String flightNumber, Date scheduledArrivalDate) {
            super("openTransferDetailsScreen", AddToEndStrategy.class);
            this.flightNumber = flightNumber;
            this.scheduledArrivalDate = scheduledArrivalDate;
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openTransferDetailsScreen(flightNumber, scheduledArrivalDate);
        }
    }

    /**
     * Command without fields for openAddCreditCardActivity.
     */
    public class OpenAddCreditCardActivityCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView> {
        OpenAddCreditCardActivityCommand() {
            super("openAddCreditCardActivity", AddToEndStrategy.class);
        }

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingView mvpView) {
            mvpView.openAddCreditCardActivity();
        }
    }
}
