/*
 * Implements PromoView as a recorder that both forwards each call to the attached views and keeps
 * it for views that attach later. Every method wraps its call and arguments in a ViewCommand and
 * hands it to the command queue through beforeApply. It then calls the same method on each
 * attached view, then calls afterApply. All commands use AddToEndStrategy, so each one is appended
 * to the queue and replayed in order when a view attaches.
 */
package com.valmelia.booking.lib.ui.activities.booking.promo

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.Voucher

open class `PromoView$$State` : MvpViewState<PromoView>(), PromoView {
    /**
     * Each inner command class carries the arguments of one call and re-issues that call on a view
     * during replay, and apply asserts that the view is non-null.
     */
    inner class ShowProgressCommand : ViewCommand<PromoView?>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.showProgress()
        }
    }

    inner class HideProgressCommand : ViewCommand<PromoView?>("hideProgress", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.hideProgress()
        }
    }

    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        // The command is queued before the views are checked, so it is kept for replay even when
        // no view is attached.
        mViewCommands!!.beforeApply(showProgressCommand)
        // With no attached view the method returns early and afterApply is skipped. With views,
        // each one receives the call directly rather than through the command.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showProgress()
        }
        // afterApply lets the strategy react once the views have run the call, and it runs only
        // when at least one view received it.
        mViewCommands!!.afterApply(showProgressCommand)
    }

    /**
     * AddToEndStrategy keeps every command, so a hide does not remove the earlier show. A view
     * attaching later replays both in order and ends with the spinner hidden.
     */
    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands!!.beforeApply(hideProgressCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.hideProgress()
        }
        mViewCommands!!.afterApply(hideProgressCommand)
    }

    inner class ShowButtonProgressCommand : ViewCommand<PromoView?>("showButtonProgress", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.showButtonProgress()
        }
    }

    override fun showButtonProgress() {
        val showButtonProgressCommand = ShowButtonProgressCommand()
        mViewCommands!!.beforeApply(showButtonProgressCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showButtonProgress()
        }
        mViewCommands!!.afterApply(showButtonProgressCommand)
    }

    inner class HideButtonProgressCommand : ViewCommand<PromoView?>("hideButtonProgress", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.hideButtonProgress()
        }
    }

    /**
     * As with the full-screen spinner, show and hide both stay queued, so a replay ends in
     * whichever state was requested last.
     */
    override fun hideButtonProgress() {
        val hideButtonProgressCommand = HideButtonProgressCommand()
        mViewCommands!!.beforeApply(hideButtonProgressCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.hideButtonProgress()
        }
        mViewCommands!!.afterApply(hideButtonProgressCommand)
    }

    inner class CloseCommand : ViewCommand<PromoView?>("close", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.close()
        }
    }

    /**
     * A close sent while no view is attached is still queued, so a view attaching afterwards
     * replays it and closes.
     */
    override fun close() {
        val closeCommand = CloseCommand()
        mViewCommands!!.beforeApply(closeCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.close()
        }
        mViewCommands!!.afterApply(closeCommand)
    }

    /**
     * Holds a reference to the booking given at call time, and a replay passes that reference to
     * cancelPromo.
     */
    inner class CancelPromoCommand(val promo: Booking) : ViewCommand<PromoView?>("cancelPromo", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.cancelPromo(promo)
        }
    }

    override fun cancelPromo(promo: Booking) {
        val cancelPromoCommand = CancelPromoCommand(promo)
        mViewCommands!!.beforeApply(cancelPromoCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.cancelPromo(promo)
        }
        mViewCommands!!.afterApply(cancelPromoCommand)
    }

    /**
     * Holds the repriced booking, so a view attaching after completion still receives complete
     * with it.
     */
    inner class CompleteCommand(val promo: Booking) : ViewCommand<PromoView?>("complete", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.complete(promo)
        }
    }

    override fun complete(promo: Booking) {
        val completeCommand = CompleteCommand(promo)
        mViewCommands!!.beforeApply(completeCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.complete(promo)
        }
        mViewCommands!!.afterApply(completeCommand)
    }

    /**
     * Holds the voucher given at call time for replay.
     */
    inner class ShowPromoCommand(val voucher: Voucher) : ViewCommand<PromoView?>("showPromo", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.showPromo(voucher)
        }
    }

    override fun showPromo(voucher: Voucher) {
        val showPromoCommand = ShowPromoCommand(voucher)
        mViewCommands!!.beforeApply(showPromoCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showPromo(voucher)
        }
        mViewCommands!!.afterApply(showPromoCommand)
    }

    /**
     * PromoPresenter issues openResult only from init, when the booking already has a voucher and
     * input mode is off.
     */
    inner class OpenResultCommand : ViewCommand<PromoView?>("openResult", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.openResult()
        }
    }

    override fun openResult() {
        val openResultCommand = OpenResultCommand()
        mViewCommands!!.beforeApply(openResultCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openResult()
        }
        mViewCommands!!.afterApply(openResultCommand)
    }

    inner class OpenInputCommand : ViewCommand<PromoView?>("openInput", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.openInput()
        }
    }

    /**
     * openResult and openInput both stay queued, so a replay runs every screen switch in call
     * order and ends on the last one.
     */
    override fun openInput() {
        val openInputCommand = OpenInputCommand()
        mViewCommands!!.beforeApply(openInputCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openInput()
        }
        mViewCommands!!.afterApply(openInputCommand)
    }

    inner class OpenResultAnimatedCommand : ViewCommand<PromoView?>("openResultAnimated", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.openResultAnimated()
        }
    }

    override fun openResultAnimated() {
        val openResultAnimatedCommand = OpenResultAnimatedCommand()
        mViewCommands!!.beforeApply(openResultAnimatedCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openResultAnimated()
        }
        mViewCommands!!.afterApply(openResultAnimatedCommand)
    }

    inner class OpenInputAnimatedCommand : ViewCommand<PromoView?>("openInputAnimated", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.openInputAnimated()
        }
    }

    /**
     * The animated variants are queued like the plain ones, so a view attaching later receives the
     * animated call rather than the plain one.
     */
    override fun openInputAnimated() {
        val openInputAnimatedCommand = OpenInputAnimatedCommand()
        mViewCommands!!.beforeApply(openInputAnimatedCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.openInputAnimated()
        }
        mViewCommands!!.afterApply(openInputAnimatedCommand)
    }

    inner class HideErrorCommand : ViewCommand<PromoView?>("hideError", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.hideError()
        }
    }

    override fun hideError() {
        val command = HideErrorCommand()
        mViewCommands!!.beforeApply(command)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.hideError()
        }
        mViewCommands!!.afterApply(command)
    }

    inner class ShowErrorCommand(val error: BookingException) : ViewCommand<PromoView?>("showError", AddToEndStrategy::class.java) {
        override fun apply(view: PromoView?) {
            view!!.showError(error)
        }
    }

    /**
     * Stores the BookingException itself, so a replay shows the same error to a view attaching
     * later.
     */
    override fun showError(error: BookingException) {
        val command = ShowErrorCommand(error)
        mViewCommands!!.beforeApply(command)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showError(error)
        }
        mViewCommands!!.afterApply(command)
    }
}
