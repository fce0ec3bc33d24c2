/*
 * Wraps the booking web service behind one client object: each public method builds a request
 * object, passes the matching Retrofit call from one of four injected service objects (user,
 * addresses, booking, card) to the inherited executeRequest, and returns the result either
 * directly or inside an RxJava Observable or Single. Most wrappers keep only the first item or the
 * data list of the WsResponse. Requests for the combined Everything payload can first make sure
 * the stored credentials are authenticated on the server, registering a new anonymous user when an
 * anonymous login fails. An access token is kept here and pushed into the HeadersInterceptor
 * instances on the shared OkHttpClient, and the shared CookieManager is emptied before a session
 * restore.
 */
package com.valmelia.booking.lib.network;

import androidx.annotation.NonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.valmelia.booking.lib.exception.AuthenticationException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingDate;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.model.CheckBookingAvailabilityResponse;
import com.valmelia.booking.lib.model.CheckDropAvailabilityResponse;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.model.GetPriceResponse;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.QueryCorrectionAddress;
import com.valmelia.booking.lib.model.ResponseTime;
import com.valmelia.booking.lib.model.SuggestedInfo;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.model.VehicleInfo;
import com.valmelia.booking.lib.network.http.request.AccountValidationRequest;
import com.valmelia.booking.lib.network.http.request.AddCreditCardRequest;
import com.valmelia.booking.lib.network.http.request.AddressRequest;
import com.valmelia.booking.lib.network.http.request.AddressesForLocationRequest;
import com.valmelia.booking.lib.network.http.request.BookingRequest;
import com.valmelia.booking.lib.network.http.request.BookingVehicleInfoRequest;
import com.valmelia.booking.lib.network.http.request.CancelQuoteRequest;
import com.valmelia.booking.lib.network.http.request.CapacityManagementCheckRequest;
import com.valmelia.booking.lib.network.http.request.ChangePasswordRequest;
import com.valmelia.booking.lib.network.http.request.CheckBookingAvailabilityRequest;
import com.valmelia.booking.lib.network.http.request.CheckStopAvailabilityRequest;
import com.valmelia.booking.lib.network.http.request.ConfirmPersonalRegistrationRequest;
import com.valmelia.booking.lib.network.http.request.ConfirmQuoteRequest;
import com.valmelia.booking.lib.network.http.request.EmailValidationRequest;
import com.valmelia.booking.lib.network.http.request.EverythingRequest;
import com.valmelia.booking.lib.network.http.request.FlightDatesRequest;
import com.valmelia.booking.lib.network.http.request.FlightDetailsReq;
import com.valmelia.booking.lib.network.http.request.FlightDetailsValidationRequest;
import com.valmelia.booking.lib.network.http.request.GetResponseTimeRequest;
import com.valmelia.booking.lib.network.http.request.IdListRequest;
import com.valmelia.booking.lib.network.http.request.IdRequest;
import com.valmelia.booking.lib.network.http.request.PhoneValidationRequest;
import com.valmelia.booking.lib.network.http.request.PrivateRegistrationRequest;
import com.valmelia.booking.lib.network.http.request.ReadyRequest;
import com.valmelia.booking.lib.network.http.request.ReceiptRequest;
import com.valmelia.booking.lib.network.http.request.ReferencesRequest;
import com.valmelia.booking.lib.network.http.request.RegistrationRequest;
import com.valmelia.booking.lib.network.http.request.RemindPasswordRequest;
import com.valmelia.booking.lib.network.http.request.ResetPasswordRequest;
import com.valmelia.booking.lib.network.http.request.RouteListRequest;
import com.valmelia.booking.lib.network.http.request.RoutePointRecord;
import com.valmelia.booking.lib.network.http.request.SuggestedInfoRequest;
import com.valmelia.booking.lib.network.http.request.SurveyAnswerRecord;
import com.valmelia.booking.lib.network.http.request.SurveyRequest;
import com.valmelia.booking.lib.network.http.request.UpdatePickupTimeRequest;
import com.valmelia.booking.lib.network.http.request.UpdatePushNotificationStatusRequest;
import com.valmelia.booking.lib.network.http.request.W3WAddressRequest;
import com.valmelia.booking.lib.network.http.response.BookingPhotosResponse;
import com.valmelia.booking.lib.network.http.response.BookingVehicleInfoResponse;
import com.valmelia.booking.lib.network.http.response.CancellationResultResponse;
import com.valmelia.booking.lib.network.http.response.CapacityManagementCheckResponse;
import com.valmelia.booking.lib.network.http.response.FlightDatesResponse;
import com.valmelia.booking.lib.network.http.response.FlightResponse;
import com.valmelia.booking.lib.network.http.response.FlightValidationRecord;
import com.valmelia.booking.lib.network.http.response.ReferenceResponseResult;
import com.valmelia.booking.lib.network.http.response.RequestCodeResponse;
import com.valmelia.booking.lib.network.http.response.ShortAccountRecord;
import com.valmelia.booking.lib.network.http.response.UserRegistrationResponse;
import com.valmelia.booking.lib.network.http.response.WsResponse;
import com.valmelia.booking.lib.network.services.WsAddresses;
import com.valmelia.booking.lib.network.services.WsBooking;
import com.valmelia.booking.lib.network.services.WsCard;
import com.valmelia.booking.lib.network.services.WsUser;
import com.valmelia.booking.lib.services.push.PushTokenManager;
import com.valmelia.booking.lib.utils.HeadersInterceptor;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.io.IOException;
import java.net.CookieManager;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Guice keeps one instance per injector, so the access token, the authenticator and the monitor
 * used in makeAutoAuthentication are shared by every caller of this client.
 */
