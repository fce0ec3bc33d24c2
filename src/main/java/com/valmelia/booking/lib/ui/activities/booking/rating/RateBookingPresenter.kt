package com.valmelia.booking.lib.ui.activities.booking.rating

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.valmelia.booking.lib.Configuration
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.PriceVisibleType
import com.valmelia.booking.lib.model.QuestionSurveyRecord
import com.valmelia.booking.lib.model.RatingQuestionType
import com.valmelia.booking.lib.model.ResultSurveyRecord
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.request.SurveyAnswerRecord
import com.valmelia.booking.lib.services.BookingPropertiesProvider
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.ui.activities.booking.OnBookingLoadedListener
import com.valmelia.booking.lib.utils.format.FormatUtilities
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Rates a finished booking: one page per rating question of the account, a rating and (for a
 * failed rating) a reason per question, one comment for all, sent to the server as the booking's
 * survey and kept on the stored booking. attach and init must run before anything else.
 */
@InjectViewState
class RateBookingPresenter : MvpPresenter<RateBookingView>() {

    private lateinit var dbHelper: BookingDataBaseHelper
    private lateinit var propertiesProvider: BookingPropertiesProvider
    private lateinit var wsClient: WsClient
    private lateinit var formatUtilities: FormatUtilities
    private lateinit var configuration: Configuration
    private var photoPresenter: OnBookingLoadedListener? = null

    private var booking: Booking? = null
    private var questions: List<RatingQuestionType>? = null
    /** One answer per question, in page order; rating 0 means the page is not rated yet. */
    private var answers: List<QuestionSurveyRecord> = emptyList()
    private var comment: String? = null
    private var page = 0
    private var lastPage = false

    fun attach(photoPresenter: OnBookingLoadedListener): RateBookingPresenter {
        this.photoPresenter = photoPresenter
        return this
    }

    fun init(dbHelper: BookingDataBaseHelper, propertiesProvider: BookingPropertiesProvider, wsClient: WsClient,
             formatUtilities: FormatUtilities, configuration: Configuration) {
        this.dbHelper = dbHelper
        this.propertiesProvider = propertiesProvider
        this.wsClient = wsClient
        this.formatUtilities = formatUtilities
        this.configuration = configuration
    }

    /** Loads the booking for its price, driver and vehicle; a booking that isn't stored closes the screen. */
    fun loadBookingInfo(bookingId: Long) {
        dbHelper.getBooking(bookingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded: Booking? ->
                if (loaded == null) {
                    viewState.close()
                    return@subscribe
                }
                val firstLoad = booking == null
                booking = loaded
                photoPresenter?.onBookingLoaded(loaded)
                val showPrice = loaded.hasPricingResult() && configuration.isPaymentVisible()
                        && loaded.priceVisibleType != PriceVisibleType.DO_NOT_SHOW
                viewState.setPriceVisible(showPrice)
                if (showPrice) {
                    viewState.showPrice(formatUtilities.formatPrice(loaded, null))
                }
                if (firstLoad) {
                    showRatings()
                }
            }, { e -> viewState.showError(BookingException(e)) })
    }

    fun loadQuestions() {
        dbHelper.ratingQuestions
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded ->
                questions = loaded
                showRatings()
            }, { e -> viewState.showError(BookingException(e)) })
    }

    /** Shows the pages once both the booking and the questions are loaded, all unrated. */
    private fun showRatings() {
        val booking = booking ?: return
        val questions = questions ?: return
        answers = questions.map { QuestionSurveyRecord(it) }
        viewState.showRatingWithReasons(questions,
            booking.getDriverName(!booking.isHideDriverInfo) ?: "",
            booking.bokingDetailsVehicleDescription, booking.photo)
        viewState.setIndicatorVisibility(questions.size > 1)
        onPageSelected(0, questions.size <= 1)
    }

    fun onPageSelected(position: Int, lastPage: Boolean) {
        page = position
        this.lastPage = lastPage
        viewState.hideKeyboard()
        updateButtons()
    }

    /** A rating above the question's fail rating drops the reason chosen for a lower one. */
    fun onRated(index: Int, rate: Int, bookingId: Long) {
        answers[index].rating = rate
        if (rate > questions!![index].failRating) {
            answers[index].reason = null
        }
        updateButtons()
    }

    fun onReason(index: Int, value: String, bookingId: Long) {
        answers[index].reason = value
    }

    fun onGeneralCommentChanged(comment: String) {
        this.comment = comment
    }

    /**
     * Next leads to the following page and Submit shows on the last one. When rating is mandatory,
     * Next needs the page rated and Submit needs every page rated; otherwise one rating is enough.
     */
    private fun updateButtons() {
        val mandatory = propertiesProvider.isDriverRatingMandatory
        val rated = answers.map { it.rating > 0 }
        viewState.setButtonNextVisibility(!lastPage)
        viewState.setButtonSubmitVisibility(lastPage)
        viewState.setButtonNextEnabled(!mandatory || rated.getOrElse(page) { false })
        viewState.setButtonSubmitEnabled(if (mandatory) rated.all { it } else rated.any { it })
    }

    /** Sends the rated answers and the comment, then stores them on the booking. */
    fun sendRating(bookingId: Long) {
        val booking = booking ?: return
        val rated = answers.filter { it.rating > 0 }
        viewState.showProgress()
        wsClient.sendRating(comment, bookingId, rated.map { SurveyAnswerRecord(it.name, it.rating, it.reason) })
            .first()
            .flatMap {
                booking.resultSurveyRecord = ResultSurveyRecord(rated, comment)
                dbHelper.updateBooking(booking)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.hideProgress()
                viewState.ratingSent()
            }, { e ->
                viewState.hideProgress()
                viewState.showError(BookingException(e))
            })
    }
}
