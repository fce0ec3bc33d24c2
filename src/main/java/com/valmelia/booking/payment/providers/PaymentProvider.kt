/*
 * Runs card payments, pre-authorisations and card registration through the Judo SDK, including any
 * 3DS2 challenge. Payments and registration both start in createSession, which asks the payment
 * client for a session on paymentScope and then runs a follow-up action with the resulting
 * SessionParams. For payments, executeJudoCall builds a 3DS2 transaction, sends a token or
 * pre-auth token request, and either hands the receipt to the challenge receiver or maps it to
 * onSuccess or onFailed on the main dispatcher. Registration instead launches JudoActivity with
 * its options in an Intent, and the returned Intent is read by parseJudoResult or
 * parsePaymentSuccess. Voiding a pre-auth goes straight to the payment client.
 */
package com.valmelia.booking.payment.providers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.inject.Inject
import com.judopay.judo3ds2.model.CompletionEvent
import com.judopay.judo3ds2.model.ConfigParameters
import com.judopay.judo3ds2.model.ProtocolErrorEvent
import com.judopay.judo3ds2.model.RuntimeErrorEvent
import com.judopay.judo3ds2.service.ThreeDS2ServiceImpl
import com.judopay.judo3ds2.transaction.challenge.ChallengeStatusReceiver
import com.judopay.judokit.android.Judo
import com.judopay.judokit.android.JudoActivity
import com.judopay.judokit.android.api.JudoApiService
import com.judopay.judokit.android.api.factory.JudoApiServiceFactory
import com.judopay.judokit.android.api.model.PaymentSessionAuthorization
import com.judopay.judokit.android.api.model.request.Address
import com.judopay.judokit.android.api.model.request.Complete3DS2Request
import com.judopay.judokit.android.api.model.request.PreAuthTokenRequest
import com.judopay.judokit.android.api.model.request.TokenRequest
import com.judopay.judokit.android.api.model.response.JudoApiCallResult
import com.judopay.judokit.android.api.model.response.Receipt
import com.judopay.judokit.android.api.model.response.getCReqParameters
import com.judopay.judokit.android.api.model.response.getChallengeParameters
import com.judopay.judokit.android.api.model.response.toJudoPaymentResult
import com.judopay.judokit.android.model.Amount
import com.judopay.judokit.android.model.CardNetwork
import com.judopay.judokit.android.model.Currency
import com.judopay.judokit.android.model.JudoPaymentResult
import com.judopay.judokit.android.model.JudoResult
import com.judopay.judokit.android.model.NetworkTimeout
import com.judopay.judokit.android.model.PaymentWidgetType
import com.judopay.judokit.android.model.Reference
import com.judopay.judokit.android.model.TransactionDetails
import com.judopay.judokit.android.model.UiConfiguration
import com.judopay.judokit.android.model.toPreAuthTokenRequest
import com.judopay.judokit.android.model.toTokenRequest
import com.judopay.judokit.android.ui.common.getLocale
import com.valmelia.booking.payment.CardSecureProvider
import com.valmelia.booking.payment.async.InjectedDispatchers
import com.valmelia.booking.payment.exceptions.PaymentException
import com.valmelia.booking.payment.models.CardRegistrationHandler
import com.valmelia.booking.payment.models.CardTransactionType
import com.valmelia.booking.payment.models.IPaymentClient
import com.valmelia.booking.payment.models.PaymentParams
import com.valmelia.booking.payment.models.PaymentResult
import com.valmelia.booking.payment.models.PaymentSuccess
import com.valmelia.booking.payment.models.PropertiesProvider
import com.valmelia.booking.payment.models.SessionParams
import com.valmelia.booking.payment.models.VoidResponse
import com.valmelia.booking.payment.utils.toCardNetwork
import com.valmelia.booking.payment.utils.toPaymentSuccess
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.awaitResponse
import rx.Observable

/**
 * executeJudoCall casts context to Activity when a receipt requires a 3DS2 challenge, so callers
 * that can reach that path must pass an Activity here.
 */