@Singleton
public class WsClient extends SessionHandler {

    private static final String TAG = StringUtilities.tag(WsClient.class);
    /**
     * Built in the constructor with a reference back to this client; makeAutoAuthentication,
     * authenticate and the anonymous re-registration path all go through it.
     */
    private Authenticator authenticator;

    @Inject
    public WsUser wsUser;

    @Inject
    WsAddresses wsAddresses;

    @Inject
    WsBooking wsBooking;

    @Inject
    WsCard wsCard;

    /**
     * Each availability call goes through its keeper's getNewCall, and the call that is executed
     * is the one the keeper returns, not the raw service call.
     */
    @Inject
    private SingleCallKeeper<CheckBookingAvailabilityResponse> bookingAvailabilityResponseSingleCallKeeper;

    @Inject
    private SingleCallKeeper<CheckDropAvailabilityResponse> dropAvailabilityResponseSingleCallKeeper;

    @Inject
    PushTokenManager pushTokenManager;

    @Inject
    OkHttpClient httpClient;

    /**
     * Set only through setAccessToken. When it is non-null, makeAutoAuthentication goes on to
     * authenticate even if the stored login data fails isCorrect.
     */
    private String accessToken;

    @Inject
    private CookieManager cookieManager;

    /**
     * Guice injects the annotated fields only after this constructor returns, so nothing here may
     * touch them; the Authenticator only receives the reference.
     */
    WsClient() {
        this.authenticator = new Authenticator(this);
    }

