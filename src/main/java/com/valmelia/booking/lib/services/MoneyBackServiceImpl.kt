/*
 * Voids card pre-authorisations and keeps a MoneyBack record in the database for each void that
 * returns a non-null response or fails. preAuthVoid makes the first attempt and stores the record
 * with MaxRepeat. loadAndSend later retries every stored record, then deletes it or lowers its
 * count. Records are deleted by receipt id.
 */
package com.valmelia.booking.lib.services

import com.google.inject.Inject
import com.valmelia.booking.lib.model.MoneyBack
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.store.database.MoneyBackDao
import com.valmelia.booking.payment.CardSecureProvider
import com.valmelia.booking.payment.models.PaymentSuccess
import com.valmelia.booking.payment.models.VoidResponse
import rx.Observable
import rx.schedulers.Schedulers
import java.math.BigDecimal

class MoneyBackServiceImpl @Inject constructor(private val bookingDataBaseHelper: BookingDataBaseHelper,
                                               private val cardSecureProvider: CardSecureProvider) : MoneyBackService {

    private val dao: MoneyBackDao by lazy { bookingDataBaseHelper.getMoneyBacks() }

    // Retries stored voids; a record is removed once the void succeeds or its attempts run out
    override fun loadAndSend() {
        // Each record is retried in its own inner stream. The outer subscription runs on the io
        // scheduler and ignores both results and errors.
        dao.allMoneyBack.flatMap { moneyBacks ->
            Observable.from(moneyBacks)
        }.flatMap { moneyBack ->
            cardSecureProvider.voidPreAuth(moneyBack.cardNumber, moneyBack.jobId, moneyBack.receiptId, moneyBack.receiptAmount?.let { BigDecimal(it) }, moneyBack.comment).flatMap { response: VoidResponse? ->
                if (response == null)
                    // A null response counts as a finished void, so the record is dropped.
                    dao.deleteMoneyBackById(moneyBack.receiptId).map { }
                else if (moneyBack.repeatCounts - 1 > 0) {
                    // A record stored with 3 goes to 2 and then to 1. On the next failed retry, 1
                    // - 1 is not above zero, so the record is deleted instead.
                    moneyBack.repeatCounts = moneyBack.repeatCounts - 1
                    dao.updateMoneyBack(moneyBack)
                }
                else {
                    dao.deleteMoneyBackById(moneyBack.receiptId).map { }
                }
            }.onErrorResumeNext {
                // Errors follow the same count-down rule, so one failing call does not stop the
                // other records.
                if (moneyBack.repeatCounts - 1 > 0) {
                    moneyBack.repeatCounts = moneyBack.repeatCounts - 1
                    dao.updateMoneyBack(moneyBack)
                }
                else {
                    dao.deleteMoneyBackById(moneyBack.receiptId).map { }
                }
            }
        }
                .subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    override fun preAuthVoid(paymentSuccess: PaymentSuccess, bookingId: Long?, voidType: PreAuthVoidType): Observable<Unit> {
        // The void type's value becomes the comment.
        return preAuthVoid(paymentSuccess.cardDetails?.lastFour, bookingId, paymentSuccess.receiptId, paymentSuccess.amount, voidType.value)
    }

    override fun preAuthVoid(cardNumber: String?, jobId: Long?, receiptId: String?, amount: BigDecimal?,
                             comment: String?): Observable<Unit> {
        // Only a null response ends here. Any other response is stored for loadAndSend to retry.
        val voidObservable = cardSecureProvider.voidPreAuth(cardNumber, jobId, receiptId, amount, comment).flatMap { response: VoidResponse? ->
            if (response == null) {
                Observable.just(Unit)
            }
            else {
                dao.createMoneyBack(MoneyBack(receiptId, amount?.toPlainString(), cardNumber, jobId, MaxRepeat, comment)).map { }
            }
        }
        // A failed call also stores the record, so the caller sees Unit unless that database write
        // fails.
        return voidObservable.onErrorResumeNext {
            dao.createMoneyBack(MoneyBack(receiptId, amount?.toPlainString(), cardNumber, jobId, MaxRepeat, comment)).map { }
        }
    }

    companion object {
        /**
         * The largest number of retries loadAndSend makes for one record.
         */
        private const val MaxRepeat = 3
    }

}