class PaymentProvider @Inject constructor(
        internal val context: Context,
        private val propertiesProvider: PropertiesProvider,
        private val paymentClient: IPaymentClient,
        internal val dispatchers: InjectedDispatchers,
) : CardSecureProvider {

    companion object {
        /**
         * Separates the transaction type, optional extra id and timestamp in
         * formatPaymentReference.
         */
        private const val DIVIDER = "_"
        /**
         * Day-first timestamp down to milliseconds, so two references with the same type and extra
         * id differ only if made in different milliseconds.
         */
        private const val TIMESTAMP_PATTERN = "ddMMyyyy_HH:mm:ss.SSS"
        /**
         * Passed to setThreeDSTwoMaxTimeout for both the payment and the registration
         * configurations.
         */
        private const val MAX_TIMEOUT = 99
        /**
         * Passed as timeOut to transaction.doChallenge when a receipt asks for a 3DS2 challenge.
         */
        private const val MAX_3DS_CHALLENGE_TIMEOUT = 30
        /**
         * Amount string behind emptyAmount, the GBP amount used for both the registration session
         * and the registration Judo configuration.
         */
        private const val MIN_AMOUNT = "1.01"
    }

    /**
     * Shared by createSession and the challenge receiver; the SupervisorJob keeps one failed
     * coroutine from cancelling the scope, so later launches still run.
     */
    internal val paymentScope = CoroutineScope(
            dispatchers.io() + SupervisorJob()
    )


    /**
     * Pairs a Judo configuration with the JudoApiService extension that sends its request; the
     * type parameter ties each call to TokenRequest or PreAuthTokenRequest. executeJudoCall
     * matches the subclasses in a when expression, so a new subclass needs a branch there.
     */
    private sealed class PaymentTypeParameters<T> {

        abstract val judo: Judo
        // Filled with member references such as JudoApiService::tokenPayment and invoked with the
        // service as receiver.
        abstract val judoCall: JudoApiService.(T) -> Call<JudoApiCallResult<Receipt>>

    }

    //call for payment token

    private data class PaymentTokenParameters(
            override val judo: Judo,
            override val judoCall: JudoApiService.(TokenRequest) -> Call<JudoApiCallResult<Receipt>>
    ) : PaymentTypeParameters<TokenRequest>()


    //call for pre auth token

    private data class PaymentPreAuthTokenParameters(
            override val judo: Judo,
            override val judoCall: JudoApiService.(PreAuthTokenRequest) -> Call<JudoApiCallResult<Receipt>>
    ) : PaymentTypeParameters<PreAuthTokenRequest>()


    //list available card types

    private val supportedCardNetworks = arrayOf(CardNetwork.AMEX, CardNetwork.MASTERCARD, CardNetwork.VISA, CardNetwork.DISCOVER,
            CardNetwork.DINERS_CLUB, CardNetwork.JCB, CardNetwork.CHINA_UNION_PAY)

    //format for decimal amount

    private val currencyFormat: DecimalFormat = DecimalFormat("##.##", DecimalFormatSymbols(Locale.ENGLISH)).apply {
        /**
         * Two fixed fraction digits, so 12.5 becomes "12.50" and 3.0 becomes "3.00"; English
         * symbols and no grouping mean 1234.5 becomes "1234.50" with a dot whatever the device
         * locale.
         */
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    //minimal amount used for card registration


    private val emptyAmount = Amount.Builder()
            .setAmount(MIN_AMOUNT)
            .setCurrency(Currency.GBP)
            .build()

    //network timeout

    private val networkTimeout = NetworkTimeout.Builder()
            .setConnectTimeout(15)
            .setReadTimeout(180)
            .setWriteTimeout(30)
            .build()

    //configure judo payment base parameters
    private fun configureForPayment(judoBuilder: Judo.Builder, params: PaymentParams, sessionParams: SessionParams): Judo {

        // Payment configurations authorise with the payment token, turn off billing-information
        // prompts and are not initial recurring payments, unlike getRegisterJudo.
        val modifyParameters = judoBuilder.setJudoId(getJudoId())
                .setAuthorization(getPaymentSessionAuthorization(sessionParams.paymentSession))
                .setReference(getReference(params.consumerReference, sessionParams.yourPaymentReference))
                .setIsSandboxed(propertiesProvider.isSandbox())
                .setThreeDSTwoMaxTimeout(MAX_TIMEOUT)
                .setAmount(getAmount(params.priceForPayment))
                .setUiConfiguration(getUiConfiguration(false))
                .setNetworkTimeout(networkTimeout)
                .setInitialRecurringPayment(false)
                .setSupportedCardNetworks(supportedCardNetworks)

        // An address is attached only when the card address or the standalone post code is
        // present; with neither, no address is set.
        if (params.cardAddress != null || params.postCode != null) {
            modifyParameters.setAddress(
                    Address.Builder().apply {
                        // Address lines, town and country come only from the card address; without
                        // it the address holds just a post code.
                        params.cardAddress?.let {
                            setLine1(it.address1)
                            setLine2(it.address2)
                            setLine3(it.address3)
                            setTown(it.town)
                            setCountryCode(it.countryCode)
                        }
                        // The card address's post code wins; if the card address or its post code
                        // is null, params.postCode is used, so a null card address with postCode
                        // "P" gives an address holding only "P".
                        setPostCode(params.cardAddress?.postCode ?: params.postCode)
                    }.build()
            )
        }

        return modifyParameters.build()
    }


    /**
     * Registration configuration: authorises with the register token, takes the consumer reference
     * from properties rather than from params, uses emptyAmount and the cardholder's contact
     * details, asks for billing information and marks the payment as initial recurring.
     */
    private fun getRegisterJudo(sessionParams: SessionParams, emailAddress: String?, countryCode: String?, mobileNumber: String?) =
            Judo.Builder(PaymentWidgetType.REGISTER_CARD)
                    .setIsSandboxed(propertiesProvider.isSandbox())
                    .setJudoId(getJudoId())
                    .setAmount(emptyAmount)
                    .setAuthorization(getPaymentSessionAuthorization(sessionParams.paymentSession, isRegistration = true))
                    .setReference(getReference(propertiesProvider.getPaymentConsumerReference(), sessionParams.yourPaymentReference))
                    .setEmailAddress(emailAddress)
                    .setPhoneCountryCode(countryCode)
                    .setMobileNumber(mobileNumber)
                    .setInitialRecurringPayment(true)
                    .setNetworkTimeout(networkTimeout)
                    .setUiConfiguration(getUiConfiguration())
                    .setThreeDSTwoMaxTimeout(MAX_TIMEOUT)
                    .setSupportedCardNetworks(supportedCardNetworks)
                    .build()


    /**
     * Card payment widget type, used by getPaymentTypeParameters for every transaction type other
     * than PREAUTH, REGISTRATION included.
     */
    private fun getPaymentJudo(params: PaymentParams, sessionParams: SessionParams): Judo {
        return configureForPayment(Judo.Builder(PaymentWidgetType.CARD_PAYMENT), params, sessionParams)
    }

    /**
     * Pre-auth widget type, chosen only for CardTransactionType.PREAUTH.
     */
    private fun getPreAuthJudo(params: PaymentParams, sessionParams: SessionParams): Judo {
        return configureForPayment(Judo.Builder(PaymentWidgetType.PRE_AUTH), params, sessionParams)
    }


    /**
     * AVS follows the property flag; billing information is asked for unless the caller passes
     * false, as configureForPayment does.
     */
    private fun getUiConfiguration(askBilling: Boolean = true) = UiConfiguration.Builder()
            .setAvsEnabled(propertiesProvider.isEnabledCheckAvs())
            .setShouldAskForBillingInformation(askBilling)
            .build()


    //convert amount value to Amount and set currency GBP
    private fun getAmount(amount: Double) = Amount.Builder()
            .setAmount(getAmountString(amount))
            .setCurrency(Currency.GBP)
            .build()

    //judo consumer and payment references
    private fun getReference(consumerReference: String, paymentReference: String): Reference =
            Reference.Builder()
                    .setConsumerReference(consumerReference)
                    .setPaymentReference(paymentReference)
                    .build()


    /**
     * Builds type, extra id and timestamp joined by DIVIDER, dropping the middle part when extraId
     * is null; for a type whose string form is PREAUTH and extraId "42", the result starts
     * "PREAUTH_42_" followed by the timestamp.
     */
    private fun formatPaymentReference(type: CardTransactionType, extraId: String? = null): String {

        val extraTag = extraId?.let {
            "$it$DIVIDER"
        } ?: ""

        // A new SimpleDateFormat per call, so no formatter state is shared between threads.
        val timestamp = SimpleDateFormat(TIMESTAMP_PATTERN, Locale.getDefault())
                .format(System.currentTimeMillis())

        return "$type$DIVIDER$extraTag$timestamp"
    }

    /**
     * Strips every hyphen from the register id, so "12-34-56" becomes "123456".
     */
    private fun getJudoId(): String = propertiesProvider.getRegisterId().replace("-", "")


    //judo api authorization, options are register and payment
    private fun getPaymentSessionAuthorization(paymentSession: String, isRegistration: Boolean = false): PaymentSessionAuthorization =
            PaymentSessionAuthorization.Builder()
                    .setApiToken(
                            if (isRegistration) propertiesProvider.getRegisterToken()
                            else propertiesProvider.getPaymentToken()
                    )
                    .setPaymentSession(paymentSession)
                    .build()

    /**
     * A new API service for each call; executeJudoCall keeps the one instance for both the initial
     * request and the challenge completion.
     */
    private fun getJudoService(judo: Judo): JudoApiService {
        return JudoApiServiceFactory.createApiService(context, judo)
    }

    /**
     * Runs inside createSession's coroutine on the IO dispatcher; an exception thrown before the
     * main-dispatcher block, such as from awaitResponse, propagates to createSession's catch and
     * reaches onFailed as PaymentException.Unknown.
     */
    private suspend fun executeJudoCall(paymentTypeParameters: PaymentTypeParameters<*>, paymentParams: PaymentParams,
                                        onSuccess: (PaymentSuccess) -> Unit, onFailed: (PaymentException) -> Unit) {

        val judo = paymentTypeParameters.judo

        // Request details come from the caller's params, identified by the card token and last
        // four digits.
        val transactionDetails = TransactionDetails.Builder()
                .setCardHolderName(paymentParams.cardHolderName)
                .setCardToken(paymentParams.cardToken)
                .setCardType(paymentParams.cardType.toCardNetwork())
                .setEmail(paymentParams.emailAddress)
                .setPhoneCountryCode(paymentParams.countryCode)
                .setMobileNumber(paymentParams.mobileNumber)
                .setCardLastFour(paymentParams.lastFour)
                .setExpirationDate(paymentParams.expirationDate)
                .build()

        // A null mapped network becomes OTHER, which in live mode selects the "unknown-id" branch
        // below.
        val cardType = transactionDetails.cardType ?: CardNetwork.OTHER

        //directory server id for the 3DS2 transaction
        val newSecureCardNumber: String = if (judo.isSandboxed) {
            "F000000000"
        } else {
            // Only VISA, MASTERCARD and AMEX have their own ids in live mode; sandbox uses one id
            // for every network.
            when (cardType) {
                CardNetwork.VISA -> "A000000003"
                CardNetwork.MASTERCARD -> "A000000004"
                CardNetwork.AMEX -> "A000000025"
                else -> "unknown-id"
            }
        }

        // A fresh 3DS2 service per call; it must be initialised before createTransaction, and the
        // transaction it returns is both embedded in the request below and used for any later
        // challenge.
        val threeDS2Service = ThreeDS2ServiceImpl()
        // Uses the application context, default ConfigParameters and the locale of the current
        // resources; the last argument is passed as null.
        threeDS2Service.initialize(context.applicationContext, ConfigParameters(),  (context.resources.getLocale()), null)
        val transaction = threeDS2Service.createTransaction(newSecureCardNumber, judo.threeDSTwoMessageVersion)

        val judoService = getJudoService(judo)

        // Picks the request conversion by subclass; the when is an expression, so it must cover
        // every PaymentTypeParameters subclass.
        val call = when (paymentTypeParameters) {
            is PaymentTokenParameters -> paymentTypeParameters.judoCall.invoke(
                    judoService,
                    transactionDetails.toTokenRequest(judo = judo, transaction = transaction)
            )
            is PaymentPreAuthTokenParameters -> paymentTypeParameters.judoCall.invoke(
                    judoService,
                    transactionDetails.toPreAuthTokenRequest(judo = judo, transaction = transaction)
            )
        }

        // Suspends until the HTTP call finishes; a network failure throws here.
        val response = call.awaitResponse()

        // Every callback from this point runs on the main dispatcher.
        withContext(dispatchers.main()) {
            // body() is null for an unsuccessful HTTP response, which falls to the else branch and
            // reports Communication.
            val result = response.body()
            when (result) {
                //check result for 3ds challenge
                is JudoApiCallResult.Success -> {
                    val receipt = result.data
                    // A challenge runs only when the receipt exists, asks for 3DS2 and has a
                    // receipt id; any other success is mapped straight to a result.
                    if (receipt != null && receipt.isThreeDSecureTwoRequired() && receipt.receiptId != null) {
                        val cReqParams = receipt.getCReqParameters()
                        // The challenge request's message version takes precedence; if the
                        // parameters or their version are missing, the configured version is used.
                        val messageVersion = cReqParams?.messageVersion ?: judo.threeDSTwoMessageVersion
                        // Hands control to the 3DS2 SDK; onSuccess or onFailed are called later by
                        // the receiver, not by this method.
                        transaction.doChallenge(
                                activity = context as Activity,
                                challengeParameters = receipt.getChallengeParameters(),
                                challengeStatusReceiver = getChallengeStatusReceiver(
                                        apiService = judoService,
                                        receiptId = receipt.receiptId!!,
                                        messageVersion = messageVersion,
                                        onFailed = onFailed,
                                        onSuccess = onSuccess
                                ),
                                timeOut = MAX_3DS_CHALLENGE_TIMEOUT
                        )
                    } else {
                        val judoResult = result.toJudoPaymentResult(context.resources)
                        handleJudoResult(judoResult, onSuccess, onFailed)
                    }
                }
                is JudoApiCallResult.Failure -> handleJudoResult(result.toJudoPaymentResult(context.resources), onSuccess, onFailed)
                else -> onFailed(PaymentException.Communication)
            }
        }
    }


    /**
     * Maps a Judo result to exactly one callback: success is converted to PaymentSuccess, an
     * error's message is wrapped in Unknown, and user cancellation becomes Cancelled.
     */
    internal fun handleJudoResult(result: JudoPaymentResult, onSuccess: (PaymentSuccess) -> Unit, onFailed: (PaymentException) -> Unit) {
        when (result) {
            is JudoPaymentResult.Success -> onSuccess(result.toPaymentSuccess())
            is JudoPaymentResult.Error -> onFailed(PaymentException.Unknown(result.error.message))
            is JudoPaymentResult.UserCancelled -> onFailed(PaymentException.Cancelled)
        }
    }


    /**
     * Entry point for payments and pre-auths; the reference and amount are computed synchronously,
     * then the session request and Judo call run on paymentScope, so this returns before either
     * callback fires.
     */
    override fun executeTransaction(paymentParams: PaymentParams, onSuccess: (PaymentSuccess) -> Unit, onFailed: (PaymentException) -> Unit) {
        // A null jobId leaves only type and timestamp in the reference.
        val yourPaymentReference = formatPaymentReference(paymentParams.transactionType, paymentParams.jobId?.toString())
        // The session amount uses the same formatting as the Judo configuration, so 12.5 is sent
        // as "12.50" GBP.
        val paymentSessionAmount = getAmount(paymentParams.priceForPayment)

        // The session is flagged as a registration only for REGISTRATION; the Judo configuration
        // still authorises with the payment token.
        createSession(paymentParams.consumerReference, yourPaymentReference,
                paymentSessionAmount, paymentParams.transactionType == CardTransactionType.REGISTRATION,
                onFailed) { sessionParams ->
            executeJudoCall(getPaymentTypeParameters(paymentParams, sessionParams),
                    paymentParams, onSuccess, onFailed)
        }

    }

    private fun getPaymentTypeParameters(paymentParams: PaymentParams, sessionParams: SessionParams): PaymentTypeParameters<*> =
            when (paymentParams.transactionType) {
                CardTransactionType.PREAUTH -> PaymentPreAuthTokenParameters(getPreAuthJudo(paymentParams, sessionParams),
                        JudoApiService::preAuthTokenPayment)
                else -> PaymentTokenParameters(getPaymentJudo(paymentParams, sessionParams), JudoApiService::tokenPayment)
            }


    /**
     * Requests a payment session on paymentScope and passes it, with the reference, to action. Any
     * Throwable from the request or from action is caught and reported on the main dispatcher as
     * Unknown carrying the original exception, including the Communication thrown when the client
     * returns a null session.
     */
    private fun createSession(
            consumerReference: String,
            yourPaymentReference: String,
            sessionAmount: Amount,
            isRegistration: Boolean,
            onFailed: (PaymentException) -> Unit,
            action: suspend (SessionParams) -> Unit
    ) {
        paymentScope.launch {
            try {
                val sessionParams = paymentClient.paymentSession(
                        consumerReference = consumerReference,
                        yourPaymentReference = yourPaymentReference,
                        paymentAmount = sessionAmount.amount,
                        paymentCurrency = sessionAmount.currency.name,
                        isRegistration = isRegistration).let { session ->
                    SessionParams(
                            paymentSession = session ?: throw PaymentException.Communication,
                            yourPaymentReference = yourPaymentReference)
                }
                // action runs in the same coroutine, on the IO dispatcher unless it switches
                // context itself.
                action(sessionParams)
            } catch (e: Throwable) {
                withContext(dispatchers.main()) {
                    onFailed(PaymentException.Unknown(e.message, e))
                }
            }
        }
    }

    /**
     * Creates a registration session for emptyAmount, then launches JudoActivity on the main
     * dispatcher; the outcome arrives later as an activity result for parseJudoResult or
     * parsePaymentSuccess.
     */
    override fun startCardRegistration(
            startPaymentActivity: CardRegistrationHandler, onFailed: (PaymentException) -> Unit,
            extraId: String, email: String?, countryCode: String?, phoneNumber: String?) {
        val reference = formatPaymentReference(CardTransactionType.REGISTRATION, extraId)
        createSession(propertiesProvider.getPaymentConsumerReference(),
                reference, emptyAmount, true, onFailed) { sessionParams ->
            withContext(dispatchers.main()) {
                // The launch happens after this method has returned, so the launcher must still be
                // usable once the session request completes.
                startPaymentActivity.activityLauncher.launch(
                        Intent(context, JudoActivity::class.java).apply {
                            // The Judo options travel under this extra key; the result comes back
                            // under getResultKey.
                            putExtra("com.judopay.judokit.android.options", getRegisterJudo(sessionParams, email, countryCode, phoneNumber))
                        }
                )
            }
        }

    }


    /**
     * Null when the intent or its result extra is missing; otherwise combines the converted
     * success with the raw result code and message.
     */
    override fun parseJudoResult(intent: Intent?): PaymentResult? {
        return intent?.getParcelableExtra<JudoResult>(getResultKey())?.let { judoResult ->
            PaymentResult(judoResult.toPaymentSuccess(), judoResult.result, judoResult.message)
        }

    }

    //payment provider use double format for make judo amount
    private fun getAmountString(amount: Double): String = synchronized(currencyFormat) { currencyFormat.format(amount) }

    override fun getResultSuccess(): Int = 2
    override fun getResultCanceledCode(): Int = 3
    /**
     * Extra name read by both parseJudoResult and parsePaymentSuccess.
     */
    override fun getResultKey(): String = "com.judopay.judokit.android.result"
    override fun getResultError(): Int = 4
    override fun getResultDeclined(): Int = 11
    /**
     * Like parseJudoResult but returns only the converted success, or null when the intent or
     * extra is missing.
     */
    override fun parsePaymentSuccess(intent: Intent?): PaymentSuccess? {
        return intent?.getParcelableExtra<JudoResult>(getResultKey())?.let { judoResult ->
            judoResult.toPaymentSuccess()
        }
    }


    /**
     * Delegates directly to the payment client; no Judo configuration, session or main-dispatcher
     * switch is involved.
     */
    override fun voidPreAuth(cardNumber: String?, jobId: Long?, receiptId: String?, amount: BigDecimal?, comment: String?): Observable<VoidResponse> =
            paymentClient.voidReceipt(
                    cardNumber = cardNumber,
                    jobId = jobId,
                    receiptId = receiptId,
                    amount = amount,
                    comment = comment)

    //for 3ds2 challenge execution
    internal fun getChallengeStatusReceiver(
            apiService: JudoApiService, receiptId: String,
            messageVersion: String, onFailed: (PaymentException) -> Unit,
            onSuccess: (PaymentSuccess) -> Unit
    ): ChallengeStatusReceiver = object : ChallengeStatusReceiver {
        // Launches the completion call on paymentScope, so control returns to the 3DS2 SDK at
        // once.
        override fun completed(completionEvent: CompletionEvent) {
            // completes the 3DS2 transaction and reports its result
            paymentScope.launch {
                // Uses the same API service and receipt id as the initial request, with the
                // message version chosen in executeJudoCall.
                val call = apiService.complete3ds2(
                        receiptId = receiptId,
                        body = Complete3DS2Request(
                                messageVersion = messageVersion, paRes = ""
                        )
                )
                val response = try {
                    call.awaitResponse()
                } catch (e: Exception) {
                    // A thrown exception is reported once as Unknown on the main dispatcher and
                    // the coroutine ends, so no result handling follows.
                    withContext(dispatchers.main()) {
                        onFailed(PaymentException.Unknown(e.message, e))
                    }
                    return@launch
                }
                // A null body reports Communication, as the initial request does.
                val result = response.body() ?: run {
                    withContext(dispatchers.main()) {
                        onFailed(PaymentException.Communication)
                    }
                    return@launch
                }
                withContext(dispatchers.main()) {
                    handleJudoResult(result.toJudoPaymentResult(context.resources), onSuccess, onFailed)
                }

            }
        }

        // Protocol and runtime errors, cancellation and timeout call onFailed directly on the
        // thread the SDK uses, unlike completed, which switches to the main dispatcher.
        override fun protocolError(protocolErrorEvent: ProtocolErrorEvent) {
            onFailed(PaymentException.Unknown(protocolErrorEvent.errorMessage.errorDescription))
        }

        override fun runtimeError(runtimeErrorEvent: RuntimeErrorEvent) {
            onFailed(PaymentException.Unknown(runtimeErrorEvent.errorMessage))
        }

        override fun cancelled() {
            onFailed(PaymentException.Cancelled)
        }

        // Timeout is reported as its own exception, distinct from Cancelled.
        override fun timedout() {
            onFailed(PaymentException.Timeout)
        }
    }


}
