/*
 * Base activity for adding a card through a secure provider flow. The launched activity's result
 * is parsed and passed to the injected CardRegistrationResultHandler, which calls back into the
 * success, declined or error hooks here. On success, a pre-authorization void for bookingId is
 * started on an IO thread. Subclasses can override bookingId and the hooks.
 */
package com.valmelia.booking.lib.ui.secure

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.google.inject.Inject
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.services.PreAuthVoidType
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.payment.handlers.CardRegistrationResultHandler
import com.valmelia.booking.payment.models.CardRegistrationHandler
import com.valmelia.booking.payment.models.PaymentSuccess
import rx.schedulers.Schedulers

abstract class SecureAddCardActivity : BaseActivity(), SecureAddCardView, CardRegistrationHandler {

    /**
     * Null unless a subclass supplies a booking, and it is passed through to the void call as it
     * stands.
     */
    open val bookingId: Long? = null

    @Inject
    private lateinit var cardRegistrationHandler: CardRegistrationResultHandler

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it starts.
     */
    override val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleCardRegistration(it.data, it.resultCode)
    }

    override fun handleCardRegistration(paymentData: Intent?, resultCode: Int) {
        cardRegistrationHandler.handleCardRegistrationResult(
            cardSecureProvider.parseJudoResult(paymentData),
            resultCode,
            doOnSuccess = ::onAddCardSuccess,
            doOnDeclined = ::onAddCardDeclined,
            doOnError = ::onAddCardError
        )
    }

    override fun onAddCardSuccess(paymentSuccess: PaymentSuccess) {
        // Fire-and-forget: the result and any error are ignored
        moneyBackService
            .preAuthVoid(paymentSuccess, bookingId, PreAuthVoidType.REGISTER_CARD)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})

        ApplicationLog.i(TAG, "Add card success")
    }

    /**
     * Helper for subclasses that falls back to the declined_register_card string when no message
     * is given.
     */
    protected fun getDeclinedCardMessage(message: String?) =
        message ?: getString(R.string.declined_register_card)

    /**
     * Only logs here, and the message is not used; subclasses override this to show anything to
     * the user.
     */
    override fun onAddCardDeclined(message: String?) {
        ApplicationLog.e(TAG, "Declined on add card")
    }

    override fun onAddCardError() {
        ApplicationLog.e(TAG, "Error on add card")
    }

    companion object {
        private val TAG = SecureAddCardActivity::class.java.simpleName
    }
}
