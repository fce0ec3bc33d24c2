/*
 * Registers a payment card through a secure card provider and routes the outcome. A result
 * reaching activityLauncher is parsed by cardSecureProvider and passed to the injected result
 * handler, which is given the success, declined and error methods as callbacks. On success, a
 * pre-auth void of type REGISTER_CARD is started for bookingId.
 */
package com.valmelia.booking.lib.ui.secure

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.inject.Inject
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.services.PreAuthVoidType
import com.valmelia.booking.lib.ui.base.BaseFragment
import com.valmelia.booking.payment.handlers.CardRegistrationResultHandler
import com.valmelia.booking.payment.models.CardRegistrationHandler
import com.valmelia.booking.payment.models.PaymentSuccess
import rx.schedulers.Schedulers

/**
 * Base fragment that registers a card through the secure card provider and handles the registration result.
 */
abstract class SecureAddCardFragment : BaseFragment(), SecureAddCardView, CardRegistrationHandler {

    /**
     * Null unless a subclass overrides it; it is passed unchanged to preAuthVoid, so a
     * registration with no booking sends null.
     */
    open val bookingId: Long? = null

    @Inject
    private lateinit var cardRegistrationHandler: CardRegistrationResultHandler

    /**
     * Registered in a field initializer because Android only accepts result launchers registered
     * before the fragment is started; the returned data may be null.
     */
    override val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCardRegistration(result.data, result.resultCode)
        }

    override fun handleCardRegistration(paymentData: Intent?, resultCode: Int) {
        val judoData = cardSecureProvider.parseJudoResult(paymentData)
        cardRegistrationHandler.handleCardRegistrationResult(
            judoData, resultCode,
            ::onAddCardSuccess,
            ::onAddCardDeclined,
            ::onAddCardError
        )
    }

    override fun onAddCardSuccess(paymentSuccess: PaymentSuccess) {
        // The void runs on the IO scheduler, and the empty subscribe callbacks discard its result
        // and any error, so the success log does not wait for it.
        val voidObservable = moneyBackService
                .preAuthVoid(paymentSuccess, bookingId, PreAuthVoidType.REGISTER_CARD)
                .subscribeOn(Schedulers.io())
        voidObservable.subscribe({}, {})
        ApplicationLog.i(TAG, "Add card success")
    }

    override fun onAddCardDeclined(message: String?) {
        ApplicationLog.e(TAG, "Declined on add card")
    }

    override fun onAddCardError() {
        ApplicationLog.e(TAG, "Error on add card")
    }

    protected open fun openSecureRegistrationActivity(extraId: String, email: String?, countryCode: String?, phoneNumber: String?) {
        ApplicationLog.i(TAG, "Open 3ds registration screen")

        // If the registration screen cannot be started, onAddCardError is called, the same path as
        // a failed result.
        cardSecureProvider.startCardRegistration(this,
            { onAddCardError() }, extraId, email, countryCode, phoneNumber)
    }

    /**
     * Only null falls back to the resource text; an empty message is returned unchanged.
     */
    protected fun getDeclinedCardMessage(message: String?): String {
        return if (message != null) message else getString(R.string.declined_register_card)
    }

    companion object {
        private val TAG = SecureAddCardFragment::class.java.simpleName
    }
}
