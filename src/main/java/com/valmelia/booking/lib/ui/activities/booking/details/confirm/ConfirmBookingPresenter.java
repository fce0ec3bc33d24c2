/*
 * Drives the booking confirmation screen. It holds the Booking being created or edited, fills
 * ConfirmBookingView through getViewState() and a shared BookingDetailsPresenter, and pushes edits
 * through bookingChangesSubject to GetPricePresenter so the price is fetched again. Callers must
 * call init, attachBookingDetailsPresenter and attachPricePresenter before attachBooking, because
 * attachBooking binds the view and sends the first booking into the price stream. When a card
 * pre-authorisation is needed, confirming creates a quote, runs the card transaction, and then
 * either confirms the quote or voids and cancels it. Otherwise the booking goes straight to
 * confirmBooking. User actions are also published as ConfirmationEvent values.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.google.android.gms.maps.model.LatLng;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.decorators.booking.CreditCardPolicy;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.JudoException;
import com.valmelia.booking.lib.exception.ReferenceValidationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AddressPlace;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.BookingServiceWithResponseTime;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.LoyaltyCard;
import com.valmelia.booking.lib.model.Passenger;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.PhoneWithCountryCode;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.PriceVisibleType;
import com.valmelia.booking.lib.model.PricingResult;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.request.RoutePointRecord;
import com.valmelia.booking.lib.network.http.response.AirportTripType;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.CreditCardManager;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.MoneyBackService;
import com.valmelia.booking.lib.services.PreAuthVoidType;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.services.merge.AddressCorrector;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.BookingServiceDao;
import com.valmelia.booking.lib.ui.activities.booking.details.BookingDetailsPresenter;
import com.valmelia.booking.lib.ui.activities.booking.map.PickupScreenFragment;
import com.valmelia.booking.lib.ui.dialogs.AlertUseCase;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.DateUtilities;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.FlightUtils;
import com.valmelia.booking.lib.utils.PaymentKt;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.payment.CardSecureProvider;
import com.valmelia.booking.payment.exceptions.PaymentException;
import com.valmelia.booking.payment.models.CardTransactionType;
import com.valmelia.booking.payment.models.PaymentParams;
import com.valmelia.booking.payment.models.PaymentSuccess;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@SuppressWarnings("SizeReplaceableByIsEmpty")
@InjectViewState
public class ConfirmBookingPresenter extends MvpPresenter<ConfirmBookingView> {
    private static final String TAG = ConfirmBookingPresenter.class.getSimpleName();

    /**
     * onTransactionError compares the payment detail message exactly against this text to spot a
     * timed-out request. When it matches, the timeout message with phone or link is shown instead
     * of the raw text.
     */
    private static final String TIMEOUT_ERROR = "The request has failed or responded without data.";

    /**
     * The booking shown and edited on this screen. updateCurrentBooking and cancelQuote replace it
     * with the instance their Rx chains return, so code should read the field again rather than
     * hold an earlier reference.
     */
    private Booking booking;
    /**
     * Response time range of the selected service. It is set by attachBooking, by service
     * selection and by each price update. openPickupTimeScreen reads it and uses 0 when it or its
     * response time is null.
     */
    private ResponseTimeRange expectedArrivalTime;
    /**
     * Set only when loadAndPopulateLoyaltyCard finds a stored card. While it is null,
     * populateLoyaltyCardAmount keeps the pay-by-loyalty button hidden.
     */
    private LoyaltyCard loyaltyCard;

    private BookingDetailsPresenter bookingDetailsPresenter;

    private CreditCardPolicy creditCardPolicy;
    private BookingDataBaseHelper bookingDataBaseHelper;
    private WsClient wsClient;
    private CreditCardManager creditCardManager;
    private SyncProcessor.SyncNotificator notificator;
    private BookingPropertiesProvider propertiesProvider;
    private LoginManager loginManager;
    private GetPricePresenter getPricePresenter;
    /**
     * GetPricePresenter subscribes to this in bind. onBookingChanged emits the current booking
     * here so the price is recalculated after an edit.
     */
    private final PublishSubject<Booking> bookingChangesSubject = PublishSubject.create();
    /**
     * Exposed through getConfirmationObservable. Because it is a PublishSubject, a subscriber sees
     * only events emitted after it subscribed.
     */
    private final PublishSubject<ConfirmationEvent> confirmationSubject = PublishSubject.create();
    private CardSecureProvider cardSecureProvider;
    private FormatUtilities formatUtilities;
    /**
     * Set by edits. For an existing booking, onBackPressed uses it to choose between the
     * revert-changes dialog and closing directly.
     */
    private boolean wasBookingChanged;

    private AlertUseCase alertUseCase;

    /**
     * True when the attached booking already has a remote id. Edits skip createQuote, confirm
     * through confirmBooking after payment, and show payment errors without cancelling a quote.
     */
    private boolean isEditingBooking;
    /**
     * Method of payment before the latest change. voidErrorPreAuthIfNeeded passes it to
     * isNeedVoidErrorPreAuth.
     */
    private PaymentType lastMOP;
    /**
     * Remote id of the card the booking had when it was attached, or null if it had none.
     * isNeedPreAuth compares it with the current card.
     */
    private Long originalCreditCard;
    // field for save rollback references value
    private List<Reference> lastReferences;
    /**
     * Label used only in log messages about the card transaction. init replaces it with a
     * prepayment or pre-auth label, depending on configuration.
     */
    private String transactionType = "Judo";

    private MoneyBackService moneyBackService;

    /**
     * Order matters. The price presenter must subscribe before the first onNext, because a
     * PublishSubject does not buffer and the initial booking would otherwise be lost. The view and
     * route are filled before that first price request.
     */
    private void bind() {
        getPricePresenter.subscribe(bookingChangesSubject);
        populateConfirmBookingDetails(booking);
        loadRoute(booking);
        bookingChangesSubject.onNext(booking);
        getViewState().setPickupTimeEnabled(propertiesProvider.isPickupLaterEnabled());
    }

    /**
     * Runs the card transaction for the booking's card. It takes the current user, builds
     * PaymentParams, and passes the result to onTransactionSuccess or onTransactionError. A
     * missing card, or a failure while getting the user, goes straight to onTransactionError,
     * which also cancels a new booking's quote.
     */
    private void bookingByCreditCard(final CardTransactionType transactionType) {
        getViewState().showProgressDialog();
        final CreditCard creditCard = booking.getCreditCard();
        if (creditCard == null) {
            onTransactionError(new PaymentException.Unknown(FormatUtilities.getString(R.string.message_no_credit_card)));
        } else {
            ConfirmBookingPresenter _this = this;
            // take(1) uses a single user emission, so a later change of user cannot start a second
            // transaction.
            loginManager.getCurrentUserAsObservable()
                    .take(1)
                    .subscribe((userDetails) -> cardSecureProvider
                                    .executeTransaction(
                                            _this.getPaymentParams(userDetails, creditCard, transactionType),
                                            (paymentSuccess) -> _this.onTransactionSuccess(paymentSuccess),
                                            (paymentException) -> _this.onTransactionError(paymentException)
                                    ),
                            (error) -> {
                                // A failure to get the user is reported to the user as a
                                // communication error.
                                ApplicationLog.e(TAG, error);
                                onTransactionError(PaymentException.Communication.INSTANCE);
                            });
        }
    }

    /**
     * Asks the server to cancel the quote by remote id. It then resets the quote fields through
     * resetBookingQuote and makes that the current booking. onErrorReturn swallows a server
     * failure so the local reset still happens. The result arrives on the main thread. Callers
     * hide the progress dialog shown here.
     */
    private Observable<Booking> cancelQuote(@NonNull Booking booking) {
        getViewState().showProgressDialog();
        ConfirmBookingPresenter presenter = this;
        return Observable.just(booking)
                .observeOn(Schedulers.io())
                .flatMapSingle(b -> wsClient.cancelQuote(b.getRemoteId()))
                .map(ignored -> this.booking)
                .onErrorReturn(throwable -> this.booking)
                .map(presenter::cancelBookedQuote)
                .map(presenter::updateCurrentBooking)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports a failed payment. A new booking already has a quote from createQuote, so the quote
     * is cancelled first and the error is shown when that stream ends, since doOnUnsubscribe runs
     * after completion or error. Edited bookings never go through createQuote, so the error is
     * shown at once.
     */
    private void cancelQuoteIfNeededOnFailPreAuth(JudoException e) {
        ApplicationLog.e(TAG, transactionType + " is failed");
        if (isEditingBooking) {
            getViewState().showError(e);
        } else {
            // The result is ignored. The empty error handler stops RxJava 1 from throwing
            // OnErrorNotImplementedException when cancelling fails.
            cancelQuote(booking)
                    .doOnUnsubscribe(() ->
                    {
                        getViewState().hideProgressDialog();
                        getViewState().showError(e);
                    })
                    .subscribe(
                            b -> {
                            },
                            throwable -> {
                            });
        }
    }

    /**
     * Fails the chain if the payment type cannot be used. For example, a BUSINESS profile with
     * CREDIT and the choose-MOP property off is checked as ACCOUNT_TYPE. A null type becomes
     * ACCOUNT_TYPE for business users and a NullPointerException error for everyone else. The
     * resulting type must be in getAvailablePayments, or an unsupported-payment BookingException
     * is emitted. The booking passes on unchanged, because the override only affects this check.
     */
    private Observable<Booking> checkMethodOfPayment(Booking booking) {
        PaymentType type = booking.getMethodOfPayment();
        final UserDetails user = loginManager.getCurrentUser();
        Profile profile = user.getProfile();
        if (booking.getMethodOfPayment() == PaymentType.CREDIT && profile == Profile.BUSINESS
                && !Configuration.getInstance().getBoolean("property_business_account_can_choose_mop", false)) {
            type = PaymentType.ACCOUNT_TYPE;
        }
        if (type == null) {
            if (profile == Profile.BUSINESS) {
                type = PaymentType.ACCOUNT_TYPE;
            } else {
                return Observable.error(new NullPointerException("Payment type can't be null"));
            }
        }
        List<PaymentType> paymentTypes = propertiesProvider.getAvailablePayments();
        if (!paymentTypes.contains(type)) {
            final BookingException error = new BookingException.Builder().addCode(ValidationException.ERROR_UNSUPPORTED_PAYMENT_TYPE).build();
            ApplicationLog.e(TAG, "error on instantiating payment processor", error);
            ApplicationLog.e(TAG, "unsupported payment type " + type);
            return Observable.error(error);
        }
        return Observable.just(booking);
    }

    /**
     * Removes the card from the presenter's booking field when the method of payment is not
     * CREDIT, so no card is sent with a non-card booking. It returns the argument, which is that
     * same instance in the chains shown.
     */
    private Booking clearCreditCardIfNeeded(Booking booking) {
        if (this.booking.getMethodOfPayment() != PaymentType.CREDIT) {
            this.booking.setCreditCard(null);
        }
        return booking;
    }

    private void confirmBooking() {
        confirmBooking(null);
    }

    /**
     * Finishes a new booking after a successful card transaction by confirming the quote with the
     * remote id, receipt id and card token. On success, onConfirmQuoteSuccess saves it. On
     * failure, onConfirmQuoteError voids and cancels it. That error branch emits (false, booking),
     * and filter drops it, so the subscriber only gets a confirmed booking.
     */
    private void confirmQuote(@NonNull String receiptId) {
        getViewState().showProgressDialog();
        Observable.just(booking)
                .doOnError((throwable) -> {
                    showJudoError(new PaymentException.Unknown(
                            FormatUtilities.getString(
                                    R.string.payment_trapped,
                                    booking.getRemoteId(),
                                    receiptId
                            )
                    ));
                })
                .observeOn(Schedulers.io())
                .flatMapSingle((b) -> wsClient.confirmQuote(b.getRemoteId(), b.getReceiptId(), b.getCreditCard().getCardToken()))
                .map((r) -> new Pair<>(true, null))
                .onErrorReturn((throwable) -> new Pair<>(false, throwable))
                .flatMap((resultPair) -> {
                    // The server result was turned into a (success, error) pair just above. This
                    // lets a server failure continue down the chain to the void-and-cancel branch
                    // instead of ending the stream.
                    if (resultPair.getFirst()) {
                        return onConfirmQuoteSuccess(booking, receiptId);
                    } else {
                        return onConfirmQuoteError((Throwable) resultPair.getSecond(), receiptId, booking.getRemoteId());
                    }
                })
                .filter(Pair::getFirst)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (booking1) ->
                        {
                            // Only (true, booking) pairs reach here. The booking in the pair is
                            // the one onConfirmQuoteSuccess saved, and it is handed to the
                            // confirmed-booking screen.
                            getViewState().hideProgressDialog();
                            confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.BOOK_CAR, booking1.getSecond(), ""));
                            getViewState().openConfirmedBooking(booking1.getSecond());
                        },
                        (throwable) -> {
                            getViewState().hideProgressDialog();
                            getViewState().showError(new BookingException(throwable));
                        });
    }

    /**
     * For an airport pickup on an unconfirmed booking, moves the booking date by the hold-off time
     * plus the flight delay. For example, 14:00 with 15 minutes hold-off and 20 minutes delay
     * becomes 14:35. A confirmed airport booking gets a new BookingDate with the same time. Other
     * bookings are untouched.
     */
    private Booking correctAirportDate(Booking booking) {
        BookingStop stop = booking.getPickupStop();
        if (stop != null && stop.isAirport()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(booking.getBookingDate().getDate());
            if (!booking.isConfirmed()) {
                calendar.add(Calendar.MINUTE, booking.getHoldOffTime());
                calendar.add(Calendar.MINUTE, stop.getFlightDelay());
            }
            booking.setBookingDate(new BookingDate(calendar.getTime()));

        }
        return booking;
    }

    /**
     * Builds the quote for a new card booking. It uses the same preparation as confirmBooking plus
     * setQuote(true), then calls createBooking through fromCallable so any exception becomes an
     * error. The server's booking replaces the current one, so the later transaction uses its
     * remote id and price. It runs on io and delivers on main, and the subscriber hides the
     * progress dialog.
     */
    private Observable<Booking> createQuote() {
        getViewState().showProgressDialog();
        ConfirmBookingPresenter presenter = this;
        return Observable.just(booking)
                .observeOn(Schedulers.io())
                .flatMap(presenter::checkMethodOfPayment)
                .map(presenter::clearCreditCardIfNeeded)
                .map(presenter::setPassengersStopIds)
                .map(presenter::prepareReferences)
                .map(presenter::correctStopIDs)
                .map(presenter::correctAirportDate)
                .map(presenter::setQuote)
                .flatMap(b -> Observable.fromCallable(() -> wsClient.createBooking(b)))
                .map(presenter::correctStopAliases)
                .map(presenter::saveCreditCard)
                .map(presenter::updateCurrentBooking)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates the quote and runs successAction once it exists. A ValidationException with
     * ERROR_B_CREDIT_CARD_REQUIRED opens a card screen instead: the plain one when no register id
     * is configured, otherwise the secured one. Any other error is shown as a BookingException.
     */
    private void createQuoteForBookingCC(final Function0<Unit> successAction) {
        createQuote()
                .subscribe(
                        b -> {
                            getViewState().hideProgressDialog();
                            successAction.invoke();
                        },
                        throwable -> {
                            getViewState().hideProgressDialog();
                            if ((throwable instanceof ValidationException)
                                    && ((ValidationException) throwable).getCode() == ValidationException.ERROR_B_CREDIT_CARD_REQUIRED) {
                                if (propertiesProvider.getRegisterId().isEmpty()) {
                                    getViewState().openAddCreditCardActivity();
                                } else {
                                    getViewState().openSecurityAddCreditCardActivity();
                                }
                            } else {
                                getViewState().showError(new BookingException(throwable));
                            }
                        });
    }

    /**
     * Assembles the transaction request from the card, the user's contact data and the booking.
     * CountryCodeHelper splits the phone into dial code and local number. With no phone both stay
     * null, and with no parsed country the dial code stays null. The amount is getPriceForPayment
     * and the reference is the remote id, so a new booking's quote must already exist.
     */
    private PaymentParams getPaymentParams(@NotNull UserDetails userDetails,
                                           @NotNull CreditCard creditCard,
                                           CardTransactionType type) {
        String phoneNumber = null;
        String countryCode = null;

        if (userDetails.getPhone() != null) {
            final PhoneWithCountryCode phoneWithCountryCode = Injector.getInstance()
                    .inject(CountryCodeHelper.class)
                    .parse(userDetails.getPhone());

            countryCode = phoneWithCountryCode.getCountryCode() != null ? phoneWithCountryCode.getCountryCode()
                    .getPhoneCode() : null;
            phoneNumber = phoneWithCountryCode.getPhone();
        }

        return new PaymentParams(type,
                creditCard.getConsumerReference(),
                creditCard.getBillingAddress(),
                creditCard.getCardToken(),
                creditCard.getHolderName(),
                creditCard.is3dsV2(),
                PaymentKt.toJudoCardType(creditCard.getType()),
                creditCard.getNumber(),
                creditCard.getCardAddress(),
                creditCard.getExpirationString(),
                creditCard.getPostcode(),
                countryCode,
                phoneNumber,
                userDetails.getEmail(),
                booking.getPriceForPayment(),
                booking.getRemoteId()
        );
    }

    /**
     * Reads the active services from the database and orders them with sortServicesWithDefault. A
     * SQLException is logged and the list built so far is returned. That list is empty if the
     * query failed.
     */
    private List<BookingService> getSortedServices() {
        List<BookingService> services = new ArrayList<>();
        try {
            BookingServiceDao bookingServiceDao = (BookingServiceDao) bookingDataBaseHelper.getDao(BookingService.class);
            services = bookingServiceDao.queryActiveServices();
            BookingBusinessLogic.sortServicesWithDefault(services);
        } catch (SQLException e) {
            ApplicationLog.e(PickupScreenFragment.class.getName(), e.getMessage(), e);
        }
        return services;
    }

    /**
     * The link-to-landing option is offered only for an airport pickup, with flight checking
     * enabled and no flight number set yet.
     */
    private void handleAirportOption(Booking booking) {
        BookingStop stop = booking.getPickupStop();
        boolean visible = stop != null
                && stop.isAirport()
                && propertiesProvider.isFlightCheckEnabled()
                && StringUtils.isEmpty(stop.getFlightNumber());
        getViewState().showLandingOptionVisible(visible, FormatUtilities.getString(R.string.link_pickup_time_to_landing));
    }

    /**
     * Sends one map point per stop in stop order. loadRoute calls it before the route-display
     * check, so markers appear even when routes are off.
     */
    private void handleStopPoints(Booking booking) {
        List<LatLng> points = new ArrayList<>(booking.getStops().size());
        for (BookingStop stop : booking.getStops()) {
            points.add(new LatLng(stop.getLatitude(), stop.getLongitude()));
        }
        getViewState().showStopsOnMap(points);
    }

    /**
     * Sends the booking for real. receiptId is the payment reference after a card transaction on
     * an edited booking, or null when no payment ran. The chain checks the payment type, drops an
     * unused card, sets passenger stop ids, filters references, fixes ids and airport dates,
     * creates the booking on the server, then restores aliases, saves the card and copies the
     * receipt id. It voids a confirmed pre-auth if needed and stores the booking locally.
     */
    private void confirmBooking(@Nullable String receiptId) {
        getViewState().showProgress();
        ConfirmBookingPresenter presenter = this;
        Observable.just(booking)
                .observeOn(Schedulers.io())
                .flatMap(presenter::checkMethodOfPayment)
                .map(presenter::clearCreditCardIfNeeded)
                .map(presenter::setPassengersStopIds)
                .map(presenter::prepareReferences)
                .map(presenter::correctStopIDs)
                .map(presenter::correctAirportDate)
                .flatMap(b -> Observable.fromCallable(() -> wsClient.createBooking(b)))
                .map(b -> {
                    // The alert saved in onTransactionCompleted, keyed by the payment reference,
                    // is removed once the server has accepted the booking. There is no setQuote
                    // step here, unlike createQuote.
                    if (receiptId != null)
                        alertUseCase.deleteAlertForBooking(receiptId);
                    return b;
                })
                .map(presenter::correctStopAliases)
                .map(presenter::saveCreditCard)
                .map(presenter::setReceiptId)
                .flatMap(presenter::voidConfirmedPreAuthIfNeeded)
                .flatMap(presenter::saveBookingToDatabase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((throwable) -> {
                    // If a payment had already gone through but the booking failed afterwards, the
                    // payment-trapped message with booking id and reference is shown as well as
                    // the error handling below.
                    if (receiptId != null) {
                        showJudoError(new PaymentException.Unknown(FormatUtilities.getString(R.string.payment_trapped, booking.getRemoteId(), receiptId)));
                    }
                })
                .subscribe(
                        b ->
                        {
                            confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.BOOK_CAR, b, ""));
                            getViewState().openConfirmedBooking(b);
                        },
                        e -> {
                            // This uses the same card-required handling as
                            // createQuoteForBookingCC: it opens the card screen that matches the
                            // register id, and otherwise shows the error.
                            getViewState().hideProgress();
                            if ((e instanceof ValidationException)
                                    && ((ValidationException) e).getCode() == ValidationException.ERROR_B_CREDIT_CARD_REQUIRED) {
                                if (propertiesProvider.getRegisterId().isEmpty()) {
                                    getViewState().openAddCreditCardActivity();
                                } else {
                                    getViewState().openSecurityAddCreditCardActivity();
                                }
                            } else {
                                getViewState().showError(new BookingException(e));
                            }
                        });
    }

    /**
     * Loads the stored loyalty card off the main thread. A card turns on the loyalty amount
     * display, and no card hides the pay-by-loyalty button. Errors are only logged.
     */
    private void loadAndPopulateLoyaltyCard() {
        bookingDataBaseHelper.loadLoyaltyCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(card ->
                                {
                                    if (card != null) {
                                        loyaltyCard = card;
                                        populateLoyaltyCardAmount(booking);
                                    } else {
                                        getViewState().setPayByLoyaltyCardVisible(false);
                                    }
                                },
                        e -> ApplicationLog.e(TAG, e.getLocalizedMessage()));
    }

    /**
     * Loads the sorted services on io and opens the service selector for the current booking on
     * the main thread.
     */
    private void loadAndShowBookingServices() {
        ConfirmBookingPresenter presenter = this;
        Observable.fromCallable(presenter::getSortedServices)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(services -> getViewState().showBookingServicesSelector(booking, services),
                        e -> ApplicationLog.e(TAG, e.getLocalizedMessage(), e));
    }

    /**
     * Always marks the stops. When route display is on, it also asks the server for a route
     * through the stops in their current order and shows the returned points. A failure is shown
     * as a booking error.
     */
    private void loadRoute(Booking booking) {
        handleStopPoints(booking);
        if (propertiesProvider.isDisplayRoute()) {
            final List<BookingStop> bookingStops = booking.getStops();
            final List<RoutePointRecord> routePoints = new ArrayList<>(bookingStops.size());
            for (Address address : bookingStops) {
                routePoints.add(new RoutePointRecord(address.getLatitude(), address.getLongitude()));
            }
            wsClient.findRoute(routePoints)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                            List<LatLng> geoPoints = new ArrayList<>(booking.getStops().size());
                            for (RoutePointRecord point : r) {
                                geoPoints.add(new LatLng(point.lat, point.lng));
                            }
                            getViewState().showBookingRoute(Collections.emptyList(), geoPoints);
                    }, e -> getViewState().showError(new BookingException(e)));
        }
    }

    /**
     * Voids the card pre-auth for this booking, using the card number, remote id, receipt id and
     * payment amount, tagged as edit or create by isEditingBooking. onErrorReturn swallows a
     * failed void, so the flow goes on. Either way the receipt id is cleared and the booking
     * becomes current. getCreditCard() is dereferenced directly, so the booking needs a card.
     */
    private Observable<Booking> makeVoidedBooking(@NonNull Booking booking) {
        final MoneyBackService moneyBackService = this.moneyBackService;
        final String cardNumber = booking.getCreditCard().getNumber();
        final Long bookingId = booking.getRemoteId();
        final String originalReference = booking.getReceiptId();
        final BigDecimal originalValue = BigDecimal.valueOf(booking.getPriceForPayment());
        final PreAuthVoidType voidType = isEditingBooking ? PreAuthVoidType.EDIT_BOOKING
                : PreAuthVoidType.CREATE_BOOKING;
        final ConfirmBookingPresenter _this = this;

        return moneyBackService.preAuthVoid(cardNumber, bookingId, originalReference, originalValue, voidType.getValue())
                .onErrorReturn(throwable -> Unit.INSTANCE)
                .map(unit -> {
                    booking.setReceiptId(null);
                    return booking;
                })
                .map(_this::updateCurrentBooking)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True for an airport or station pickup. populateBookingExtras passes it to
     * showMoreVehiclesNoteIfNeeded.
     */
    private boolean meetAndGreetAvailable() {
        Address address = booking.getPickupStop();
        return address != null && (address.isAirport() || address.isStation());
    }

    /**
     * Called after edits that can change the price. It asks for a new price and marks the booking
     * as edited for onBackPressed.
     */
    private void onBookingChanged() {
        bookingChangesSubject.onNext(booking);
        wasBookingChanged = true;
    }

    /**
     * Handles a failed quote confirmation after a successful card transaction. It restores the
     * full references, voids the pre-auth when isNeedVoidErrorPreAuth says so, cancels the quote
     * and emits (false, booking). A failure in void or cancel falls back to the current booking.
     * When the stream ends, the server error and a non-modal payment-trapped notice with booking
     * id and reference are shown.
     */
    private Observable<Pair<Boolean, Booking>> onConfirmQuoteError(Throwable throwable, @NonNull String receiptId, Long remoteId) {
        rollbackReferences();
        ConfirmBookingPresenter presenter = this;
        return Observable.just(booking)
                .flatMap(presenter::voidErrorPreAuthIfNeeded)
                .flatMap(presenter::cancelQuote)
                .onErrorReturn((t) -> presenter.booking)
                .map((book) -> new Pair<>(false, book))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> {
                    getViewState().hideProgressDialog();
                    getViewState().showError(new BookingException(throwable));
                    getViewState().showNonModalError(
                            new BookingException(
                                    FormatUtilities.getString(
                                            R.string.payment_trapped,
                                            remoteId,
                                            receiptId
                                    )
                            )
                    );
                });
    }

    /**
     * Copies the receipt id from the presenter's booking and saves the booking on io. Only after
     * saving does it delete the payment alert keyed by receiptId, then it emits (true, booking).
     */
    private Observable<Pair<Boolean, Booking>> onConfirmQuoteSuccess(Booking booking, @NonNull String receiptId) {
        ConfirmBookingPresenter presenter = this;

        return Observable.just(booking)
                .map(presenter::setReceiptId)
                .subscribeOn(Schedulers.io())
                .flatMap(presenter::saveBookingToDatabase)
                .map((book) -> {
                    alertUseCase.deleteAlertForBooking(receiptId);
                    return new Pair<>(true, book);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * References are shown only for business users with at least one active reference type. Active
     * types are merged into the booking's references. An unconfirmed booking also gets default
     * values, while a confirmed one keeps the values it has. The merged list is written back to
     * the booking before it is displayed.
     */
    private void onReferenceTypesLoaded(List<ReferenceType> refTypes) {
        boolean hasRefTypes = CollectionUtils.isNotEmpty(refTypes)
                && loginManager.getCurrentUser().getProfile() == Profile.BUSINESS;
        List<Reference> references = booking.getReferences();
        if (hasRefTypes) {
            if (!booking.isConfirmed()) {
                references = BookingBusinessLogic.applyDefaultReferenceValue(BookingBusinessLogic.mergeActiveReferences(references, refTypes));
            } else {
                references = BookingBusinessLogic.mergeActiveReferences(references, refTypes);
            }
            booking.setReferences(references);
            getViewState().showBookingReferences(references, true);
            getViewState().setReferencesVisible(true);
        } else {
            getViewState().setReferencesVisible(false);
        }
    }

    /**
     * Shared refresh after any stop edit. It redraws the stop list, tells the price presenter the
     * stops changed, asks for a price, clears and reloads the route, then refreshes date, flight,
     * airport option and extras, where the courier flag decides the layout.
     */
    private void onStopsChanged() {
        getViewState().showBookingStops(booking.getStops(), BookingBusinessLogic.isStopDeletionEnabled(booking.getStops()));
        getPricePresenter.setStopsChanged(true);
        onBookingChanged();
        getViewState().clearRoute();
        loadRoute(booking);
        showBookingDateAndFlightInfo();
        handleAirportOption(booking);
        populateBookingExtras(booking, booking.getServiceRecord().isCourrier());
    }

    /**
     * Turns a payment failure into a user message, checked in this order: the exact timeout detail
     * gives the timeout text with phone or link; an attached throwable is used as is; a Cancelled
     * exception gives the cancelled status; anything else uses the detail message. It returns Unit
     * because it is passed as a Kotlin callback.
     */
    private Unit onTransactionError(PaymentException ex) {
        getViewState().hideProgressDialog();
        ApplicationLog.w(TAG, "Handled transaction error: " + ExtensionsUtilsKt.toStringOrEmpty(ex.getDetailsMessage()));
        cancelQuoteIfNeededOnFailPreAuth(TIMEOUT_ERROR.equals(ex.getDetailsMessage())
                ? new JudoException(formatUtilities.getMessageWithPhoneOrLink(R.string.error_timeout))
                : ex.getThrowable() != null
                ? new JudoException(ex.getThrowable())
                : ex instanceof PaymentException.Cancelled
                ? new JudoException(FormatUtilities.getString(R.string.status_cancelled))
                : new JudoException(ex.getDetailsMessage())
        );
        return Unit.INSTANCE;
    }

    /**
     * Hides the progress dialog and passes the result on. onTransactionCompleted still checks
     * whether the transaction actually succeeded.
     */
    private Unit onTransactionSuccess(PaymentSuccess paymentSuccess) {
        getViewState().hideProgressDialog();
        ApplicationLog.i(TAG, transactionType + " is success");
        onTransactionCompleted(paymentSuccess);
        return Unit.INSTANCE;
    }

    /**
     * Does nothing without a pickup stop. It opens the selector with the date, stop, service id,
     * departure airport and the service's response time, which is 0 when unknown.
     * openForAttachedFlight picks the flight-linked mode.
     */
    private void openPickupTimeScreen(boolean openForAttachedFlight) {
        final BookingStop stop = booking.getPickupStop();
        if (stop == null) {
            return;
        }

        int responseTime = 0;
        if (expectedArrivalTime != null && expectedArrivalTime.getResponseTime() != null) {
            responseTime = expectedArrivalTime.getResponseTime();
        }
        getViewState().openPickupTimeSelector(
                booking.getBookingDate(),
                stop,
                responseTime,
                booking.getServiceRecord().getRemoteId(),
                openForAttachedFlight,
                stop.getDepartureAirport()
        );
    }

    /**
     * Checks the database for any extras and lays out the section to match. Courier services get
     * an extras-only title and hide the section when there are none. Other services always show
     * it, titled by whether extras exist. Passengers are hidden for couriers. The booking's
     * selected extras are shown right away, before the async check returns.
     */
    private void populateBookingExtras(Booking booking, boolean courier) {
        bookingDataBaseHelper.getBookingExtras()
                .map(CollectionUtils::isNotEmpty)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasExtras ->
                                {
                                    getViewState().setAddExtrasVisible(hasExtras);
                                    bookingDetailsPresenter.showMoreVehiclesNoteIfNeeded(meetAndGreetAvailable(), hasExtras);
                                    if (courier) {
                                        getViewState().showPassengersAndExtrasTitle(FormatUtilities.getString(R.string.title_booking_extras));
                                        getViewState().setPassengerAndExtrasSectionVisible(hasExtras);
                                    } else {
                                        getViewState().showPassengersAndExtrasTitle(FormatUtilities.getString(hasExtras ? R.string.passengers_and_extras : R.string.passengers));
                                        getViewState().setPassengerAndExtrasSectionVisible(true);
                                    }

                                    getViewState().setPassengersVisible(!courier);
                                }
                        );
        showBookingExtras(booking.getBookingExtras());
    }

    /**
     * Three cases. With promos on and a valid voucher, the voucher is shown and the add button
     * hidden. With promos on and no valid voucher, only the add button is shown. With promos off,
     * the whole section is hidden.
     */
    private void populateBookingPromo(Booking booking) {
        if (propertiesProvider.isPromoDisplayed()
                && (booking.hasValidVoucher())) {
            getViewState().showAddPromoButton(false);
            getViewState().showPromo(booking.getVoucher());
        } else if (propertiesProvider.isPromoDisplayed()) {
            getViewState().showAddPromoButton(true);
        } else {
            getViewState().setPromoSectionVisible(false);
        }
    }

    /**
     * Reads the reference types on io. On error, it shows the failure and hides the references
     * section.
     */
    private void populateBookingReferences() {
        ConfirmBookingPresenter presenter = this;
        bookingDataBaseHelper.getReferenceTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(presenter::onReferenceTypesLoaded,
                        (e) -> {
                            getViewState().showError(new BookingException(e));
                            getViewState().setReferencesVisible(false);
                        }

                );
    }

    /**
     * Fills the whole screen once from bind. References and the loyalty card load asynchronously,
     * so they may appear after the rest.
     */
    private void populateConfirmBookingDetails(Booking booking) {
        bookingDetailsPresenter.bindData(booking, true, expectedArrivalTime);
        handleAirportOption(booking);
        setToolbarText();
        populatePrice(booking);
        populateBookingExtras(booking, booking.getServiceRecord().isCourrier());
        populateBookingPromo(booking);
        populateBookingReferences();
        loadAndPopulateLoyaltyCard();
    }

    /**
     * The pay-by-loyalty button shows only when a card is loaded and nothing has been applied from
     * it yet, meaning the amount is 0 or less.
     */
    private void populateLoyaltyCardAmount(Booking booking) {
        bookingDetailsPresenter.populateLoyaltyCardAmount(booking, true);
        getViewState().setPayByLoyaltyCardVisible(loyaltyCard != null && this.booking.getLoyaltyCardAmount() <= 0.0);
    }

    /**
     * Shows the without-price text when there is no usable price (null, empty or DO_NOT_SHOW),
     * unless a loyalty amount is applied. Otherwise it shows the promo price for a valid voucher,
     * or the formatted price. For example, DO_NOT_SHOW with a loyalty amount of 5.0 still shows a
     * price.
     */
    private void populatePrice(@NonNull Booking booking) {
        final PricingResult price = booking.getPricingResult();
        double loyaltyCardAmount = booking.getLoyaltyCardAmount();
        if ((price == null
                || price.isEmpty()
                || booking.getPriceVisibleType() == PriceVisibleType.DO_NOT_SHOW)
                && !(loyaltyCardAmount > 0.0)) {
            getViewState().showBookingPrice(FormatUtilities.getString(R.string.book_car_without_price));
        } else {
            if (booking.hasValidVoucher()) {
                final CharSequence formattedPrice = formatUtilities.formatPriceWithPromo(booking);
                getViewState().showBookingPrice(formattedPrice);
            } else {
                String formattedPrice = formatUtilities.formatPrice(booking, null);

                getViewState().showBookingPrice(FormatUtilities.getString(R.string.book_car_with_price, formattedPrice));
            }
        }
    }

    /**
     * Returns a new Booking built from the argument, so the presenter's booking keeps all its
     * references. Only references with a non-empty value are sent: [A='x', B=''] is sent as [A].
     * The unfiltered list is kept in lastReferences for rollbackReferences and onPreAuthError.
     */
    @NonNull
    private Booking prepareReferences(Booking booking) {
        Booking book = new Booking(booking);
        lastReferences = book.getReferences();
        if (CollectionUtils.isNotEmpty(lastReferences)) {
            List<Reference> refs = new LinkedList<>();

            for (Reference reference : lastReferences) {
                if (StringUtils.isNotEmpty(reference.getValue())) {
                    refs.add(reference);
                }
            }

            book.setReferences(refs);
        }
        return book;
    }

    /**
     * Stores the card only when it is marked to be saved, then broadcasts a sync notification.
     * Otherwise it only logs a warning.
     */
    private void saveCreditCardFromBooking(Booking booking) {
        final CreditCard creditCard = booking.getCreditCard();
        if (creditCard != null && creditCard.isSave()) {
            creditCardManager.saveCreditCard(creditCard);
            notificator.sendBroadcastNotification(16);
        } else {
            ApplicationLog.w(TAG, "can't save credit card");
        }
    }

    /**
     * Points every passenger at the pickup stop and the last drop by remote id. Nothing changes if
     * either stop is missing.
     */
    @NonNull
    private Booking setPassengersStopIds(Booking booking) {
        BookingStop pickupStop = booking.getPickupStop();
        BookingStop lastStop = booking.getLastDrop();
        if ((pickupStop != null) && (lastStop != null)) {
            for (Passenger passenger : booking.getPassengers()) {
                passenger.setPickup(pickupStop.getRemoteId());
                passenger.setDrop(lastStop.getRemoteId());
            }
        }
        return booking;
    }

    /**
     * A booking with no remote id is titled as new. Otherwise the title shows its booking number.
     */
    private void setToolbarText() {
        final String title;
        if (booking.getRemoteId() == null) {
            title = FormatUtilities.getString(R.string.new_booking);
        } else {
            title = FormatUtilities.getString(R.string.booking_number, String.valueOf(booking.getRemoteId()));
        }
        setToolbarText(title);
    }

    /**
     * An empty or null list hides the extras section. Otherwise the values are shown, and the
     * alert is raised when a mandatory extra is unset.
     */
    private void showBookingExtras(List<BookingExtraValue> extraValues) {
        if (CollectionUtils.isNotEmpty(extraValues)) {
            getViewState().showBookingExtras(formatUtilities.formatExtraValues(extraValues));
            getViewState().setExtrasAlertVisible(BookingBusinessLogic.hasUnsetMandatoryExtras(extraValues));
            getViewState().setBookingExtrasVisible(true);
        } else {
            getViewState().setBookingExtrasVisible(false);
        }
    }

    /**
     * When pre-auth is needed, an edit shows the pre-auth message directly, and OK then runs the
     * transaction on the existing booking. A new booking first gets a quote, so the transaction
     * has a remote id and price. When no pre-auth is needed, the booking is confirmed directly.
     */
    private void startBookingConfirmation() {
        if (BookingBusinessLogic.isNeedPreAuth(booking, bookingDataBaseHelper, originalCreditCard)) {
            if (isEditingBooking) {
                getViewState().showPreAuthMessage(FormatUtilities.getString(R.string.pre_auth_message));
            } else {
                createQuoteForBookingCC(() -> {
                    getViewState().showPreAuthMessage(FormatUtilities.getString(R.string.pre_auth_message));
                    return Unit.INSTANCE;
                });
            }
        } else {
            confirmBooking();
        }
    }

    /**
     * Copies the booking date and the attached stop's flight status, delay, hold-off, airports,
     * landing and arrival dates and meeting notes from a priced booking into the current one.
     */
    private void updateFlightDetails(Booking updatedBooking) {
        booking.setBookingDate(updatedBooking.getBookingDate());
        final BookingStop currentStop = booking.getAttachedStop();
        final BookingStop updatedStop = updatedBooking.getAttachedStop();

        currentStop.setFlightStatus(updatedStop.getFlightStatus());
        currentStop.setFlightDelay(updatedStop.getFlightDelay());
        currentStop.setHoldOffTime(updatedStop.getHoldOffTime());
        currentStop.setDepartureAirport(updatedStop.getDepartureAirport());
        currentStop.setScheduledLandingDate(updatedStop.getScheduledLandingDate());
        currentStop.setScheduledArrivalDate(updatedStop.getScheduledArrivalDate());
        currentStop.setMeetingPlaceNotes(updatedStop.getMeetingPlaceNotes());
    }

    /**
     * Runs the business validation. On failure it shows the message non-modally and highlights the
     * offending references when the error is about references.
     */
    @NonNull
    private Boolean validateBooking(Booking booking) {
        try {
            BookingBusinessLogic.validateBooking(booking);
            getViewState().onNoErrors();
            return true;
        } catch (ValidationException e) {
            getViewState().showNonModalError(e);
            if (e instanceof ReferenceValidationException) {
                getViewState().showReferenceError(((ReferenceValidationException) e).getReferences());
            }
            return false;
        }
    }

    /**
     * Passes the booking through unless isNeedVoidConfirmedPreAuth asks for the pre-auth to be
     * voided after a confirmed booking.
     */
    private Observable<Booking> voidConfirmedPreAuthIfNeeded(@NonNull Booking booking) {
        if (!BookingBusinessLogic.isNeedVoidConfirmedPreAuth(booking)) {
            return Observable.just(booking);
        } else {
            return makeVoidedBooking(booking);
        }
    }

    /**
     * Used on the confirm-quote failure path. The void decision also depends on whether this is an
     * edit and on the previous method of payment.
     */
    private Observable<Booking> voidErrorPreAuthIfNeeded(@NonNull Booking booking) {
        if (!BookingBusinessLogic.isNeedVoidErrorPreAuth(booking, isEditingBooking, lastMOP)) {
            return Observable.just(booking);
        } else {
            return makeVoidedBooking(booking);
        }
    }

    /**
     * Dependencies arrive through init and the attach methods rather than the constructor.
     */
    public ConfirmBookingPresenter() {
    }

    /**
     * Entry point once dependencies are set. It snapshots references, method of payment and card
     * id for later rollback and pre-auth decisions. The edit flag and the opening event,
     * EDIT_BOOKING or CONFIRMATION_OPEN, both come from whether the booking has a remote id.
     */
    public void attachBooking(Booking book, ResponseTimeRange expectedArrivalTime) {
        this.booking = book;
        this.lastReferences = book.getReferences();
        this.expectedArrivalTime = expectedArrivalTime;
        this.lastMOP = book.getMethodOfPayment();
        this.isEditingBooking = book.getRemoteId() != null;

        if (book.getCreditCard() != null) {
            originalCreditCard = book.getCreditCard().getRemoteId();
        }

        this.bind();

        if (book.getRemoteId() != null) {
            this.confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.EDIT_BOOKING, book, ""));
        } else {
            this.confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CONFIRMATION_OPEN, book, ""));
        }

    }

    /**
     * Subscribes to priced bookings. It copies only price fields, the pickup window, the late
     * allowance (minutes between pickupTo and pickupFrom) and flight details into the current
     * booking, which it keeps rather than replaces. It then refreshes price, promo, loyalty and
     * date displays.
     */
    public ConfirmBookingPresenter attachPricePresenter(GetPricePresenter presenter) {
        this.getPricePresenter = presenter;
        getPricePresenter.getBookingChangesObservable().subscribe((book) -> {
                    this.expectedArrivalTime = book.getResponseTimeRange();
                    this.booking.setPricingResult(book.getPricingResult());
                    this.booking.setPrice(book.getPrice());
                    this.booking.setPriceVisibleType(book.getPriceVisibleType());
                    this.booking.setLoyaltyCardAmount(book.getLoyaltyCardAmount());
                    this.booking.setLateAllowance(DateUtilities.diffInMinutes(book.getPickupTo(), book.getPickupFrom()));
                    this.booking.setPickupFrom(book.getPickupFromAsString());
                    this.booking.setPickupTo(book.getPickupToAsString());
                    this.booking.setVoucher(book.getVoucher());
                    this.populatePrice(this.booking);
                    this.populateBookingPromo(this.booking);
                    this.populateLoyaltyCardAmount(this.booking);
                    this.updateFlightDetails(book);
                    this.showBookingDateAndFlightInfo();
                }
        );
        return this;
    }

    /**
     * Must run before attachPricePresenter and attachBooking. It stores the collaborators and
     * picks the transaction log label from the prepayment setting.
     */
    public void init(CreditCardPolicy policy, BookingDataBaseHelper bookingDataBaseHelper, WsClient wsClient,
                     CreditCardManager creditCardManager, SyncProcessor.SyncNotificator notificator,
                     BookingPropertiesProvider propertiesProvider, LoginManager loginManager,
                     CardSecureProvider cardSecureProvider, FormatUtilities formatUtilities,
                     AlertUseCase alertUseCase, MoneyBackService moneyBackService) {

        this.creditCardPolicy = policy;
        this.bookingDataBaseHelper = bookingDataBaseHelper;
        this.wsClient = wsClient;
        this.creditCardManager = creditCardManager;
        this.notificator = notificator;
        this.propertiesProvider = propertiesProvider;
        this.loginManager = loginManager;
        this.cardSecureProvider = cardSecureProvider;
        this.formatUtilities = formatUtilities;
        this.alertUseCase = alertUseCase;
        this.moneyBackService = moneyBackService;
        this.transactionType = propertiesProvider.isIndividualCCPrePaymentEnabled()
                ? "Judo PrePayment"
                : "Judo PreAuth";
    }

    /**
     * Takes the voucher and the new price from the promo result, then refreshes the price shown.
     */
    public void onAddPromo(Booking booking) {
        this.booking.setVoucher(booking.getVoucher());
        this.booking.setPricingResult(booking.getPricingResult());
        this.booking.setPrice(booking.getPrice());
        this.confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.ADD_PROMO, this.booking, ""));
        getViewState().showPromo(booking.getVoucher());
        populatePrice(this.booking);
    }

    /**
     * The stop selector position is one-based: with 3 stops, the new stop opens as position 4.
     */
    public void onAddStopClick() {
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.ADD_STOP, this.booking, "Stop add"));
        getViewState().openStopSelector(this.booking, null, this.booking.getStops().size() + 1, true);
    }

    /**
     * The count includes the booker: selecting 3 stores 2 additional passengers and shows 3.
     */
    public void onAdditionalPassengersSelect(int passengersNumber) {
        booking.setAdditionalPassengers(passengersNumber - 1);
        getViewState().showBookingPassengers(booking.getAdditionalPassengers() + 1);
        onBookingChanged();
    }

    /**
     * With no booking, it just closes. A new booking reports CANCEL_ORDER and closes. An edited
     * booking with changes asks whether to revert. An unchanged booking closes.
     */
    public void onBackPressed() {
        if (booking == null) {
            getViewState().cancel();
        } else if (booking.getRemoteId() == null) {
            confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CANCEL_ORDER, this.booking, ""));
            getViewState().cancel();
        } else if (wasBookingChanged) {
            getViewState().showRevertChangesBookingDialog(booking);
        } else {
            getViewState().cancel();
        }
    }

    /**
     * Adds the edited booker to the booking, shows name, phone, email and passport, and validates
     * again so errors update at once. No price request is made.
     */
    public void onBookerEdited(Passenger booker) {
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CHANGE_BOOKER, this.booking, ""));
        wasBookingChanged = true;
        booking.addPassenger(booker);
        getViewState().showBooker(booker.getFullName(), formatUtilities.formatPhone(booker.getPhone()), booker.getEmail());
        bookingDetailsPresenter.showPassport(true, booker.getPassport());
        validateBooking(booking);
    }

    /**
     * When the notes are blank and a pickup exists, the editor is prefilled with the last notes
     * used for that pickup address.
     */
    public void onBookingNotesClick() {
        String notes = booking.getAdditionalInstructions();
        Address address = booking.getPickupStop();
        if (address != null && StringUtils.isBlank(notes)) {
            notes = bookingDataBaseHelper.getLastNotesForPickup(address.getAddress());
        }
        getViewState().openNotesEditor(notes);
    }

    /**
     * Courier services carry no extra passengers, so the count is set to 0. Other services adjust
     * the count through updateAdditionalPassengers and show the total including the booker. The
     * new response time range then drives the pickup time display.
     */
    public void onBookingServiceSelected(BookingServiceWithResponseTime serviceWithTime) {
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CHANGE_SERVICE, booking, "Service changed"));
        BookingService service = serviceWithTime.getBookingService();
        booking.setServiceRecord(service);
        if (service.isCourrier()) {
            booking.setAdditionalPassengers(0);
        } else {
            booking.updateAdditionalPassengers();
            getViewState().showBookingPassengers(booking.getAdditionalPassengers() + 1);
        }
        populateBookingExtras(booking, service.isCourrier());
        bookingDetailsPresenter.updateBookerDetailsVisibility(booking);
        this.expectedArrivalTime = serviceWithTime.getResponseTimeRange();
        getViewState().showBookingService(service.getFilteredServiceName(), service.getDescription());
        bookingDetailsPresenter.showNewBookingPickupTime(booking.getBookingDate(), booking.getHoldOffTime(), expectedArrivalTime);
        onBookingChanged();
    }

    /**
     * Takes the voucher and the price after removal from the promo result, and shows the add-promo
     * button again.
     */
    public void onCancelPromo(Booking booking) {
        this.booking.setVoucher(booking.getVoucher());
        this.booking.setPricingResult(booking.getPricingResult());
        this.booking.setPrice(booking.getPrice());
        this.confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CANCEL_PROMO, this.booking, ""));
        getViewState().showAddPromoButton(true);
        populatePrice(booking);
    }

    /**
     * Checks in this order: business validation, the card policy, then a stored card when paying
     * by CREDIT. The first ValidationException is shown non-modally and stops confirmation.
     */
    public void onConfirmBookingClicked() {
        try {
            BookingBusinessLogic.validateBooking(booking);
            creditCardPolicy.check();
            if (booking.getMethodOfPayment() == PaymentType.CREDIT && CollectionUtils.isEmpty(creditCardManager.getCreditCards())) {
                throw new ValidationException.Builder().addCode(ValidationException.ERROR_B_CREDIT_CARD_REQUIRED).build();
            }
            getViewState().onNoErrors();
            startBookingConfirmation();
        } catch (ValidationException e) {
            getViewState().showNonModalError(e);
        }
    }

    /**
     * During a drag only the list is reordered and redrawn. The full refresh waits for
     * onDragStopsCompleted.
     */
    public void onDraggingStops(int sourcePosition, int targetPosition) {
        BookingBusinessLogic.reorderStops(booking, sourcePosition, targetPosition);
        getViewState().showBookingStops(booking.getStops(), BookingBusinessLogic.isStopDeletionEnabled(booking.getStops()));
    }

    /**
     * Wraps each chosen extra in a BookingExtraValue, replaces the booking's extras and asks for a
     * new price.
     */
    public void onExtrasSelected(ArrayList<BookingExtra> extras) {
        List<BookingExtraValue> extraValues = new ArrayList<>(extras.size());
        for (BookingExtra extra : extras) {
            extraValues.add(new BookingExtraValue(extra));
        }
        booking.setBookingExtras(extraValues);
        showBookingExtras(booking.getBookingExtras());
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.ADD_EXTRAS, booking, "Extras changed"));
        onBookingChanged();
    }

    /**
     * An airport transfer opens the transfer screen with the attached flight number and arrival
     * date. Otherwise the pickup time selector opens in flight mode.
     */
    public void onFlightDetailsClicked() {
        if (booking.isAirportTransfer()) {
            getViewState().openTransferDetailsScreen(booking.getAttachedStop().getFlightNumber(), booking.getAttachedStop().getScheduledArrivalDate());
        } else {
            openPickupTimeScreen(true);
        }
    }

    /**
     * If the pickup is already linked to a flight, it is unlinked first by selecting the current
     * date without a flight. The selector then opens in flight mode.
     */
    public void onLinkToLandingClick() {
        if (booking.isPickupAttachedToFlight()) {
            onPickupTimeSelected(booking.getBookingDate(), 0, false, null, "", null);
        }
        openPickupTimeScreen(true);
    }

    /**
     * Replaces the applied loyalty amount and moves the prices by the difference. For example,
     * with a total of 30 and 5 applied, a new amount of 8 gives 30 + 5 - 8 = 27, and an estimated
     * price, if present, moves by the same -3.
     */
    public void onLoyaltyCardAmountUpdated(double loyaltyCardAmount) {
        double currentLoyaltyCardAmount = booking.getLoyaltyCardAmount();
        Double totalPrice = booking.getTotalPrice() + currentLoyaltyCardAmount - loyaltyCardAmount;
        Double estimatedPrice = booking.getEstimatedPrice();
        if (estimatedPrice != null) {
            estimatedPrice = estimatedPrice + currentLoyaltyCardAmount - loyaltyCardAmount;
            booking.setEstimatedPrice(estimatedPrice);
        }
        booking.setTotalPrice(totalPrice);
        booking.setLoyaltyCardAmount(loyaltyCardAmount);
        populateLoyaltyCardAmount(booking);
        onBookingChanged();
    }

    /**
     * The event is emitted before the change. lastMOP keeps the previous type for the void
     * decision after a failed confirmation.
     */
    public void onMethodOfPaymentSet(PaymentMethod payment) {
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CHANGE_MOP, this.booking, "MOP changed"));
        lastMOP = booking.getMethodOfPayment();
        booking.setMethodOfPayment(payment.getPaymentType());
        booking.setCreditCard(payment.getCreditCard());
        bookingDetailsPresenter.showPaymentData(new PaymentMethod(booking.getMethodOfPayment(), booking.getCreditCard()), true, booking.isConfirmed());
        onBookingChanged();
    }

    /**
     * Completes a reattached transfer: a departure gets the missing pickup, and any other trip
     * type gets a drop.
     */
    public void onMissingStopSelected(Place place) {
        BookingStop.StopType type = booking.getTripType() == AirportTripType.DEPARTURE ? BookingStop.StopType.PICKUP : BookingStop.StopType.DROP;
        BookingBusinessLogic.createStop(booking, place, type);
        onStopsChanged();
    }

    /**
     * Notes mark the booking as changed but do not call onBookingChanged, so no new price is
     * requested.
     */
    public void onNotesEdited(String notes) {
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.ADD_NOTES, this.booking, ""));
        wasBookingChanged = true;
        booking.setAdditionalInstructions(notes);
        getViewState().showBookingNotes(booking.getAdditionalInstructions());
        bookingDetailsPresenter.populateAddStopOrNotes(booking, true);
    }

    /**
     * Opens the loyalty screen only when a price exists. The maximum is the lower of
     * price-without-promo and balance (price 20 with balance 12 gives 12). The total passed adds
     * back any amount already applied.
     */
    public void onPayByLoyaltyCardClicked() {
        if (booking.getPricingResult() != null) {
            getViewState().openPayByLoyaltyCardScreen(
                    loyaltyCard,
                    Math.min(booking.getPriceWithoutPromo(), loyaltyCard.getBalance()),
                    booking.getTotalPrice() + booking.getLoyaltyCardAmount());
        }

    }

    /**
     * Clears any flight link before opening the plain pickup time selector.
     */
    public void onPickupTimeClick() {
        booking.detachFlight();
        openPickupTimeScreen(false);
    }

    /**
     * Does nothing without a pickup stop. Linking stores flight number, hold-off, landing and
     * arrival dates and airport on the stop, and merges the route point when one is given.
     * Unlinking clears those flight fields. The booking date is then set and the stops refreshed.
     */
    public void onPickupTimeSelected(BookingDate date, int timeBeforeLanding, boolean linkToLanding,
                                     String flightNumber, String airportCode, Address routePoint) {
        BookingStop stop = booking.getPickupStop();
        if (stop == null) {
            return;
        }

        if (linkToLanding) {
            confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.LINK_TO_PU, this.booking, "Link to PU"));
            stop.setFlightNumber(flightNumber);
            stop.setHoldOffTime(timeBeforeLanding);
            stop.setScheduledLandingDate(date.getDate());
            stop.setScheduledArrivalDate(date.getDate());
            stop.setDepartureAirport(airportCode);
            if (routePoint != null) {
                stop.merge(new AddressPlace(routePoint));
            }
        } else {
            confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CHANGE_PICKUP_TIME, this.booking, "PU time change"));
            stop.setFlightNumber(null);
            stop.setHoldOffTime(null);
            stop.setScheduledLandingDate(null);
            stop.setScheduledArrivalDate(null);
        }
        booking.setBookingDate(date);
        showBookingDateAndFlightInfo();
        onStopsChanged();
        String title = FormatUtilities.getString(StringUtils.isEmpty(stop.getFlightNumber()) ? R.string.link_pickup_time_to_landing : R.string.unlink_pickup_time_to_landing);
        // Unlike handleAirportOption, the option stays visible while a flight is linked so it can
        // be unlinked. The title switches according to the flight number.
        getViewState().showLandingOptionVisible(stop.isAirport() && propertiesProvider.isFlightCheckEnabled(), title);
    }

    /**
     * Restores the unfiltered references, then shows the payment error. For a new booking it first
     * cancels the quote, as cancelQuoteIfNeededOnFailPreAuth does.
     */
    public void onPreAuthError(PaymentException error) {
        ApplicationLog.e(TAG, transactionType + " is failed");
        booking.setReferences(lastReferences);
        if (isEditingBooking) {
            showJudoError(error);
        } else {
            cancelQuote(booking)
                    .doOnUnsubscribe(() ->
                    {
                        getViewState().hideProgressDialog();
                        showJudoError(error);
                    })
                    .subscribe(
                            b -> {
                            },
                            throwable -> {
                            });
        }
    }

    /**
     * Copies the edited value into the booking's reference of the same type, redraws the list and
     * asks for a new price.
     */
    public void onReferenceUpdated(Reference reference) {
        List<Reference> references = booking.getReferences();
        final Reference defaultRef = BookingBusinessLogic.findReferenceForType(references, reference.getReferenceType());
        defaultRef.setValue(reference.getValue());
        getViewState().showBookingReferences(references, false);
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.CHANGE_REFERENCES, this.booking, "Refferences add'"));
        wasBookingChanged = true;
        onBookingChanged();
    }

    /**
     * Finds the stop to change by remote id, merges the new place into it and drops any flight
     * link before the shared refresh.
     */
    public void onStopChanged(Place updatedPlace, BookingStop originalStop) {
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.EDIT_STOP, this.booking, "Stop change"));
        BookingStop currentStop = CollectionUtils.find(booking.getStops(), s -> ObjectUtils.equals(s.getRemoteId(), originalStop.getRemoteId()));
        currentStop.merge(updatedPlace);
        currentStop.detachFlight();
        onStopsChanged();
    }

    /**
     * stopIndex indexes getStops() directly.
     */
    public void onStopDeleted(int stopIndex) {
        confirmationSubject.onNext(new ConfirmationEvent(ConfirmationEventType.DELETE_STOP, this.booking, "Remove stop"));
        BookingBusinessLogic.removeStop(booking, booking.getStops().get(stopIndex));
        onStopsChanged();
    }

    /**
     * The selector position is one-based, so index 0 opens as position 1.
     */
    public void onStopItemClicked(int index) {
        BookingStop stop = booking.getStops().get(index);
        getViewState().openStopSelector(booking, stop, index + 1, false);
    }

    /**
     * A newly picked stop is added as a drop.
     */
    public void onStopSelected(Place selectedPlace) {
        BookingBusinessLogic.createStop(booking, selectedPlace, BookingStop.StopType.DROP);
        onStopsChanged();
    }

    /**
     * When the transaction succeeded, it saves an alert keyed by booking id, user contact id and
     * payment reference. The alert is deleted only after the booking is accepted or saved. The
     * receipt id is stored so setReceiptId can copy it into the pipeline's booking. Edits confirm
     * directly, and new bookings confirm their quote. A failed result goes through the pre-auth
     * failure path.
     */
    public void onTransactionCompleted(@NotNull PaymentSuccess ps) {
        if (PaymentKt.isTransactionSuccess(ps)) {
            alertUseCase.saveAlert(booking.getRemoteId(), String.valueOf(loginManager.getCurrentUser().getContactId()), ps.getPaymentReference());
            booking.setReceiptId(ps.getReceiptId());
            if (isEditingBooking) {
                confirmBooking(ps.getPaymentReference());
            } else {
                confirmQuote(ps.getPaymentReference());
            }
        } else {
            cancelQuoteIfNeededOnFailPreAuth(PaymentKt.getJudoGeneralError());
        }
    }

    /**
     * When the trip type changes, all stops are removed and a new flight stop is created. The user
     * is then asked for the missing stop, at index 1 for arrival and 0 otherwise. With the same
     * trip type, the attached stop is updated in place. The booking date becomes the landing date,
     * and departures get a note with flight number and formatted time.
     */
    public void onTransferDetailsSelected(Date landingDate, String flightNumber,
                                          Address address, String airportCode, AirportTripType tripType) {
        boolean mustReattach = tripType != booking.getTripType();
        BookingStop stop;
        if (!mustReattach) {
            stop = booking.getAttachedStop();
        } else {
            booking.removeStops();
            stop = BookingBusinessLogic.createStop(booking,
                    new AddressPlace(address),
                    FlightUtils.getStopType(tripType));
        }
        booking.setTripType(tripType);
        stop.setFlightNumber(flightNumber);
        stop.setScheduledLandingDate(landingDate);
        stop.setDepartureAirport(airportCode);
        booking.setBookingDate(new BookingDate(landingDate));
        stop.merge(new AddressPlace(address));
        if (tripType == AirportTripType.DEPARTURE) {
            stop.setNotes(FormatUtilities.getString(R.string.stop_note_template,
                    flightNumber,
                    formatUtilities.formatDateWithTimeZone(landingDate, true)));
        }
        showBookingDateAndFlightInfo();

        if (mustReattach) {
            getViewState().openAddMissingStopSelector(booking, null, tripType == AirportTripType.ARRIVAL ? 1 : 0);
        } else {
            onBookingChanged();
        }
    }

    /**
     * The user declined the pre-auth, so the filtered references are undone and the quote is
     * cancelled. The result and any error are ignored.
     */
    public void preAuthMessageCloseClicked() {
        rollbackReferences();
        cancelQuote(booking)
                .doOnUnsubscribe(() -> getViewState().hideProgressDialog())
                .subscribe(b -> {
                        },
                        throwable -> {
                        });
    }

    /**
     * Starts the card transaction, as a prepayment or a pre-authorisation depending on
     * configuration.
     */
    public void preAuthMessageOkClicked() {
        bookingByCreditCard(propertiesProvider.isIndividualCCPrePaymentEnabled()
                ? CardTransactionType.PREPAY
                : CardTransactionType.PREAUTH);
    }

    /**
     * Refreshes pickup time, flight information and pickup location through the shared
     * BookingDetailsPresenter.
     */
    public void showBookingDateAndFlightInfo() {
        bookingDetailsPresenter.showNewBookingPickupTime(booking.getBookingDate(), booking.getHoldOffTime(), expectedArrivalTime);
        bookingDetailsPresenter.showFlightInformation(booking, true);
        bookingDetailsPresenter.populatePickupLocation(booking);
    }

    /**
     * onAttachDialog passes null here, and onDetachDialog restores the computed title.
     */
    private void setToolbarText(String headerTitle) {
        getViewState().setToolbarText(headerTitle);
    }

    /**
     * Applies resetBookingQuote to the booking after a quote is cancelled.
     */
    @NonNull
    private Booking cancelBookedQuote(Booking book) {
        return BookingBusinessLogic.resetBookingQuote(book);
    }

    /**
     * Runs after createBooking. correctStopIDs runs before it, in both confirmBooking and
     * createQuote.
     */
    @NonNull
    private Booking correctStopAliases(Booking book) {
        final AddressCorrector corrector = new AddressCorrector(
                new SpecialAddressProvider(bookingDataBaseHelper));
        corrector.correctAliases(book.getStops());
        return book;
    }

    private Booking correctStopIDs(Booking book) {
        final AddressCorrector corrector = new AddressCorrector(
                new SpecialAddressProvider(bookingDataBaseHelper));
        corrector.correctClientAddressIDs(book.getStops());
        return book;
    }

    /**
     * The database write is deferred until subscription, so it happens on the scheduler of the
     * surrounding chain.
     */
    @NonNull
    private Observable<Booking> saveBookingToDatabase(Booking book) {
        return Observable.fromCallable(() -> {
            bookingDataBaseHelper.createOrUpdateBooking(book);
            return book;
        });
    }

    /**
     * Restores the reference list captured by prepareReferences or attachBooking.
     */
    private void rollbackReferences() {
        booking.setReferences(lastReferences);
    }

    private Booking saveCreditCard(Booking book) {
        saveCreditCardFromBooking(book);
        return book;
    }

    @NonNull
    private Booking setQuote(Booking book) {
        book.setQuote(true);
        return book;
    }

    /**
     * The pipeline works on a booking from the server, so the receipt id stored on the presenter's
     * booking by onTransactionCompleted is copied across.
     */
    private Booking setReceiptId(Booking book) {
        book.setReceiptId(this.booking.getReceiptId());
        return book;
    }

    private void showJudoError(@NonNull PaymentException throwable) {
        getViewState().showPaymentError(throwable);
    }

    /**
     * Called inside Rx chains, so it can run on the io thread.
     */
    private Booking updateCurrentBooking(Booking book) {
        this.booking = book;
        return book;
    }

    public ConfirmBookingPresenter attachBookingDetailsPresenter(BookingDetailsPresenter presenter) {
        this.bookingDetailsPresenter = presenter;
        return this;
    }

    /**
     * asObservable hides the subject, so outside code can only subscribe and cannot emit.
     */
    public Observable<ConfirmationEvent> getConfirmationObservable() {
        return confirmationSubject.asObservable();
    }

    public void needOpenMOP(boolean isNeedOpen) {
        if (isNeedOpen) {
            getViewState().openMethodOfPaymentSelector(new PaymentMethod(booking.getMethodOfPayment(), booking.getCreditCard()));
        }
    }

    public void onAttachDialog() {
        setToolbarText(null);
    }

    public void onBookerClick() {
        getViewState().openBookerEditor(booking.getFirstPassenger());
    }

    public void onBookingServiceClick() {
        loadAndShowBookingServices();
    }

    public void onCallResult(boolean result) {
        if (!result) {
            getViewState().showNonModalError(new BookingException(FormatUtilities.getString(R.string.error_on_call)));
        }
    }

    public void onDetachDialog() {
        setToolbarText();
    }

    public void onDragStopsCompleted() {
        onStopsChanged();
    }

    public void onExtrasClick() {
        getViewState().openExtrasSelector(booking);
    }

    /**
     * Opens the loyalty screen preset with the amount already applied. The total passed adds that
     * amount back to the current total.
     */
    public void onLoyaltyCardAmountClicked() {
        getViewState().openPayByLoyaltyCardScreen(
                loyaltyCard,
                booking.getLoyaltyCardAmount(),
                booking.getTotalPrice() + booking.getLoyaltyCardAmount());
    }

    public void onMethodOfPaymentClick() {
        getViewState().openMethodOfPaymentSelector(new PaymentMethod(booking.getMethodOfPayment(), booking.getCreditCard()));
    }

    public void onPassengerFooterClick() {
        getViewState().performCall();
    }

    /**
     * Passes the total including the booker, and the service's seat limit as the upper bound.
     */
    public void onPassengersClick() {
        getViewState().openPassengersEditor(booking.getAdditionalPassengers() + 1, booking.getServiceRecord().getMaxSeats());
    }

    public void onPromoClick() {
        getViewState().openPromoSelector(this.booking, !booking.hasValidVoucher());
    }

    public void onReferenceItemClick(int position) {
        getViewState().openReferenceSelector(booking.getReferences().get(position));
    }

    /**
     * attachBooking emits EDIT_BOOKING or CONFIRMATION_OPEN, a successful confirmation emits
     * BOOK_CAR, and the user-action handlers emit the rest.
     */
    public enum ConfirmationEventType {
        EDIT_BOOKING,
        CONFIRMATION_OPEN,
        BOOK_CAR,
        ADD_EXTRAS,
        ADD_STOP,
        ADD_NOTES,
        EDIT_STOP,
        DELETE_STOP,
        CHANGE_PICKUP_TIME,
        CHANGE_MOP,
        CHANGE_SERVICE,
        CHANGE_REFERENCES,
        CHANGE_BOOKER,
        LINK_TO_PU,
        CANCEL_ORDER,
        ADD_PROMO,
        CANCEL_PROMO
    }

    /**
     * Holds the event type, the booking instance passed at emission time rather than a copy, and a
     * short action label that may be empty.
     */
    public static class ConfirmationEvent {
        private ConfirmationEventType eventType;
        private Booking booking;
        private String action;

        public ConfirmationEvent(ConfirmationEventType eventType, Booking book, String action) {
            this.eventType = eventType;
            this.booking = book;
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        public Booking getBooking() {
            return booking;
        }

        public ConfirmationEventType getEventType() {
            return eventType;
        }
    }
}
