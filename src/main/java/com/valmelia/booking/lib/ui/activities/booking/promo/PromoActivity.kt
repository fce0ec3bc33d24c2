/*
 * Screen for entering or reviewing a promo code on a booking; the activity renders state and
 * forwards input, while PromoPresenter decides what to show. onCreate inflates the layout, wires
 * click and text listeners, and then passes the presenter the start mode, the price service and
 * the booking from the launch intent. The presenter drives the view methods to switch between the
 * input and result panels, show progress and errors, and end the screen with a result.
 */
package com.valmelia.booking.lib.ui.activities.booking.promo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.inject.Inject
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.ExceptionRenderer
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.Voucher
import com.valmelia.booking.lib.services.PriceService
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.lib.utils.Utilities
import com.valmelia.booking.lib.utils.fadeIn
import com.valmelia.booking.lib.utils.fadeOut
import com.valmelia.booking.lib.utils.format.FormatUtilities
import com.valmelia.booking.lib.utils.rx.Transformers
import com.valmelia.booking.lib.utils.ui.setUpToolbar
import kotlinx.android.synthetic.main.a_promo_code.*
import org.apache.commons.lang3.StringUtils

class PromoActivity : BaseActivity(), PromoView {

    private val exceptionRenderer = ExceptionRenderer()

    /**
     * Must be populated before onCreate reaches presenter.init, which receives it.
     */
    @Inject
    private lateinit var priceService: PriceService

    @InjectPresenter
    lateinit var presenter: PromoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_promo_code)
        injectViews()
        // Input mode defaults to true when the extra is absent; the booking may be null, because
        // intent() allows a null booking.
        presenter.init(intent.getBooleanExtra(EXTRA_INPUT_MODE, true), priceService, intent.getParcelableExtra(EXTRA_BOOKING))
    }

    override fun injectViews() {
        setUpToolbar(findViewById(R.id.toolbar), R.string.promo_code_title)
        findViewById<TextView>(R.id.text_cancel).text = getString(R.string.promo_code_cancel_current)

        // Blank input is dropped here, so applyPromo only ever receives non-blank text, even
        // though the button is also disabled while the field is blank.
        RxView.clicks(action_apply)
            .compose(Transformers.applySingleClick())
            .filter { !edit_promo.text.isBlank() }
            .subscribe { presenter.applyPromo(edit_promo.text.toString()) }

        RxView.clicks(text_cancel)
            .compose(Transformers.applySingleClick())
            .subscribe { presenter.cancelPromo() }

        // Keeps the apply button enabled only while the field holds non-blank text: "ab" enables
        // it, while "   " disables it.
        RxTextView.afterTextChangeEvents(edit_promo)
            .map { StringUtils.isNotBlank(it.editable()) }
            .subscribe { action_apply.isEnabled = it }
    }

    override fun showPromo(voucher: Voucher) {
        text_promo.text = voucher.promoCode
        text_description.text = voucher.description
        text_valid_to.text = FormatUtilities.formatVoucherValidToDate(voucher)
        text_discount.text = FormatUtilities.formatVoucherDiscount(voucher)
    }

    override fun showProgress() {
        progress_group.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress_group.visibility = View.GONE
    }

    /**
     * Paired with hideButtonProgress, which passes 0 to restore the button.
     */
    override fun showButtonProgress() {
        action_apply.setState(1)
    }

    override fun hideButtonProgress() {
        action_apply.setState(0)
    }

    override fun showError(error: BookingException) {
        findViewById<View>(R.id.warning_container).visibility = View.VISIBLE
        // The shown text comes from ExceptionRenderer, not directly from the exception.
        information.text = exceptionRenderer.getUiMessage(error)
    }

    override fun hideError() {
        findViewById<View>(R.id.warning_container).visibility = View.GONE
    }

    override fun complete(promo: Booking) {
        // The caller reads the booking under the key "data"; if the booking is not Parcelable, the
        // safe cast stores a null extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("data", promo as? Parcelable))
        finish()
    }

    override fun close() {
        finish()
    }

    /**
     * Sets a canceled result without finishing, so the screen stays open, and a later complete
     * call replaces this result.
     */
    override fun cancelPromo(promo: Booking) {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("data", promo as? Parcelable))
    }

    /**
     * Switches panels instantly, for example when first showing the screen; openInputAnimated does
     * the same with fades.
     */
    override fun openInput() {
        edit_promo.requestFocus()
        root_edit.visibility = View.VISIBLE
        root_result.visibility = View.GONE
    }

    override fun openInputAnimated() {

        edit_promo.requestFocus()
        fadeIn(root_edit)
        fadeOut(root_result)
    }

    override fun openResult() {
        root_edit.visibility = View.GONE
        root_result.visibility = View.VISIBLE
    }

    /**
     * Hides the keyboard first, because the input field is being faded out.
     */
    override fun openResultAnimated() {
        Utilities.hideKeyboard(this)
        fadeIn(root_result)
        fadeOut(root_edit)
    }

    companion object {
        private const val EXTRA_INPUT_MODE = "input_mode"
        private const val EXTRA_BOOKING = "extra_voucher"

        /**
         * Builds the launch intent whose extras onCreate reads back; when booking is omitted, the
         * booking extra is stored as null.
         */
        @JvmStatic
        fun intent(context: Context, inputMode: Boolean, booking: Booking? = null): Intent {
            return Intent(context, PromoActivity::class.java)
                .putExtra(EXTRA_INPUT_MODE, inputMode)
                .putExtra(EXTRA_BOOKING, booking as? Parcelable)
        }
    }
}
