/*
 * Records each call made on the booking details screen's view as a command object and forwards the
 * same call at once to every attached view. Each interface method builds its matching nested
 * command, hands it to mViewCommands.beforeApply, then forwards the call to each view in mViews,
 * and finally calls afterApply. Every command uses AddToEndStrategy, so the queue keeps every call
 * in order, not just the latest one. A view that attaches later is brought up to date by replaying
 * that queue through each command's apply method. Calls must therefore come from a single
 * presenter in the intended order, because that order is exactly what a re-attached view replays.
 */
package com.valmelia.booking.lib.ui.activities.booking.details;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.BookingStop;

import java.util.List;

/**
 * Stands in for the real view: the presenter calls these methods, and the calls reach zero, one or
 * many views held in mViews through the shared mViewCommands queue inherited from MvpViewState.
 */
public class BookingDetailsView$$State extends MvpViewState<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView> implements com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView
{

    /**
     * Queues a ShowBookingServiceCommand holding both names, then passes serviceName and
     * categoryName to each attached view in that order. Neither string is checked for null or
     * empty here.
     */
    @Override
    public void showBookingService(String serviceName,String categoryName)
    {
        // The command is built first so that the very same object is both recorded by beforeApply
        // and later handed to afterApply.
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingServiceCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingServiceCommand(serviceName, categoryName);
        // beforeApply runs before the attachment check, so the call is recorded even when no view
        // is attached. AddToEndStrategy appends it to the saved queue, and a view that attaches
        // later receives it during replay.
        mViewCommands.beforeApply(command);

        // With no views attached the method stops here, so nothing is shown now, but the command
        // queued above still reaches the next view that attaches. afterApply is skipped, which
        // changes nothing under AddToEndStrategy because its afterApply does no work.
        if (mViews == null || mViews.isEmpty())
            return;

        // Attached views are called directly here rather than through the command's apply, in the
        // iteration order of mViews.
        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showBookingService(serviceName, categoryName);
        }

