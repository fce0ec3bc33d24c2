/*
 * Builds a Booking for the current user and passes it to attached listeners, reloading server data
 * when the consistency check fails. init and onBookingCancelled run createBooking, which either
 * reuses the held booking or subscribes to the current user to make one. onExtrasUpdateReceived
 * adds extras to the held booking and notifies listeners again. When the check throws
 * DataNotConsistenceForBookingCreationException, loadData fetches the parts named by its mask on
 * an IO thread, getEverything merges them into the database through mergeLoadedData, and
 * createBooking retries on the main thread. Listeners attached later miss earlier notifications.
 */
package com.valmelia.booking.lib.ui.activities.booking.map

import com.google.inject.Inject
import com.valmelia.booking.lib.decorators.booking.DataConsistencePolicy
import com.valmelia.booking.lib.exception.AuthenticationException
import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.exception.DataNotConsistenceForBookingCreationException
import com.valmelia.booking.lib.log.ApplicationLog
import com.valmelia.booking.lib.model.AuthenticationInfo
import com.valmelia.booking.lib.model.Booking
import com.valmelia.booking.lib.model.BookingProperty
import com.valmelia.booking.lib.model.BookingService
import com.valmelia.booking.lib.model.Contact
import com.valmelia.booking.lib.model.IStorable
import com.valmelia.booking.lib.model.ReferenceType
import com.valmelia.booking.lib.model.UserDetails
import com.valmelia.booking.lib.network.WsClient
import com.valmelia.booking.lib.network.http.request.EverythingRequest
import com.valmelia.booking.lib.services.BookingBusinessLogic
import com.valmelia.booking.lib.services.LoginManager
import com.valmelia.booking.lib.services.ObtainEverythingRequestProcessor
import com.valmelia.booking.lib.services.merge.MergeProcessor
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper
import com.valmelia.booking.lib.store.database.BookingServiceDao
import com.valmelia.booking.lib.store.database.MagentaBaseDao
import com.valmelia.booking.lib.store.database.ReferenceTypeDao
import com.valmelia.booking.lib.utils.Closure
import com.valmelia.booking.lib.utils.rx.RxHelper

import java.sql.SQLException
import java.util.LinkedList

import org.apache.commons.collections4.CollectionUtils
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Service for synchronize booking-activity life cycle and creation new [com.valmelia.booking.lib.model.Booking]
 */
class CreateBookingService {
    @Inject
    lateinit var wsClient: WsClient

    @Inject
    lateinit var dataBaseHelper: BookingDataBaseHelper

    @Inject
    lateinit var dataConsistencePolicy: DataConsistencePolicy

    @Inject
    lateinit var loginManager: LoginManager

    /**
     * Holds the current booking; it is null until the user observable emits and is reset to null
     * by onBookingCancelled.
     */
    private var booking: Booking? = null

    /**
     * Kept so that a repeated createBooking can drop the previous user subscription before opening
     * a new one.
     */
    private var userSubscription: Subscription? = null

    /**
     * Listeners are never removed; a listener attached twice is notified twice.
     */
    private val listeners: MutableList<OnBookingCreateListener> = LinkedList()

    private fun createBooking() {
        try {
            ApplicationLog.d(TAG, "Start creating booking")
            // A failed check throws before any booking is built and jumps to the reload branch
            // below.
            dataConsistencePolicy.check()
            if (booking == null) {
                val currentUserAsObservable = loginManager.currentUserAsObservable
                userSubscription?.unsubscribe()
                // The subscription stays open, so each user emission builds a fresh booking and
                // notifies listeners again; errors are only logged.
                userSubscription = currentUserAsObservable.subscribe({ userDetails ->
                    booking = BookingBusinessLogic.createNewBooking(userDetails, dataBaseHelper)
                    onBookingCreated()
                }, { throwable ->
                    ApplicationLog.e(TAG, "ECHO-18057: error creating booking, booking is null", throwable)
                    RxHelper.emptyOnError()
                })
            } else {
                onBookingCreated()
            }
        } catch (e: BookingException) {
            // Any other BookingException is swallowed here: no booking is built and listeners hear
            // nothing.
            if (e is DataNotConsistenceForBookingCreationException) {
                ApplicationLog.e(TAG, "Services, payments or references is unavailable, start reloading", e)
                val observable = loadData(e.mask)
                // Retries createBooking after the reload. If the reload fails, the error handler
                // ends the flow without a retry, while another inconsistency starts another
                // reload.
                observable.subscribe({ createBooking() }, RxHelper.emptyOnError())
            }
        }

    }


