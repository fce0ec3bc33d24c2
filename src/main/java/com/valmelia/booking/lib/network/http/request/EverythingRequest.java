/*
 * Batched request body that asks the server for many kinds of data in one call, using each field's
 * serialized name as its JSON key. Callers assemble it with the nested Builder, which sets
 * need-flags and attaches sub-requests. build returns the same instance, so later Builder calls
 * keep changing the built request. Static factories produce preset paged sub-requests of 100
 * entries.
 */
package com.valmelia.booking.lib.network.http.request;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.model.AuthenticationInfo;

public class EverythingRequest extends EndpointDependentRequest implements RequestWithAuthInfo {

    /**
     * Number of entities from server, which we use by default
     */
    private static final int ENTITIES_FROM_SERVER_BY_DEFAULT = 100;

    /**
     * Derived from authInfo in setAuthInfo and never set on its own.
     */
    @SerializedName("forceLogin")
    private boolean forceLogin;

    @SerializedName("authRequest")
    private AuthenticationInfo authInfo;

    @SerializedName("needExtras")
    private boolean needExtras;

    @SerializedName("needJobRatingQuestions")
    private boolean needJobRatingQuestions;

    @SerializedName("needBookingSettings")
    private boolean requestBookingSettings;

    @SerializedName("needCurrentUserInfo")
    private boolean requestProfile;

    /**
     * A null sub-request means that data was not asked for, as isReferenceTypeRequested shows for
     * reference types.
     */
    @SerializedName("accountAddressesRequest")
    private WsRequest accountAddressRequest;

    @SerializedName("specialAddressesRequest")
    private WsRequest specialAddressRequest;

    @SerializedName("bookingRequest")
    private BookingRequest bookingRequest;

    @SerializedName("needAccountMops")
    private boolean needAccountMops;

    @SerializedName("needAccountServices")
    private boolean requestAccountServices;

    @SerializedName("needContactServices")
    private boolean requestContactServices;

    @SerializedName("referenceTypeRequest")
    private WsRequest referenceTypeRequest;

    @SerializedName("addressRequest")
    private WsRequest addressRequest;

    /**
     * Private so that instances come only from the Builder.
     */
    private EverythingRequest() {
    }

    @Override
    public void setAuthInfo(AuthenticationInfo authInfo) {
        this.authInfo = authInfo;
        // True only when the info is present with both login and password, so a login without a
        // password gives false. Passing null clears both fields.
        forceLogin = authInfo != null && authInfo.getLogin() != null && authInfo.getPassword() != null;
    }

    public AuthenticationInfo getAuthInfo() {
        return authInfo;
    }

    public BookingRequest getBookingRequest() {
        return bookingRequest;
    }

    public boolean isReferenceTypeRequested() {
        return referenceTypeRequest != null;
    }

    public static class Builder {

        /**
         * The single instance that every setter changes and that build returns.
         */
        private EverythingRequest request = new EverythingRequest();

        public static BookingRequest createBookingHistoryRequest() {
            // History: up to 100 bookings in the history status, newest job date first.
            BookingRequest request = new BookingRequest(ENTITIES_FROM_SERVER_BY_DEFAULT,
                    WsRequest.SortField.JOB_DATE, WsRequest.SortType.DESC);
            request.setStatus(BookingRequest.StatusField.HISTORY);
            return request;
        }

        public static BookingRequest createBookingRequest() {
            // Current bookings: up to 100 in the current status, earliest job date first.
            BookingRequest request = new BookingRequest(ENTITIES_FROM_SERVER_BY_DEFAULT,
                    WsRequest.SortField.JOB_DATE, WsRequest.SortType.ASC);
            request.setStatus(BookingRequest.StatusField.CURRENT);
            return request;
        }

        public static WsRequest createReferenceTypeRequest() {
            return createRequestWithIdDesc();
        }

        public Builder requestReferenceTypes(WsRequest referenceTypeRequest) {
            request.referenceTypeRequest = referenceTypeRequest;
            // Changes the caller's request object by adding includeReferences=false, so it must
            // not be null.
            request.referenceTypeRequest.addAdditionalParam("includeReferences", "false");
            return this;
        }

        public Builder requestServices() {
            // One call asks for both account and contact services; the Builder offers no way to
            // ask for only one.
            request.requestAccountServices = true;
            request.requestContactServices = true;
            return this;
        }

        private static WsRequest createRequestWithIdDesc() {
            // Shared by the reference-type, address and special-address factories: 100 entries,
            // highest id first.
            return new WsRequest(ENTITIES_FROM_SERVER_BY_DEFAULT, WsRequest.SortField.ID, WsRequest.SortType.DESC);
        }

        public Builder authenticationInfo(AuthenticationInfo authInfo) {
            // Goes through setAuthInfo so that forceLogin stays in step with the credentials.
            request.setAuthInfo(authInfo);
            return this;
        }

        public EverythingRequest build() {
            return request;
        }

        public Builder requestAccountAddresses(WsRequest accountAddressRequest) {
            request.accountAddressRequest = accountAddressRequest;
            return this;
        }

        public static WsRequest createAddressesRequest() {
            return createRequestWithIdDesc();
        }

        public Builder requestAddresses(WsRequest addressesRequest) {
            request.addressRequest = addressesRequest;
            return this;
        }

        public Builder requestBookingSettings() {
            request.requestBookingSettings = true;
            return this;
        }

        public Builder requestBookings(BookingRequest bookingRequest) {
            request.bookingRequest = bookingRequest;
            return this;
        }

        public Builder requestExtras() {
            request.needExtras = true;
            return this;
        }

        public Builder requestJobRatingQuestions() {
            request.needJobRatingQuestions = true;
            return this;
        }

        public Builder requestMops() {
            request.needAccountMops = true;
            return this;
        }

        public Builder requestProfile() {
            request.requestProfile = true;
            return this;
        }

        public Builder requestSpecialAddresses(WsRequest specialAddressRequest) {
            request.specialAddressRequest = specialAddressRequest;
            return this;
        }

        public static WsRequest createSpecialAddressesRequest() {
            return createRequestWithIdDesc();
        }
    }
}