        // afterApply lets the strategy adjust the queue after the views have been updated.
        // AddToEndStrategy leaves the queue as it is, so the command stays recorded.
        mViewCommands.afterApply(command);
    }

    /**
     * The pickupTime text and the showPickupTimeIsAsap flag travel in one command, so a replay
     * restores them together as a pair, not as two separate calls.
     */
    @Override
    public void showPickupTime(String pickupTime,boolean showPickupTimeIsAsap)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPickupTimeCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPickupTimeCommand(pickupTime, showPickupTimeIsAsap);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showPickupTime(pickupTime, showPickupTimeIsAsap);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The stops list is stored in the command by reference and is not copied. If the caller
     * changes that list later, a replay to a newly attached view shows the list as it is at replay
     * time, not as it was at this call.
     */
    @Override
    public void showBookingStops(List<BookingStop> stops,boolean showDeleteStopButton)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingStopsCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingStopsCommand(stops, showDeleteStopButton);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showBookingStops(stops, showDeleteStopButton);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility calls accumulate. For example, setBookerDetailsVisible(true) followed by
     * setBookerDetailsVisible(false) while detached queues both, and a view that attaches later
     * receives true then false, ending with the section hidden.
     */
    @Override
    public void setBookerDetailsVisible(boolean bookerDetailsVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetBookerDetailsVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetBookerDetailsVisibleCommand(bookerDetailsVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setBookerDetailsVisible(bookerDetailsVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Name, number and email are forwarded as three separate strings in the given order. All three
     * share the type String, so arguments swapped at the call site go through unnoticed here.
     */
    @Override
    public void showBooker(String bookerName,String bookerNumber,String bookerEmail)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookerCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookerCommand(bookerName, bookerNumber, bookerEmail);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showBooker(bookerName, bookerNumber, bookerEmail);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * passengers is forwarded unchanged, so zero or negative counts are not rejected here and
     * reach the view as they are.
     */
    @Override
    public void showBookingPassengers(int passengers)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingPassengersCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingPassengersCommand(passengers);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showBookingPassengers(passengers);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The notes text is queued and forwarded as given, and a null value reaches the view
     * unchanged.
     */
    @Override
    public void showBookingNotes(String notes)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingNotesCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowBookingNotesCommand(notes);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showBookingNotes(notes);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Sets the text of the add-notes control on each view. Like every method here, repeated calls
     * all stay in the queue rather than only the latest.
     */
    @Override
    public void setAddNotesText(String addNotesText)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddNotesTextCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddNotesTextCommand(addNotesText);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setAddNotesText(addNotesText);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Shows or hides the "or" label. The flag is stored in the command, so a replay re-applies the
     * same value.
     */
    @Override
    public void setOrLabelVisible(boolean orLabelVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetOrLabelVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetOrLabelVisibleCommand(orLabelVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setOrLabelVisible(orLabelVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Add-notes visibility is queued apart from setAddNotesText, so a replay restores text and
     * visibility in the order they were first called.
     */
    @Override
    public void setAddNotesVisible(boolean addNotesVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddNotesVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddNotesVisibleCommand(addNotesVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setAddNotesVisible(addNotesVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Add-stop visibility takes the same queue-then-forward path. Its place in the queue relative
     * to setAddStopOrNotesVisible matches the order of the original calls.
     */
    @Override
    public void setAddStopVisible(boolean addStopVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddStopVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddStopVisibleCommand(addStopVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setAddStopVisible(addStopVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Toggles the service section. With showBookingService, the last queued call of each decides
     * what a re-attached view ends up showing.
     */
    @Override
    public void setServiceVisible(boolean serviceVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetServiceVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetServiceVisibleCommand(serviceVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setServiceVisible(serviceVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Payment section visibility. The payment text, icon and error calls are queued separately, so
     * hiding the section does not remove them from the queue.
     */
    @Override
    public void setPaymentVisible(boolean paymentVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPaymentVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPaymentVisibleCommand(paymentVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setPaymentVisible(paymentVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Pickup-time visibility is queued apart from showPickupTime, so each is restored on its own
     * during replay.
     */
    @Override
    public void setPickupTimeVisible(boolean pickupTimeVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPickupTimeVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPickupTimeVisibleCommand(pickupTimeVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setPickupTimeVisible(pickupTimeVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The BookingException object itself is kept in the command. Because AddToEndStrategy keeps it
     * queued, every view that attaches later is shown the same error again.
     */
    @Override
    public void showError(BookingException e)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowErrorCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowErrorCommand(e);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showError(e);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Queued with AddToEndStrategy like the display calls, so a view that attaches after this call
     * also receives openPickupLocationScreen with the same text during replay.
     */
    @Override
    public void openPickupLocationScreen(String pickupLocationText)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.OpenPickupLocationScreenCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.OpenPickupLocationScreenCommand(pickupLocationText);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.openPickupLocationScreen(pickupLocationText);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Sets the pickup location text. The value is forwarded untouched, just as
     * openPickupLocationScreen forwards its own string.
     */
    @Override
    public void setPickupLocationText(String pickupLocation)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPickupLocationTextCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPickupLocationTextCommand(pickupLocation);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setPickupLocationText(pickupLocation);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Pickup location visibility, queued and forwarded like the other toggles.
     */
    @Override
    public void setPickupLocationVisible(boolean pickupLocationVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPickupLocationVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPickupLocationVisibleCommand(pickupLocationVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setPickupLocationVisible(pickupLocationVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The enabled flag for setChangeMOPEnabled is forwarded as given and stored for replay.
     */
    @Override
    public void setChangeMOPEnabled(boolean enabled)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetChangeMOPEnabledCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetChangeMOPEnabledCommand(enabled);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setChangeMOPEnabled(enabled);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Passes isLink to each view. The command keeps the value from this exact call, and later
     * calls add their own entries.
     */
    @Override
    public void setMethodOfPaymentIsLink(boolean isLink)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMethodOfPaymentIsLinkCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMethodOfPaymentIsLinkCommand(isLink);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setMethodOfPaymentIsLink(isLink);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The text is stored in a command field named paymentText, but it is the same value received
     * here as methodOfPayment and is forwarded unchanged.
     */
    @Override
    public void showMethodOfPaymentText(String methodOfPayment)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowMethodOfPaymentTextCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowMethodOfPaymentTextCommand(methodOfPayment);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showMethodOfPaymentText(methodOfPayment);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Takes no arguments, so its command carries only its tag. This call and
     * showMethodOfPaymentNoError are separate queue entries, and whichever was called last decides
     * the error state after a replay.
     */
    @Override
    public void showMethodOfPaymentError()
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowMethodOfPaymentErrorCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowMethodOfPaymentErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showMethodOfPaymentError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Counterpart of showMethodOfPaymentError. Calling error, then no-error while detached replays
     * both in that order, leaving no error shown.
     */
    @Override
    public void showMethodOfPaymentNoError()
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowMethodOfPaymentNoErrorCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowMethodOfPaymentNoErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showMethodOfPaymentNoError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility of the credit card type element, forwarded as isVisible.
     */
    @Override
    public void setCreditCardTypeVisible(boolean isVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetCreditCardTypeVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetCreditCardTypeVisibleCommand(isVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setCreditCardTypeVisible(isVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * creditCardIcon is an int passed through unchanged, and the view decides what it refers to.
     */
    @Override
    public void showCreditCardType(int creditCardIcon)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowCreditCardTypeCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowCreditCardTypeCommand(creditCardIcon);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showCreditCardType(creditCardIcon);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Uses the same parameter name as showCreditCardType but calls showPaymentTypeIcon, so the two
     * are queued as distinct commands with distinct tags.
     */
    @Override
    public void showPaymentTypeIcon(int creditCardIcon)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPaymentTypeIconCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPaymentTypeIconCommand(creditCardIcon);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showPaymentTypeIcon(creditCardIcon);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Passport field visibility, queued and then forwarded.
     */
    @Override
    public void setPassportVisible(boolean passportVisible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPassportVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetPassportVisibleCommand(passportVisible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setPassportVisible(passportVisible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The passport string is kept in the command and replayed to later views as given, null
     * included.
     */
    @Override
    public void showPassport(String passport)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPassportCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPassportCommand(passport);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showPassport(passport);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * A command with no arguments. Each call adds one queue entry, so three calls replay the
     * passport error three times.
     */
    @Override
    public void showPassportError()
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPassportErrorCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowPassportErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showPassportError();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flight status text. Whether it is visible is controlled separately through
     * setFlightStatusVisible.
     */
    @Override
    public void showFlightStatus(String flightStatus)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFlightStatusCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFlightStatusCommand(flightStatus);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showFlightStatus(flightStatus);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Departure airport name, forwarded to each view without change.
     */
    @Override
    public void showDepartureAirport(String departureName)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowDepartureAirportCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowDepartureAirportCommand(departureName);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showDepartureAirport(departureName);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * date arrives as a String and is forwarded with no parsing or formatting here.
     */
    @Override
    public void showFlightDate(String date)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFlightDateCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFlightDateCommand(date);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showFlightDate(date);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Confirmation note visibility, queued apart from the note's content.
     */
    @Override
    public void setConfirmationNoteVisibility(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetConfirmationNoteVisibilityCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetConfirmationNoteVisibilityCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setConfirmationNoteVisibility(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Takes a CharSequence rather than a String, so any styled text object passed in is kept by
     * reference and reused unchanged on replay.
     */
    @Override
    public void showConfirmationNote(CharSequence confirmationNote)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowConfirmationNoteCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowConfirmationNoteCommand(confirmationNote);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showConfirmationNote(confirmationNote);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Extra flight time visibility, independent of the text set by showExtraFlightTime.
     */
    @Override
    public void setExtraFlightTimeVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetExtraFlightTimeVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetExtraFlightTimeVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setExtraFlightTimeVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Extra flight time text, forwarded unchanged.
     */
    @Override
    public void showExtraFlightTime(String extraFlightTime)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowExtraFlightTimeCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowExtraFlightTimeCommand(extraFlightTime);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showExtraFlightTime(extraFlightTime);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flight information text is forwarded as a single prebuilt string, with no formatting done
     * here.
     */
    @Override
    public void showFlightInformation(String flightInformationString)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFlightInformationCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFlightInformationCommand(flightInformationString);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showFlightInformation(flightInformationString);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flight status visibility. During replay it lands before or after showFlightStatus exactly as
     * the calls were made.
     */
    @Override
    public void setFlightStatusVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetFlightStatusVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetFlightStatusVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setFlightStatusVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Flight information visibility, queued and forwarded like the other toggles.
     */
    @Override
    public void setFlightInformationVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetFlightInformationVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetFlightInformationVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setFlightInformationVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Enables or disables the booking details. The flag is queued, so a re-attached view has its
     * enabled state restored in the original call sequence.
     */
    @Override
    public void setBookingDetailsEnabled(boolean enabled)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetBookingDetailsEnabledCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetBookingDetailsEnabledCommand(enabled);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setBookingDetailsEnabled(enabled);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * start and end are forwarded as a pair with no range or order check. For example, (12, 5)
     * reaches the view exactly as given, so any validation is left to the view.
     */
    @Override
    public void setMoreVehiclesNoteSpanBorders(int start,int end)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMoreVehiclesNoteSpanBordersCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMoreVehiclesNoteSpanBordersCommand(start, end);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setMoreVehiclesNoteSpanBorders(start, end);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Message text for the more-vehicles note. Span borders set by setMoreVehiclesNoteSpanBorders
     * are queued separately and meet the text only inside the view.
     */
    @Override
    public void setMoreVehiclesNoteMessage(String moreVehiclesNoteMessage)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMoreVehiclesNoteMessageCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMoreVehiclesNoteMessageCommand(moreVehiclesNoteMessage);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setMoreVehiclesNoteMessage(moreVehiclesNoteMessage);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility of the more-vehicles note, forwarded unchanged.
     */
    @Override
    public void setMoreVehiclesNoteVisibility(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMoreVehiclesNoteVisibilityCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetMoreVehiclesNoteVisibilityCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setMoreVehiclesNoteVisibility(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Shows or hides the dividers on each attached view.
     */
    @Override
    public void setDividersVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetDividersVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetDividersVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setDividersVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * One flag for the combined add-stop-or-notes area, queued separately from setAddStopVisible
     * and setAddNotesVisible.
     */
    @Override
    public void setAddStopOrNotesVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddStopOrNotesVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetAddStopOrNotesVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setAddStopOrNotesVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility of the container holding the fare and loyalty values.
     */
    @Override
    public void setFareAndLoyaltyContainerVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetFareAndLoyaltyContainerVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetFareAndLoyaltyContainerVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setFareAndLoyaltyContainerVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Visibility of the filled loyalty card container, forwarded as given.
     */
    @Override
    public void setLoyaltyCardFilledContainerVisible(boolean visible)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetLoyaltyCardFilledContainerVisibleCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.SetLoyaltyCardFilledContainerVisibleCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.setLoyaltyCardFilledContainerVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The amount arrives as preformatted text, so no currency or number formatting happens here.
     */
    @Override
    public void showLoyaltyCardAmount(String amountString)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowLoyaltyCardAmountCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowLoyaltyCardAmountCommand(amountString);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showLoyaltyCardAmount(amountString);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Fare amount as text, forwarded and queued unchanged.
     */
    @Override
    public void showFareAmount(String fareAmount)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFareAmountCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowFareAmountCommand(fareAmount);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showFareAmount(fareAmount);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Companion of showLoyaltyCardAmount with its own command and tag, so both values can be
     * present in the queue at once.
     */
    @Override
    public void showLoyaltyCardAmountSmall(String amountString)
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowLoyaltyCardAmountSmallCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowLoyaltyCardAmountSmallCommand(amountString);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showLoyaltyCardAmountSmall(amountString);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * showProgress and hideProgress are not declared in BookingDetailsView but come through
     * ProgressMvpView, and they are still queued with AddToEndStrategy like the rest.
     */
    @Override
    public void showProgress()
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowProgressCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.ShowProgressCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.showProgress();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Example: showProgress then hideProgress while detached queues both, and an attaching view
     * replays show then hide, ending with progress hidden. If only showProgress was called, the
     * replay leaves progress showing.
     */
    @Override
    public void hideProgress()
    {
        com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.HideProgressCommand command = new com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView$$State.HideProgressCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView view : mViews)
        {
            view.hideProgress();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each command is a non-static inner class, so an instance also holds a reference to the
     * enclosing view state. This one keeps serviceVisible so setServiceVisible can be re-applied
     * to views that attach later.
     */
    public class SetServiceVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean serviceVisible;

        SetServiceVisibleCommand(boolean serviceVisible)
        	{
            // The tag passed to ViewCommand equals the view method's name, and the strategy class
            // tells mViewCommands how to store this command.
            super("setServiceVisible", AddToEndStrategy.class);
            this.serviceVisible = serviceVisible;
            
}

        /**
         * Called during replay, apply forwards the stored flag exactly as the live dispatch in
         * setServiceVisible did.
         */
        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setServiceVisible(serviceVisible);
        }
    }

    /**
     * Keeps the passenger count as an int so showBookingPassengers can be replayed with the same
     * number.
     */
    public class ShowBookingPassengersCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final int passengers;

        ShowBookingPassengersCommand(int passengers)
        	{
            super("showBookingPassengers", AddToEndStrategy.class);
            this.passengers = passengers;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showBookingPassengers(passengers);
        }
    }

    /**
     * Keeps one dividers flag per call and re-applies it through setDividersVisible on replay.
     */
    public class SetDividersVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetDividersVisibleCommand(boolean visible)
        	{
            super("setDividersVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setDividersVisible(visible);
        }
    }

    /**
     * Stores isLink for replay of setMethodOfPaymentIsLink.
     */
    public class SetMethodOfPaymentIsLinkCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean isLink;

        SetMethodOfPaymentIsLinkCommand(boolean isLink)
        	{
            super("setMethodOfPaymentIsLink", AddToEndStrategy.class);
            this.isLink = isLink;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setMethodOfPaymentIsLink(isLink);
        }
    }

    /**
     * Stores the extra flight time text exactly as it was received.
     */
    public class ShowExtraFlightTimeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String extraFlightTime;

        ShowExtraFlightTimeCommand(String extraFlightTime)
        	{
            super("showExtraFlightTime", AddToEndStrategy.class);
            this.extraFlightTime = extraFlightTime;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showExtraFlightTime(extraFlightTime);
        }
    }

    /**
     * Holds the int forwarded to showPaymentTypeIcon, with tag showPaymentTypeIcon, which keeps it
     * distinct from ShowCreditCardTypeCommand.
     */
    public class ShowPaymentTypeIconCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final int creditCardIcon;

        ShowPaymentTypeIconCommand(int creditCardIcon)
        	{
            super("showPaymentTypeIcon", AddToEndStrategy.class);
            this.creditCardIcon = creditCardIcon;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showPaymentTypeIcon(creditCardIcon);
        }
    }

    /**
     * Carries both arguments of showBookingStops so the list and the delete-button flag are
     * replayed together.
     */
    public class ShowBookingStopsCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        /**
         * The same List instance the caller passed in, not a copy.
         */
        public final List<BookingStop> stops;

        public final boolean showDeleteStopButton;

        ShowBookingStopsCommand(List<BookingStop> stops,boolean showDeleteStopButton)
        	{
            super("showBookingStops", AddToEndStrategy.class);
            this.stops = stops;
            this.showDeleteStopButton = showDeleteStopButton;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showBookingStops(stops, showDeleteStopButton);
        }
    }

    /**
     * Stores the prebuilt flight information string for replay.
     */
    public class ShowFlightInformationCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String flightInformationString;

        ShowFlightInformationCommand(String flightInformationString)
        	{
            super("showFlightInformation", AddToEndStrategy.class);
            this.flightInformationString = flightInformationString;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showFlightInformation(flightInformationString);
        }
    }

    /**
     * Holds the text passed to openPickupLocationScreen. Replaying it repeats that call on the
     * attaching view.
     */
    public class OpenPickupLocationScreenCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String pickupLocationText;

        OpenPickupLocationScreenCommand(String pickupLocationText)
        	{
            super("openPickupLocationScreen", AddToEndStrategy.class);
            this.pickupLocationText = pickupLocationText;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.openPickupLocationScreen(pickupLocationText);
        }
    }

    /**
     * Keeps start and end together, so a replay restores both span borders in a single call.
     */
    public class SetMoreVehiclesNoteSpanBordersCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final int start;

        public final int end;

        SetMoreVehiclesNoteSpanBordersCommand(int start,int end)
        	{
            super("setMoreVehiclesNoteSpanBorders", AddToEndStrategy.class);
            this.start = start;
            this.end = end;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setMoreVehiclesNoteSpanBorders(start, end);
        }
    }

    /**
     * Stores the flight status text for replay.
     */
    public class ShowFlightStatusCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String flightStatus;

        ShowFlightStatusCommand(String flightStatus)
        	{
            super("showFlightStatus", AddToEndStrategy.class);
            this.flightStatus = flightStatus;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showFlightStatus(flightStatus);
        }
    }

    /**
     * Has no fields, since showMethodOfPaymentNoError takes no arguments. Its tag is the only data
     * it carries.
     */
    public class ShowMethodOfPaymentNoErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        ShowMethodOfPaymentNoErrorCommand()
        	{
            super("showMethodOfPaymentNoError", AddToEndStrategy.class);
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showMethodOfPaymentNoError();
        }
    }

    /**
     * Stores the pickup time visibility flag for replay.
     */
    public class SetPickupTimeVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean pickupTimeVisible;

        SetPickupTimeVisibleCommand(boolean pickupTimeVisible)
        	{
            super("setPickupTimeVisible", AddToEndStrategy.class);
            this.pickupTimeVisible = pickupTimeVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setPickupTimeVisible(pickupTimeVisible);
        }
    }

    /**
     * Stores the payment section visibility flag for replay.
     */
    public class SetPaymentVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean paymentVisible;

        SetPaymentVisibleCommand(boolean paymentVisible)
        	{
            super("setPaymentVisible", AddToEndStrategy.class);
            this.paymentVisible = paymentVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setPaymentVisible(paymentVisible);
        }
    }

    /**
     * Stores the notes string as given, null included.
     */
    public class ShowBookingNotesCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String notes;

        ShowBookingNotesCommand(String notes)
        	{
            super("showBookingNotes", AddToEndStrategy.class);
            this.notes = notes;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showBookingNotes(notes);
        }
    }

    /**
     * Has no fields, and each instance replays one showPassportError call.
     */
    public class ShowPassportErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        ShowPassportErrorCommand()
        	{
            super("showPassportError", AddToEndStrategy.class);
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showPassportError();
        }
    }

    /**
     * Stores the passport string for replay through showPassport.
     */
    public class ShowPassportCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String passport;

        ShowPassportCommand(String passport)
        	{
            super("showPassport", AddToEndStrategy.class);
            this.passport = passport;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showPassport(passport);
        }
    }

    /**
     * Stores the departure airport name for replay.
     */
    public class ShowDepartureAirportCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String departureName;

        ShowDepartureAirportCommand(String departureName)
        	{
            super("showDepartureAirport", AddToEndStrategy.class);
            this.departureName = departureName;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showDepartureAirport(departureName);
        }
    }

    /**
     * Has no fields and replays showProgress on an attaching view.
     */
    public class ShowProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        ShowProgressCommand()
        	{
            super("showProgress", AddToEndStrategy.class);
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showProgress();
        }
    }

    /**
     * Stores isVisible for setCreditCardTypeVisible.
     */
    public class SetCreditCardTypeVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean isVisible;

        SetCreditCardTypeVisibleCommand(boolean isVisible)
        	{
            super("setCreditCardTypeVisible", AddToEndStrategy.class);
            this.isVisible = isVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setCreditCardTypeVisible(isVisible);
        }
    }

    /**
     * Holds the int for showCreditCardType, tagged separately from the payment type icon command.
     */
    public class ShowCreditCardTypeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final int creditCardIcon;

        ShowCreditCardTypeCommand(int creditCardIcon)
        	{
            super("showCreditCardType", AddToEndStrategy.class);
            this.creditCardIcon = creditCardIcon;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showCreditCardType(creditCardIcon);
        }
    }

    /**
     * Stores the fare amount text for replay.
     */
    public class ShowFareAmountCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String fareAmount;

        ShowFareAmountCommand(String fareAmount)
        	{
            super("showFareAmount", AddToEndStrategy.class);
            this.fareAmount = fareAmount;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showFareAmount(fareAmount);
        }
    }

    /**
     * Stores the flight status visibility flag.
     */
    public class SetFlightStatusVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetFlightStatusVisibleCommand(boolean visible)
        	{
            super("setFlightStatusVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setFlightStatusVisible(visible);
        }
    }

    /**
     * Keeps the pickup time text and its ASAP flag as one unit.
     */
    public class ShowPickupTimeCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String pickupTime;

        public final boolean showPickupTimeIsAsap;

        ShowPickupTimeCommand(String pickupTime,boolean showPickupTimeIsAsap)
        	{
            super("showPickupTime", AddToEndStrategy.class);
            this.pickupTime = pickupTime;
            this.showPickupTimeIsAsap = showPickupTimeIsAsap;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showPickupTime(pickupTime, showPickupTimeIsAsap);
        }
    }

    /**
     * Stores the booker details visibility, under the field name visible instead of the method's
     * parameter name.
     */
    public class SetBookerDetailsVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetBookerDetailsVisibleCommand(boolean visible)
        	{
            super("setBookerDetailsVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setBookerDetailsVisible(visible);
        }
    }

    /**
     * Stores the add-stop visibility flag.
     */
    public class SetAddStopVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean addStopVisible;

        SetAddStopVisibleCommand(boolean addStopVisible)
        	{
            super("setAddStopVisible", AddToEndStrategy.class);
            this.addStopVisible = addStopVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setAddStopVisible(addStopVisible);
        }
    }

    /**
     * Stores the add-notes visibility flag.
     */
    public class SetAddNotesVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean addNotesVisible;

        SetAddNotesVisibleCommand(boolean addNotesVisible)
        	{
            super("setAddNotesVisible", AddToEndStrategy.class);
            this.addNotesVisible = addNotesVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setAddNotesVisible(addNotesVisible);
        }
    }

    /**
     * Stores the enabled flag for setBookingDetailsEnabled.
     */
    public class SetBookingDetailsEnabledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean enabled;

        SetBookingDetailsEnabledCommand(boolean enabled)
        	{
            super("setBookingDetailsEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setBookingDetailsEnabled(enabled);
        }
    }

    /**
     * Stores the passport field visibility flag.
     */
    public class SetPassportVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean passportVisible;

        SetPassportVisibleCommand(boolean passportVisible)
        	{
            super("setPassportVisible", AddToEndStrategy.class);
            this.passportVisible = passportVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setPassportVisible(passportVisible);
        }
    }

    /**
     * Has no fields and replays hideProgress. Its position in the queue relative to
     * ShowProgressCommand decides the final progress state.
     */
    public class HideProgressCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        HideProgressCommand()
        	{
            super("hideProgress", AddToEndStrategy.class);
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.hideProgress();
        }
    }

    /**
     * Keeps the BookingException instance, so replay shows the same exception object again.
     */
    public class ShowErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final BookingException e;

        ShowErrorCommand(BookingException e)
        	{
            super("showError", AddToEndStrategy.class);
            this.e = e;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showError(e);
        }
    }

    /**
     * Stores the flight date text unparsed.
     */
    public class ShowFlightDateCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String date;

        ShowFlightDateCommand(String date)
        	{
            super("showFlightDate", AddToEndStrategy.class);
            this.date = date;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showFlightDate(date);
        }
    }

    /**
     * Stores the loyalty card amount text.
     */
    public class ShowLoyaltyCardAmountCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String amountString;

        ShowLoyaltyCardAmountCommand(String amountString)
        	{
            super("showLoyaltyCardAmount", AddToEndStrategy.class);
            this.amountString = amountString;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showLoyaltyCardAmount(amountString);
        }
    }

    /**
     * Stores the more-vehicles note visibility flag.
     */
    public class SetMoreVehiclesNoteVisibilityCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetMoreVehiclesNoteVisibilityCommand(boolean visible)
        	{
            super("setMoreVehiclesNoteVisibility", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setMoreVehiclesNoteVisibility(visible);
        }
    }

    /**
     * Stores the combined add-stop-or-notes visibility flag.
     */
    public class SetAddStopOrNotesVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetAddStopOrNotesVisibleCommand(boolean visible)
        	{
            super("setAddStopOrNotesVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setAddStopOrNotesVisible(visible);
        }
    }

    /**
     * Has no fields and replays showMethodOfPaymentError.
     */
    public class ShowMethodOfPaymentErrorCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        ShowMethodOfPaymentErrorCommand()
        	{
            super("showMethodOfPaymentError", AddToEndStrategy.class);
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showMethodOfPaymentError();
        }
    }

    /**
     * Carries serviceName and categoryName in the order showBookingService expects them.
     */
    public class ShowBookingServiceCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String serviceName;

        public final String categoryName;

        ShowBookingServiceCommand(String serviceName,String categoryName)
        	{
            super("showBookingService", AddToEndStrategy.class);
            this.serviceName = serviceName;
            this.categoryName = categoryName;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showBookingService(serviceName, categoryName);
        }
    }

    /**
     * Stores the "or" label visibility flag.
     */
    public class SetOrLabelVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean orLabelVisible;

        SetOrLabelVisibleCommand(boolean orLabelVisible)
        	{
            super("setOrLabelVisible", AddToEndStrategy.class);
            this.orLabelVisible = orLabelVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setOrLabelVisible(orLabelVisible);
        }
    }

    /**
     * Stores the pickup location visibility flag.
     */
    public class SetPickupLocationVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean pickupLocationVisible;

        SetPickupLocationVisibleCommand(boolean pickupLocationVisible)
        	{
            super("setPickupLocationVisible", AddToEndStrategy.class);
            this.pickupLocationVisible = pickupLocationVisible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setPickupLocationVisible(pickupLocationVisible);
        }
    }

    /**
     * Stores the pickup location text for setPickupLocationText.
     */
    public class SetPickupLocationTextCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String pickupLocation;

        SetPickupLocationTextCommand(String pickupLocation)
        	{
            super("setPickupLocationText", AddToEndStrategy.class);
            this.pickupLocation = pickupLocation;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setPickupLocationText(pickupLocation);
        }
    }

    /**
     * Its field is named paymentText, but it holds the methodOfPayment argument and passes it back
     * to showMethodOfPaymentText.
     */
    public class ShowMethodOfPaymentTextCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String paymentText;

        ShowMethodOfPaymentTextCommand(String paymentText)
        	{
            super("showMethodOfPaymentText", AddToEndStrategy.class);
            this.paymentText = paymentText;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showMethodOfPaymentText(paymentText);
        }
    }

    /**
     * Stores the more-vehicles note message text.
     */
    public class SetMoreVehiclesNoteMessageCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String moreVehiclesNoteMessage;

        SetMoreVehiclesNoteMessageCommand(String moreVehiclesNoteMessage)
        	{
            super("setMoreVehiclesNoteMessage", AddToEndStrategy.class);
            this.moreVehiclesNoteMessage = moreVehiclesNoteMessage;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setMoreVehiclesNoteMessage(moreVehiclesNoteMessage);
        }
    }

    /**
     * Keeps name, number and email in the same order as the showBooker signature.
     */
    public class ShowBookerCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String bookerName;

        public final String bookerNumber;

        public final String bookerEmail;

        ShowBookerCommand(String bookerName,String bookerNumber,String bookerEmail)
        	{
            super("showBooker", AddToEndStrategy.class);
            this.bookerName = bookerName;
            this.bookerNumber = bookerNumber;
            this.bookerEmail = bookerEmail;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showBooker(bookerName, bookerNumber, bookerEmail);
        }
    }

    /**
     * Stores the extra flight time visibility flag.
     */
    public class SetExtraFlightTimeVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetExtraFlightTimeVisibleCommand(boolean visible)
        	{
            super("setExtraFlightTimeVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setExtraFlightTimeVisible(visible);
        }
    }

    /**
     * Stores the fare and loyalty container visibility flag.
     */
    public class SetFareAndLoyaltyContainerVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetFareAndLoyaltyContainerVisibleCommand(boolean visible)
        	{
            super("setFareAndLoyaltyContainerVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setFareAndLoyaltyContainerVisible(visible);
        }
    }

    /**
     * Stores the flight information visibility flag.
     */
    public class SetFlightInformationVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetFlightInformationVisibleCommand(boolean visible)
        	{
            super("setFlightInformationVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setFlightInformationVisible(visible);
        }
    }

    /**
     * Stores the confirmation note visibility flag.
     */
    public class SetConfirmationNoteVisibilityCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetConfirmationNoteVisibilityCommand(boolean visible)
        	{
            super("setConfirmationNoteVisibility", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setConfirmationNoteVisibility(visible);
        }
    }

    /**
     * Stores the small loyalty card amount text, separately from the regular amount.
     */
    public class ShowLoyaltyCardAmountSmallCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String amountString;

        ShowLoyaltyCardAmountSmallCommand(String amountString)
        	{
            super("showLoyaltyCardAmountSmall", AddToEndStrategy.class);
            this.amountString = amountString;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showLoyaltyCardAmountSmall(amountString);
        }
    }

    /**
     * Stores the filled loyalty card container visibility flag.
     */
    public class SetLoyaltyCardFilledContainerVisibleCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean visible;

        SetLoyaltyCardFilledContainerVisibleCommand(boolean visible)
        	{
            super("setLoyaltyCardFilledContainerVisible", AddToEndStrategy.class);
            this.visible = visible;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setLoyaltyCardFilledContainerVisible(visible);
        }
    }

    /**
     * Stores the enabled flag for setChangeMOPEnabled.
     */
    public class SetChangeMOPEnabledCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final boolean enabled;

        SetChangeMOPEnabledCommand(boolean enabled)
        	{
            super("setChangeMOPEnabled", AddToEndStrategy.class);
            this.enabled = enabled;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setChangeMOPEnabled(enabled);
        }
    }

    /**
     * Keeps the CharSequence by reference, so any spans or styling on it survive into replay.
     */
    public class ShowConfirmationNoteCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final CharSequence confirmationNote;

        ShowConfirmationNoteCommand(CharSequence confirmationNote)
        	{
            super("showConfirmationNote", AddToEndStrategy.class);
            this.confirmationNote = confirmationNote;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.showConfirmationNote(confirmationNote);
        }
    }

    /**
     * Stores the add-notes label text for replay through setAddNotesText.
     */
    public class SetAddNotesTextCommand extends ViewCommand<com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView>
    {
        public final String addNotesText;

        SetAddNotesTextCommand(String addNotesText)
        	{
            super("setAddNotesText", AddToEndStrategy.class);
            this.addNotesText = addNotesText;
            
}

        @Override
        public void apply(com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsView mvpView)
        	{
            mvpView.setAddNotesText(addNotesText);
        }
    }
}