    /**
     * Returns the active AuthenticationInfo, authenticating it on the server first if needed.
     * Throws IllegalStateException when there is no active info. A failed login is rethrown,
     * except for the ANONYMOUS profile, which is replaced by a newly registered anonymous user;
     * that replacement is what gets returned.
     */
    private AuthenticationInfo makeAutoAuthentication() throws AuthenticationException {
        AuthenticationInfo authenticationInfo = loginManager.getActiveAuthenticationInfo();
        if (authenticationInfo == null) {
            throw new IllegalStateException("Authentication info is null");
        }

        // Double-checked test: the unlocked check skips the monitor when the session is already
        // authenticated, and the check inside the lock stops concurrent callers from each sending
        // their own login.
        if (!authenticationInfo.isAuthenticatedOnServer()) {
            synchronized (this) {
                if (!authenticationInfo.isAuthenticatedOnServer()) {
                    if (authenticator != null) {
                        try {
                            // This exception is thrown inside the try, so the catch below still
                            // handles it: an anonymous profile with bad data and no access token
                            // is re-registered instead of failing.
                            if (!authenticationInfo.isCorrect()) {
                                if (accessToken == null) {
                                    ApplicationLog.w(TAG, "login or password is empty or null");
                                    throw new AuthenticationException("login or password is empty or null");
                                }
                            }

                            Contact contact = authenticator.authenticate(authenticationInfo);
                            // Runs only after a successful login, so the push token is refreshed
                            // against the authenticated session.
                            pushTokenManager.updateTokenIfNeeded(true);

                            // CustomerAccount falls back to "personal account" when the contact
                            // has no account name, for example a null or "" name.
                            ApplicationEvents.setUserProperty("Booker", contact.getId().toString());
                            ApplicationEvents.setUserProperty("CustomerAccount", StringUtils.isNotEmpty(contact.getAccountName()) ? contact.getAccountName() : "personal account");
                        } catch (AuthenticationException e) {
                            // Recovery order matters: the old anonymous profile is cleared, a new
                            // one is registered and saved, and only then authenticated. The
                            // contact from this login is discarded, so this path does not repeat
                            // the push-token or user-property updates.
                            if (authenticationInfo.getProfile() == Profile.ANONYMOUS) {
                                loginManager.clearProfile(authenticationInfo.getProfile());
                                authenticationInfo = authenticator.registerAnonymous();
                                loginManager.saveAuthenticationInfo(authenticationInfo);
                                authenticator.authenticate(authenticationInfo);
                            } else {
                                throw e;
                            }
                        }
                    } else {
                        ApplicationLog.w(TAG, "Can't authenticate user automatically, because authenticator is null");
                    }
                }
            }
        }
        // When the session was already authenticated, this is the same object read at the start of
        // the method.
        return authenticationInfo;
    }

    /**
     * Walks only the application interceptors of the injected client; every HeadersInterceptor
     * there receives the token, and a null token is passed on as it is. When there is no
     * HeadersInterceptor, this does nothing.
     */
    private void setInterceptToken(String accessToken) {
        for (Interceptor interceptor : httpClient.interceptors()) {
            if (interceptor instanceof HeadersInterceptor) {
                ((HeadersInterceptor) interceptor).setAccessToken(accessToken);
            }
        }
    }

    /**
     * Deferred until subscription, then runs on the IO scheduler and emits the first card of the
     * response.
     */
    public Single<CreditCard> addCreditCard(CreditCard creditCard) {
        return single(wsCard.addCreditCard(new AddCreditCardRequest(creditCard))).map(WsResponse::getFirst);
    }

    public Observable<CancellationResultResponse> cancelBooking(Booking booking) {
        return observable(wsBooking.cancelBooking(booking)).map(WsResponse::getFirst);
    }

