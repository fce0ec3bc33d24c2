/*
 * Requests a price for the booking being confirmed on each booking change and reports validation,
 * network and pricing results to a GetPriceView. subscribe builds one Rx chain. Each booking is
 * delayed a second, checked locally for stops, references, extras and payment, has its client
 * address ids corrected when stops changed, then priced on the io scheduler. Errors update the
 * view and restart the chain, after connectivity returns for network failures. init must run
 * before subscribe, because the chain calls priceService while being built.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ReferenceValidationException;
import com.valmelia.booking.lib.exception.StopsValidationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.GetPriceResponse;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.network.http.response.WarningType;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.CreditCardBusinessLogic;
import com.valmelia.booking.lib.services.PriceService;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.services.merge.AddressCorrector;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.rx.RxHelper;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

@InjectViewState
public class GetPricePresenter extends MvpPresenter<GetPriceView> {

    private PriceService priceService;
    /**
     * A BehaviorSubject keeps the last priced booking, so a new subscriber to
     * getBookingChangesObservable receives it at once.
     */
    private final BehaviorSubject<Booking> bookingChangesSubject = BehaviorSubject.create();
    private BookingDataBaseHelper bookingDataBaseHelper;

    private Subscription subscription;
    /**
     * Starts true so the first priced booking has its stop address ids corrected; afterwards
     * correction runs again only after setStopsChanged(true).
     */
    private boolean stopsChanged = true;

    public void init(BookingDataBaseHelper bookingDataBaseHelper, PriceService priceService) {
        this.priceService = priceService;
        this.bookingDataBaseHelper = bookingDataBaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void subscribe(Observable<Booking> bookingObservable) {
         // The delay runs on the main thread, so the filters, map and showProgress after it also
         // run there and may touch the view; only priceService.getPrice runs on io. A booking
         // failing either filter is dropped without a request.
         subscription = bookingObservable
                 .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                 .filter(booking -> isBookingValid(booking))
                 .filter(booking -> isMethodOfPaymentValid(booking))
                 .map(this::correctStopIDs)
                 .doOnNext(booking -> getViewState().showProgress())
                 .observeOn(Schedulers.io())
                 .compose(priceService.getPrice())
                 .observeOn(AndroidSchedulers.mainThread())
                 .doOnNext(getPriceResponse -> getViewState().hideProgress())
                 // resubscribe after an error; network errors wait until the internet is available
                 .retryWhen(errorObservable -> errorObservable
                         .observeOn(AndroidSchedulers.mainThread())
                         .map(throwable -> {
                             // Each error first clears the progress indicator shown before the
                             // request, then handleException reports it.
                             getViewState().hideProgress();
                             return handleException(throwable);
                         })
                         .flatMap(throwable -> {
                             // Network failures resubscribe only when connectivity returns; any
                             // other error emits at once, so retryWhen resubscribes immediately.
                             if (throwable instanceof CommunicationException && ((CommunicationException) throwable).isNetworkError()) {
                                 return Observable.just(null).compose(Transformers.repeatWhenInternetAvailable());
                             }
                             return Observable.just(null);
                         }), Schedulers.io())
                 .filter(response -> response != null)
                 .observeOn(AndroidSchedulers.mainThread())
                 .onErrorResumeNext(throwable -> Observable.just(null))
                 .subscribe(getPriceResponse -> {
                     // Earlier errors are cleared before the priced booking is published to
                     // bookingChangesSubject.
                     getViewState().onNoErrors();
                     bookingChangesSubject.onNext(getPriceResponse.getBooking());
                     // The booking stays available with no warning or with only
                     // PROBLEM_WITH_FLIGHT_CHECKER. Any warning's message is still shown
                     // non-modally, so a flight checker warning gives showBookingAvailable(true)
                     // plus its message.
                     getViewState().showBookingAvailable(getPriceResponse.getWarning() == null || (getPriceResponse.getWarning() != null && getPriceResponse.getWarning().getWarningType() == WarningType.PROBLEM_WITH_FLIGHT_CHECKER));
                     if (getPriceResponse.getWarning() != null) {
                         getViewState().showNonModalError(new BookingException(getPriceResponse.getWarning().getWarningMessage()));
                     }
                 }, e -> RxHelper.emptyOnError());
    }


    private boolean validPricedBooking(Booking booking) {
        return booking != null;
    }

    /**
     * Checks stops, references, then extras, and the first failure skips the rest. On failure it
     * shows the error, highlights duplicate stops or bad references by exception type, and marks
     * the booking unavailable; on success it clears errors.
     */
    private boolean isBookingValid(Booking booking) {
        try {
            BookingBusinessLogic.validateBookingStops(booking.getStops());
            BookingBusinessLogic.validateReferences(booking.getReferences());
            BookingBusinessLogic.validateBookingExtras(booking.getBookingExtras());
            getViewState().onNoErrors();
            return true;
        } catch (ValidationException e) {
            getViewState().showNonModalError(e);
            if (e instanceof StopsValidationException) {
                getViewState().showStopsError(((StopsValidationException) e).getDuplicates());
            }
            if (e instanceof ReferenceValidationException) {
                getViewState().showReferenceError(((ReferenceValidationException) e).getReferences());
            }
            getViewState().showBookingAvailable(false);
            return false;
        }
    }

    public Observable<Booking> getBookingChangesObservable() {
        return bookingChangesSubject;
    }

    /**
     * Corrects client address ids in place, at most once per setStopsChanged(true), and returns
     * the same booking.
     */
    private Booking correctStopIDs(Booking booking) {
        if(stopsChanged){
            stopsChanged = false;
            new AddressCorrector(new SpecialAddressProvider(bookingDataBaseHelper))
                    .correctClientAddressIDs(booking.getStops());
        }
        return booking;
    }

    /**
     * Network CommunicationExceptions get showError and leave availability unchanged. Other errors
     * mark the booking unavailable, are wrapped in a BookingException for display, and may also
     * flag a service, stops or card-expiry problem. Returns e unchanged so retryWhen can test for
     * a network failure.
     */
    private Throwable handleException(Throwable e) {
        if (e instanceof CommunicationException && ((CommunicationException) e).isNetworkError()) {
            getViewState().showError((CommunicationException) e);
        } else {
            getViewState().showBookingAvailable(false);
            BookingException bookingException = new BookingException(e);
            getViewState().showNonModalError(bookingException);
            // The service error is keyed on the original error type string carried by the wrapped
            // exception.
            if("SERVICE_IS_NOT_AVAILABLE_FOR_CONTACT".equals(bookingException.getOriginalType())){
                getViewState().showServiceError();
            }
            if (e instanceof ValidationException) {
                ValidationException validationException = ((ValidationException) e);
                if(validationException instanceof StopsValidationException){
                    getViewState().showStopsError(((StopsValidationException) validationException).getDuplicates());
                }
                if (validationException.getCode() == ValidationException.ERROR_B_CC_EXP_DATE) {
                    getViewState().showMethodOfPaymentError();
                }
            }
        }
        return e;
    }

    /**
     * WEB payment is rejected first. Account and credit prepayments skip the card date check, and
     * other methods validate the card against the booking date. WEB gives
     * showMethodOfPaymentNeedChange; any other failure gives showMethodOfPaymentError.
     */
    private boolean isMethodOfPaymentValid(Booking booking) {
        PaymentType paymentMethod = booking.getMethodOfPayment();
        try {
            checkWebPayment(paymentMethod);
            boolean isPrepayment = CreditCardBusinessLogic.isAccountPrepayment(paymentMethod) ||
                    CreditCardBusinessLogic.isCreditPrepayment(paymentMethod);
            if (!isPrepayment) {
                BookingBusinessLogic.validateCreditCardDate(booking.getBookingDate().getDate(), booking.getCreditCard());
            }
            getViewState().onNoErrors();
            return true;
        } catch (ValidationException e) {
            getViewState().showNonModalError(e);
            if (e.getCode() == ValidationException.ERROR_WEB_PAYMENT) {
                getViewState().showMethodOfPaymentNeedChange();
            } else {
                getViewState().showMethodOfPaymentError();
            }
            getViewState().showBookingAvailable(false);
            return false;
        }
    }

    private void checkWebPayment(PaymentType type) throws ValidationException {
        if (type.equals(PaymentType.WEB)) {
            throw new ValidationException.Builder()
                    .addCode(ValidationException.ERROR_WEB_PAYMENT)
                    .build();
        }
    }

    /**
     * Null until subscribe has been called.
     */
    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * Set to true after stops are edited so the next priced booking has its address ids corrected
     * again.
     */
    public void setStopsChanged(boolean stopsChanged) {
        this.stopsChanged = stopsChanged;
    }
}
