/*
 * Screen where the user enters how much of a loyalty card balance to spend on a booking. Each
 * keyboard Done action, text edit and button click is forwarded through an RxBinding stream to the
 * presenter, and the presenter drives the screen back through the view methods below. The chosen
 * amount goes back to the calling activity as an activity result under EXTRA_LOYALTY_CARD_AMOUNT.
 * The click and text streams are subscribed before the presenter is initialised from the launch
 * extras.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.inputmethod.EditorInfo

import com.arellomobile.mvp.presenter.InjectPresenter
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.ExceptionRenderer
import com.valmelia.booking.lib.model.LoyaltyCard
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import com.valmelia.booking.lib.utils.rx.Transformers
import com.valmelia.booking.lib.utils.ui.placeCursorAtEnd
import com.valmelia.booking.lib.utils.ui.setUpToolbar
import com.valmelia.booking.lib.utils.ui.setVisible
import kotlinx.android.synthetic.main.activity_pay_by_loyalty_card.*

class PayByLoyaltyCardActivity : BaseActivity(), PayByLoyaltyCardView {

    // Only EXTRA_LOYALTY_CARD_AMOUNT is public, because the caller reads it from the result
    // Intent; the other keys are used only between intent() and onCreate.
    companion object {
        private const val EXTRA_LOYALTY_CARD = "extra_loyalty_card"
        private const val EXTRA_AMOUNT = "extra_amount"
        const val EXTRA_LOYALTY_CARD_AMOUNT = "extra_loyalty_card_amount"
        private const val EXTRA_PRICE = "extra_price"

        @JvmStatic
        fun intent(context: Context, loyaltyCard: LoyaltyCard, amount: Double, totalPrice: Double): Intent {
            return Intent(context, PayByLoyaltyCardActivity::class.java)
                    .putExtra(EXTRA_LOYALTY_CARD, loyaltyCard as Parcelable)
                    .putExtra(EXTRA_AMOUNT, amount)
                    .putExtra(EXTRA_PRICE, totalPrice)
        }
    }

    // Set by the generated PresentersBinder before onCreate uses it.
    @InjectPresenter
    lateinit var payByLoyaltyCardPresenter: PayByLoyaltyCardPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pay_by_loyalty_card)
        setUpToolbar(echoToolbar, R.string.pay_by_loyalty_card)

        // The keyboard's Done action submits exactly like buttonDone; the filter passes only
        // IME_ACTION_DONE events.
        RxTextView.editorActionEvents(editLoyaltyCardAmount, { it != null && it.actionId() == EditorInfo.IME_ACTION_DONE })
                .subscribe { payByLoyaltyCardPresenter.onDoneClick(editLoyaltyCardAmount.text.toString()) }

        // Every text change, including text set by showAmount or clearAmount, makes the presenter
        // enable or disable buttonDone.
        RxTextView.textChanges(editLoyaltyCardAmount)
                .subscribe { payByLoyaltyCardPresenter.textChanged(editLoyaltyCardAmount.text.toString()) }

        RxView.clicks(buttonDoNotUseCard)
                .compose(Transformers.applySingleClick())
                .subscribe { payByLoyaltyCardPresenter.onDoNotUseCardClick() }

        RxView.clicks(buttonDone)
                .compose(Transformers.applySingleClick())
                .subscribe { payByLoyaltyCardPresenter.onDoneClick(editLoyaltyCardAmount.text.toString()) }

        RxView.clicks(iconInfo)
                .compose(Transformers.applySingleClick())
                .subscribe { payByLoyaltyCardPresenter.onInfoClick() }

        with(payByLoyaltyCardPresenter) {
            // If the card extra is absent, return@with skips init entirely. Otherwise init runs on
            // every onCreate, so on recreation the field is refilled from the original extras.
            init(
                    loyaltyCard = intent.getParcelableExtra(EXTRA_LOYALTY_CARD) ?: return@with,
                    amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0.0),
                    totalPrice = intent.getDoubleExtra(EXTRA_PRICE, 0.0),
                    formatUtilities = FormatUtilitiesFactory.getDefaultInstance().formatUtilities
            )
        }
    }

    override fun showBalance(formatCurrency: String) {
        textBalance.text = formatCurrency
    }

    override fun showAmount(formatCurrency: String) {
        editLoyaltyCardAmount.apply {
            setText(formatCurrency)
            placeCursorAtEnd()
        }
    }

    override fun clearAmount() {
        editLoyaltyCardAmount.apply {
            setText(null)
            placeCursorAtEnd()
        }
    }

    override fun setDoneEnabled(enabled: Boolean) {
        buttonDone.isEnabled = enabled
    }

    // Called with 0.0 when the card is declined, so the caller receives an amount in both the used
    // and the declined case.
    override fun returnResult(amount: Double) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOYALTY_CARD_AMOUNT, amount))
        finish()
    }

    override fun openInfoScreen(loyaltyCard: LoyaltyCard) {
        startActivity(LoyaltyCardInfoActivity.intent(this, loyaltyCard))
    }

    // The warning container is only ever made visible here; a later successful submit finishes the
    // screen instead of hiding it.
    override fun showError(bookingException: BookingException) {
        information.text = ExceptionRenderer().getUiMessage(bookingException)
        containerWarning.setVisible(true)
    }
}