    public void changePassword(String login, String currentPassword, String newPassword, String repeatNewPassword) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(login, currentPassword, newPassword, repeatNewPassword);
        executeRequest(wsUser.changePassword(changePasswordRequest), false);
    }

    /**
     * Same request as changePassword, but deferred and emitting the whole response through
     * observableNotCast.
     */
    public Observable<WsResponse> changePasswordAsObservable(String login, String currentPassword, String newPassword, String repeatNewPassword) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(login, currentPassword, newPassword, repeatNewPassword);
        return observableNotCast(wsUser.changePassword(changePasswordRequest));
    }

    public Observable<CheckBookingAvailabilityResponse> checkBookingAvailability(Double latitude, Double longitude, Boolean asap,
                                                                                 String bookingDate, Boolean useASAPForwardsTime, Long reference,
                                                                                 List<BookingExtraValue> bookingExtras) {

        // The request constructor receives longitude before latitude, the reverse of this method's
        // parameter order; the same swap appears in the other location-based requests below.
        CheckBookingAvailabilityRequest request = new CheckBookingAvailabilityRequest(longitude, latitude, reference, asap, bookingDate, useASAPForwardsTime, bookingExtras);
        // The call is routed through the keeper before it is executed, so what runs is whatever
        // call getNewCall returns for this request.
        Call<WsResponse<CheckBookingAvailabilityResponse>> call = bookingAvailabilityResponseSingleCallKeeper.getNewCall(wsBooking.checkBookingAvailability(request));
        return observable(call).map(WsResponse::getFirst);
    }

    /**
     * Synchronous variant: the request runs on the calling thread and the full response is
     * returned unmapped.
     */
    public WsResponse<CapacityManagementCheckResponse> checkCapacityManagement(String pickupDateTime, Long vehicleId) {
        CapacityManagementCheckRequest request = new CapacityManagementCheckRequest(pickupDateTime, vehicleId);
        return executeRequest(wsBooking.checkCapacityManagement(request));
    }

    public Observable<CapacityManagementCheckResponse> checkCapacityManagementAsObservable(String pickupDateTime, Long vehicleId) {
        return observable(wsBooking.checkCapacityManagement(new CapacityManagementCheckRequest(pickupDateTime, vehicleId))).map(WsResponse::getFirst);
    }

    public Observable<CheckDropAvailabilityResponse> checkDropAvailability(double latitude, double longitude, Long reference, boolean asap) {
        // Passes longitude ahead of latitude, with asap before reference, which is the reverse of
        // this method's parameter order.
        CheckStopAvailabilityRequest request = new CheckStopAvailabilityRequest(longitude, latitude, asap, reference);
        Call<WsResponse<CheckDropAvailabilityResponse>> call = dropAvailabilityResponseSingleCallKeeper.getNewCall(wsBooking.checkDropAvailability(request));
        return observable(call).map(WsResponse::getFirst);
    }

    public Observable<Address> clarifyW3WAddress(String wtwAddress) {
        W3WAddressRequest request = new W3WAddressRequest(wtwAddress);
        return observable(wsAddresses.clarifyW3WAddress(request)).map(WsResponse::getFirst);
    }

    public Observable<WsResponse> confirmRegistration(String registrationCode, String confirmationMethod) {
        ConfirmPersonalRegistrationRequest userRegConfirmRequest = new ConfirmPersonalRegistrationRequest(registrationCode, confirmationMethod);
        return observableNotCast(wsUser.confirmRegistration(userRegConfirmRequest));
    }

    public Observable<WsResponse> deleteCreditCard(CreditCard creditCard) {
        // The service expects a list of ids under the key "ids", so the single card's remote id is
        // wrapped in a one-element list.
        IdListRequest request = new IdListRequest(Collections.singletonList(creditCard.getRemoteId()), "ids");
        return observableNotCast(wsCard.deleteCreditCard(request));
    }

    public Observable<Address> findAddressByPointAsObservable(double pickupLatitude, double pickupLongitude) {
        // Reuses the drop-availability endpoint with null asap and reference values and keeps only
        // the address from the first result. It bypasses the drop-availability keeper.
        CheckStopAvailabilityRequest request = new CheckStopAvailabilityRequest(pickupLongitude, pickupLatitude, null, null);
        return observable(wsBooking.checkDropAvailability(request)).map(responseWsResponse -> responseWsResponse.getFirst().getAddress());
    }

    public Observable<List<Address>> findAddressesByPointAsObservable(double latitude, double longitude) {
        AddressesForLocationRequest request = new AddressesForLocationRequest(longitude, latitude);
        return observable(wsAddresses.findAddressesByPoint(request)).map(WsResponse::getData);
    }

    /**
     * The pattern is set after construction because the constructor only takes coordinates, again
     * longitude first.
     */
    public Observable<QueryCorrectionAddress> findAddressesWithCorrectionByPatternAsObservable(String pattern, Double latitude, Double longitude) {
        AddressRequest request = new AddressRequest(longitude, latitude);
        request.setPattern(pattern);
        return observable(wsAddresses.searchListWithCorrection(request)).map(WsResponse::getFirst);
    }

    public Observable<List<ReferenceResponseResult>> findReferences(long referenceTypeId) {
        return observable(wsBooking.findReferences(new ReferencesRequest(referenceTypeId, ""))).map(WsResponse::getData);
    }

    public Observable<List<RoutePointRecord>> findRoute(List<RoutePointRecord> routePoint) {
        return observable(wsBooking.findRoute(new RouteListRequest(routePoint))).map(WsResponse::getData);
    }

    @NonNull
    public Observable<FlightResponse> flightDetails(String flightRef) {
        return observable(wsBooking.flightDetails(new FlightDetailsReq(flightRef))).map(WsResponse::getFirst);
    }

    public Observable<BookingPhotosResponse> getBookingPhotos(Long bookingId) {
        return observable(wsBooking.getBookingPhotos(new IdRequest(bookingId))).map(WsResponse::getFirst);
    }

    public Observable<GetPriceResponse> getBookingPriceAsObservable(Booking booking) {
        // Keeps both the first price item and the response-level warning, which the other mapped
        // wrappers drop.
        return observable(wsBooking.getBookingPrice(booking)).map(getPriceResponseWsResponse -> new GetPriceResponse(getPriceResponseWsResponse.getFirst(), getPriceResponseWsResponse.getWarning()));
    }

    public Observable<List<RoutePointRecord>> getBookingRoute(long bookingId) {
        return observable(wsBooking.getBookingRoute(new IdRequest(bookingId))).map(WsResponse::getData);
    }

    /**
     * Mutates the passed request to encode the window as a start index plus a count. For example,
     * 20 and 30 give start 20 and count 10; a lastIndex below startFromIndex gives a negative
     * count. Goes through auto-authentication, so it can throw AuthenticationException.
     */
    public List<Booking> getBookings(BookingRequest bookingRequest, int startFromIndex, int lastIndex) throws AuthenticationException {
        bookingRequest.setStartIndex(startFromIndex);
        bookingRequest.setCount(lastIndex - startFromIndex);
        Everything everything = getEverything(new EverythingRequest.Builder().requestBookings(bookingRequest).build()).getFirst();
        return everything.getBookings();
    }

    /**
     * Public entry point, which always performs auto-authentication before sending.
     */
    public WsResponse<Everything> getEverything(EverythingRequest request) throws AuthenticationException {
        return getEverything(request, true);
    }

    public Observable<FlightDatesResponse> getFlightDates(String flightNumber, String airportName) {
        return observable(wsBooking.getFlightDates(new FlightDatesRequest(flightNumber, airportName))).map(WsResponse::getFirst);
    }

    /**
     * Blocking call on the caller's thread; note that its parameter order is longitude before
     * latitude, unlike loadVehicles.
     */
    public ResponseTime getResponseTime(double pickupLongitude, double pickupLatitude, long vehicleType) {
        GetResponseTimeRequest request = new GetResponseTimeRequest(pickupLongitude, pickupLatitude, vehicleType);
        return executeRequest(wsBooking.getResponseTime(request)).getFirst();
    }

    public Observable<BookingVehicleInfoResponse> getVehicleInfo(long bookingId, boolean asCustomer) {
        return observable(wsBooking.getVehicleInfo(new BookingVehicleInfoRequest(bookingId, asCustomer))).map(WsResponse::getFirst);
    }

    public Observable<List<VehicleInfo>> loadVehicles(double pickupLatitude, double pickupLongitude, long vehicleType) {
        // Same request type as getResponseTime, built from swapped parameters so that longitude
        // comes first.
        GetResponseTimeRequest request = new GetResponseTimeRequest(pickupLongitude, pickupLatitude, vehicleType);
        return observable(wsBooking.loadVehicles(request)).map(WsResponse::getData);
    }

    public void login(AuthenticationInfo authenticationInfo) throws RestoreSessionException, IOException {
        // The cookies are removed before the restore attempt, so no cookie from an earlier session
        // is sent with it.
        clearCookies();
        try {
            tryRestoreSession(authenticationInfo);
        } catch (RestoreSessionException e) {
            // On a failed restore, the current user's profile is logged out before the exception
            // is rethrown; an IOException propagates without this logout.
            loginManager.logout(loginManager.getCurrentUser().getProfile());
            throw e;
        }
    }

    /**
     * Sends the given credentials directly through the service, skipping makeAutoAuthentication.
     * Profile, services and booking settings are always requested, and reference types only when
     * the flag is true.
     */
    public Everything loginRequest(AuthenticationInfo info, boolean referenceTypes) {
        EverythingRequest.Builder builder = new EverythingRequest.Builder();
        if (referenceTypes) {
            builder.requestReferenceTypes(EverythingRequest.Builder.createReferenceTypeRequest());
        }
        EverythingRequest everythingRequest = builder
                .authenticationInfo(info)
                .requestProfile()
                .requestServices()
                .requestBookingSettings()
                .build();
        WsResponse<Everything> response = executeRequest(wsUser.getEverything(everythingRequest), false);
        return response.getFirst();
    }

    public Observable<String> prepareForPrivateUserRegistration(String userName, String mobileNumber, String email) {
        PrivateRegistrationRequest userRegRequest = new PrivateRegistrationRequest(userName, mobileNumber, email);
        // Emits only the mobileNotificationTextTemplate field of the first registration response.
        return observable(wsUser.prepareForPrivateUserRegistration(userRegRequest)).map(userRegistrationResponseWsResponse -> userRegistrationResponseWsResponse.getFirst().mobileNotificationTextTemplate);
    }

    public Observable<String> register(UserDetails userDetails, String recapchaToken, String accountName) {
        RegistrationRequest request = new RegistrationRequest(userDetails, recapchaToken);
        // The account name goes to the service as its own argument, separate from the request
        // body.
        return observable(wsUser.register(accountName, request)).map(userRegistrationResponseWsResponse -> userRegistrationResponseWsResponse.getFirst().mobileNotificationTextTemplate);
    }

    public void remind(RemindPasswordRequest remindPasswordRequest) {
        executeRequest(wsUser.remind(remindPasswordRequest), false);
    }

    /**
     * Uses autoAuth false, so the credentials passed in are sent as they are rather than being
     * replaced by the result of makeAutoAuthentication.
     */
    protected Contact sendAuthRequest(AuthenticationInfo authenticationInfo) throws AuthenticationException {
        EverythingRequest request = new EverythingRequest.Builder().authenticationInfo(authenticationInfo).requestProfile().build();
        WsResponse<Everything> wsResponse = getEverything(request, false);
        return wsResponse.getFirst().getContact();
    }

    public Observable<WsResponse> sendReceipt(String email, Long bookingId) {
        ReceiptRequest request = new ReceiptRequest(email, bookingId);
        return observableNotCast(wsBooking.sendReceipt(request));
    }

    /**
     * Stores the token and applies it to the interceptors at once. The stored value is also what
     * lets makeAutoAuthentication proceed with incomplete login data.
     */
    public void setAccessToken(String token) {
        this.accessToken = token;
        setInterceptToken(token);
    }

    public Observable<String> updateFavouriteAsObservable(Address address) {
        return observable(wsAddresses.updateAddresses(address)).map(WsResponse::getFirst);
    }

    public Observable<String> validateCustomerAccount(String accountName, boolean accessCode) {
        AccountValidationRequest request = new AccountValidationRequest(accountName, accessCode);
        // Emits only the accountName of the first validation record.
        return observable(wsUser.validateAccount(request)).map(responseWsResponse -> responseWsResponse.getFirst().accountName);
    }

    /**
     * With autoAuth true, the request's auth info is overwritten with the result of
     * makeAutoAuthentication before sending, which may register a new anonymous user.
     */
    private WsResponse<Everything> getEverything(EverythingRequest everythingRequest, boolean autoAuth) throws AuthenticationException {
        if (autoAuth) {
            everythingRequest.setAuthInfo(makeAutoAuthentication());
        }
        return executeRequest(wsUser.getEverything(everythingRequest), true);
    }

    public Observable<WsResponse> remind(String email, String mobileNumber) {
        RemindPasswordRequest remindPasswordRequest = new RemindPasswordRequest(email, mobileNumber);
        return observableNotCast(wsUser.remind(remindPasswordRequest));
    }

    /**
     * Nothing is sent until subscription; then executeRequest runs on the IO scheduler, its
     * response is emitted once and the stream completes. An exception it throws reaches onError.
     */
    private <T> Observable<WsResponse<T>> observable(Call<WsResponse<T>> call) {
        return Observable.fromCallable(() -> executeRequest(call)).subscribeOn(Schedulers.io());
    }

    /**
     * Untyped variant of {@link #observable(Call)}: emits a raw WsResponse, so callers need no cast.
     */
    @Deprecated
    private Observable<WsResponse> observableNotCast(Call call) {
        // Emits one value and never signals completion, so operators that wait for completion do
        // not fire. It runs on the subscribing thread, because no scheduler is applied here.
        // Failures are routed to onError.
        return Observable.create(subscriber -> {
            try {
                subscriber.onNext(executeRequest(call));
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Single counterpart of observable: deferred, runs on the IO scheduler, and exceptions become
     * onError.
     */
    private <T> Single<WsResponse<T>> single(Call<WsResponse<T>> call) {
        return Single.fromCallable(() -> executeRequest(call)).subscribeOn(Schedulers.io());
    }

    /**
     * Delegates straight to the authenticator without the double-checked lock or the anonymous
     * fallback used in makeAutoAuthentication.
     */
    public Contact authenticate(AuthenticationInfo info) {
        return authenticator.authenticate(info);
    }

    public Observable<WsResponse> bookingReady(Long bookingId) {
        return observableNotCast(wsBooking.ready(new ReadyRequest(bookingId)));
    }

    public Single<WsResponse<Object>> cancelQuote(@NonNull Long referenceId) {
        return single(wsBooking.cancelQuote(new CancelQuoteRequest(referenceId)));
    }

    public void clearCookies() {
        // Empties the whole cookie store of the injected CookieManager, not only the cookies for
        // this service's host.
        cookieManager.getCookieStore().removeAll();
    }

    public Observable<WsResponse> confirmOldRegistration(ConfirmPersonalRegistrationRequest userRegConfirmRequest) {
        return observableNotCast(wsUser.confirmRegistration(userRegConfirmRequest));
    }

    public Single<WsResponse<Object>> confirmQuote(@NonNull Long id, @NonNull String ref, @NonNull String password) {
        return single(wsBooking.confirmQuote(new ConfirmQuoteRequest(id, ref, password)));
    }

    public Booking createBooking(Booking booking) {
        // Sent through the service's update endpoint, and the returned booking is the first item
        // of the response.
        WsResponse<Booking> wsResponse = executeRequest(wsBooking.update(booking));
        return wsResponse.getFirst();
    }

    public void deleteCreditCards(IdListRequest creditCardIdsWrapper) {
        executeRequest(wsCard.deleteCreditCard(creditCardIdsWrapper));
    }

    public Observable<WsResponse> deleteFavourite(Address address) {
        return observableNotCast(wsAddresses.deleteAddress(address));
    }

    public void deletePofile() {
        executeRequest(wsUser.deleteProfile());
    }

    /**
     * Only the interceptors lose the token; the stored accessToken is kept, so getAccessToken
     * still returns it and makeAutoAuthentication still treats it as present.
     */
    public void disableToken() {
        setInterceptToken(null);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Emits the whole response, not just the first booking, so callers can inspect it themselves.
     */
    public Observable<WsResponse<Booking>> getBookingUpdate(long referenceId, long version) {
        return observable(wsBooking.updateBooking(referenceId, version));
    }

    /**
     * Predefined current-bookings request from the builder, windowed through getBookings.
     */
    public List<Booking> getCurrentBooking(int startFromIndex, int lastIndex) throws AuthenticationException {
        return getBookings(EverythingRequest.Builder.createBookingRequest(), startFromIndex, lastIndex);
    }

    /**
     * Same windowing as getCurrentBooking, using the builder's booking-history request instead.
     */
    public List<Booking> getHistoryBooking(int startFromIndex, int lastIndex) throws AuthenticationException {
        return getBookings(EverythingRequest.Builder.createBookingHistoryRequest(), startFromIndex, lastIndex);
    }

    public Observable<WsResponse<SuggestedInfo>> getSuggestedInfo(long bookingId) {
        return observable(wsBooking.getSuggestedInfo(new SuggestedInfoRequest(bookingId)));
    }

    public void logout() {
        // The logout endpoint receives an empty map as its body.
        executeRequest(wsUser.logout(Collections.emptyMap()));
    }

    /**
     * Asks the service to generate credentials and returns the first item of the response, without
     * any prior authentication.
     */
    protected AuthenticationInfo registerPseudoAnonymousUser() {
        return executeRequest(wsUser.generate(), false).getFirst();
    }

    public Observable<RequestCodeResponse> registrationRequestCode() {
        return observable(wsUser.registrationRequestCode()).map(WsResponse::getFirst);
    }

    public Observable<WsResponse> remindPasswordViaSms(String mobileNumber) {
        // The remind request carries only the mobile number; the email is null.
        return observableNotCast(wsUser.remindPasswordViaSms(new RemindPasswordRequest(null, mobileNumber)));
    }

    public Observable<WsResponse> resetPassword(String passwordToken, String password) {
        return observableNotCast(wsUser.resetPassword(new ResetPasswordRequest(passwordToken, password)));
    }

    public Observable<WsResponse> sendRating(String comment, Long bookingId, List<SurveyAnswerRecord> answers) {
        SurveyRequest rating = new SurveyRequest(bookingId, comment, answers);
        return observableNotCast(wsBooking.sendRating(rating));
    }

    public Observable<WsResponse> setDefaultCreditCard(CreditCard creditCard) {
        return observableNotCast(wsCard.setDefaultCreditCard(new IdRequest(creditCard.getRemoteId())));
    }

    public Observable<WsResponse> tryAgain(Long bookingId) {
        return observableNotCast(wsBooking.resumeWait(new IdRequest(bookingId)));
    }

    public void updateContact(Contact contact) {
        executeRequest(wsUser.updateContact(contact));
    }

    public Observable<WsResponse> updatePickupTime(Long bookingId, BookingDate date) {
        // Only the job date of the BookingDate is sent.
        return observableNotCast(wsBooking.updatePickupTime(new UpdatePickupTimeRequest(bookingId, date.getJobDate())));
    }

    public Observable<WsResponse> updatePushNotificationStatus(String devicePathId, String pushStatus) {
        return observableNotCast(wsBooking.updatePushNotificationStatus(new UpdatePushNotificationStatusRequest(devicePathId, pushStatus)));
    }

    public Observable<WsResponse> validateEmail(String email, String recaptchaToken) {
        return observableNotCast(wsUser.validateEmail(new EmailValidationRequest(email, recaptchaToken)));
    }

    public Observable<WsResponse<FlightValidationRecord>> validateFlightDetails(String flightDate, String flightNumber, String airportName) {
        // The constructor takes the flight number and airport before the date, unlike this
        // method's parameter order.
        FlightDetailsValidationRequest validationRequest = new FlightDetailsValidationRequest(flightNumber, airportName, flightDate);
        return observable(wsBooking.validateFlightDate(validationRequest));
    }

    public Observable<WsResponse> validatePhone(String mobileNumber) {
        return observableNotCast(wsUser.validatePhone(new PhoneValidationRequest(mobileNumber)));
    }
}