    @Throws(AuthenticationException::class)
    private fun getEverything(authenticationInfo: AuthenticationInfo?, mask: Int) {
        val builder = EverythingRequest.Builder()
        builder.authenticationInfo(authenticationInfo)
        // Mask bits select the parts: 1 services, 2 booking settings, 4 reference types. For
        // example, mask 5 requests services, reference types and the profile.
        if (getHasServices(mask)) {
            builder.requestServices()
        }
        if (getHasPayment(mask)) {
            builder.requestBookingSettings()
        }

        if (getHasReferences(mask)) {
            builder.requestReferenceTypes(EverythingRequest.Builder.createReferenceTypeRequest())
        }

        // Profile is needed when services or payments are requested
        if (mask and 3 != 0) {
            builder.requestProfile()
        }

        val request = builder.build()
        val response = wsClient!!.getEverything(request)

        // Only the first element of the response data is read; every part below comes from that
        // one entry.
        val everythingList = response.data

        if (getHasReferences(mask)) {
            // Server reference types are compared against all stored ones for the current account.
            mergeLoadedData(ReferenceType::class.java, everythingList[0].referenceTypes,
                    object : Loader<ReferenceType>() {
                        @Throws(SQLException::class)
                        override fun doLoad(): List<ReferenceType>? {
                            return (dataBaseHelper.getDao(ReferenceType::class.java) as ReferenceTypeDao).queryAllForCurrentAccount()
                        }
                    }, null as Closure?)
        }

        if (getHasServices(mask)) {
            // Compared only against active stored services; the closure marks each incoming
            // service active before its account id is set.
            mergeLoadedData(BookingService::class.java, everythingList[0].services, object : Loader<BookingService>() {
                @Throws(SQLException::class)
                override fun doLoad(): List<BookingService>? {
                    return (dataBaseHelper.getDao(BookingService::class.java) as BookingServiceDao).queryActiveServices()
                }
            }, object : Closure {
                override fun call(vararg objects: Any) {
                    (objects[0] as BookingService).isActive = true
                }
            })
        }

        // Contact and settings loaders return empty lists, so the merge sees no stored entries to
        // compare with.
        mergeLoadedData(Contact::class.java, listOf(everythingList[0].contact),
                object : Loader<Contact>() {
                    @Throws(SQLException::class)
                    override fun doLoad(): List<Contact> {
                        return emptyList()
                    }
                }, null)

        mergeLoadedData(BookingProperty::class.java, everythingList[0].settings, object : Loader<BookingProperty>() {
            @Throws(SQLException::class)
            override fun doLoad(): List<BookingProperty> {
                return emptyList()
            }
        }, null)

        // Sync statistic
        val statistic = ObtainEverythingRequestProcessor.getSyncStatistic(loginManager)
        // The reference sync flag is set only when reference types were requested and is never
        // cleared here.
        if (request.isReferenceTypeRequested) {
            statistic.isReferenceSyncDone = true
        }
    }

    private fun loadData(mask: Int): Observable<Boolean> {
        // first() takes a single user, unlike the open subscription in createBooking, so each
        // reload runs once.
        val observable = loginManager.currentUserAsObservable.first()
        val func = Func1<UserDetails, Observable<Boolean>> { userDetails ->
            Observable.fromCallable {
                getEverything(userDetails.authenticationInfo, mask)
                true
            }
        }

        return observable.flatMap(func)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T : IStorable> mergeLoadedData(clazz: Class<T>, fromServer: List<T?>?, dbLoader: Loader<T>, closure: Closure?) {
        // A null or empty server list skips the merge and leaves stored data untouched.
        if (CollectionUtils.isNotEmpty(fromServer)) {
            val actual = MagentaBaseDao.currentAccountId()
            if (fromServer != null) {
                for (storable in fromServer) {
                    if (closure != null) {
                        closure.call(storable)
                    }
                    // Each entry is stamped with the current account id after the closure runs, so
                    // merged rows belong to the active account.
                    storable?.accountId = actual
                }
            }
            try {
                val processor = MergeProcessor(dataBaseHelper)
                processor.merge(clazz, dbLoader.loadFromDb(), fromServer)
            } catch (e: SQLException) {
                ApplicationLog.e(TAG, "can't merge entities", e)
            }

        }
    }

    private fun onBookingCreated() {
        // Nothing is sent while booking is null, for example before the user observable first
        // emits.
        booking?.let { notNull ->
            listeners.forEach { listener -> listener.onBookingCreated(notNull) }
        }
    }

    /**
     * Returns this so that attach calls can be chained before init.
     */
    fun attach(listener: OnBookingCreateListener): CreateBookingService {
        listeners.add(listener)
        return this
    }

    fun onBookingCancelled() {
        booking = null
        createBooking()
    }

    fun onExtrasUpdateReceived() {
        // Passes the held booking as it is, even when null; listeners are notified only if it is
        // non-null.
        BookingBusinessLogic.addExtrasIfNeeded(dataBaseHelper, booking)
        onBookingCreated()
    }

    private fun getHasPayment(mask: Int): Boolean {
        return mask and 2 != 0
    }

    private fun getHasReferences(mask: Int): Boolean {
        return mask and 4 != 0
    }

    private fun getHasServices(mask: Int): Boolean {
        return mask and 1 != 0
    }

    fun init() {
        createBooking()
    }

    private abstract class Loader<T> {
        /**
         * A SQLException from doLoad is logged and an empty list is returned, so the merge
         * proceeds as if nothing were stored.
         */
        fun loadFromDb(): List<T>? {
            try {
                return doLoad()
            } catch (e: SQLException) {
                ApplicationLog.e(TAG, "can't load data from db", e)
            }

            return emptyList()
        }

        @Throws(SQLException::class)
        protected abstract fun doLoad(): List<T>?
    }

    companion object {
        /**
         * Log tag shared by every message from this class and its Loader.
         */
        private val TAG = CreateBookingService::class.java.simpleName
    }
}
