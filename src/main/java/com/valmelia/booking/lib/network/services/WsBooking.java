/*
 * Declares the booking endpoints as a Retrofit service: availability and capacity checks, pricing,
 * routing, flight lookups, completion, cancellation and quotes. Every method except updateBooking
 * is a POST that serializes its single argument as the body; updateBooking is a GET that puts the
 * id into the URL path and a value into a header. Each method only builds a Call, and a Call runs
 * once, so a retry needs clone.
 */
package com.valmelia.booking.lib.network.services;

import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.CheckBookingAvailabilityResponse;
import com.valmelia.booking.lib.model.CheckDropAvailabilityResponse;
import com.valmelia.booking.lib.model.ResponseTime;
import com.valmelia.booking.lib.model.SuggestedInfo;
import com.valmelia.booking.lib.model.VehicleInfo;
import com.valmelia.booking.lib.network.http.request.BookingVehicleInfoRequest;
import com.valmelia.booking.lib.network.http.request.CancelQuoteRequest;
import com.valmelia.booking.lib.network.http.request.CapacityManagementCheckRequest;
import com.valmelia.booking.lib.network.http.request.CheckBookingAvailabilityRequest;
import com.valmelia.booking.lib.network.http.request.CheckStopAvailabilityRequest;
import com.valmelia.booking.lib.network.http.request.ConfirmBookingRequest;
import com.valmelia.booking.lib.network.http.request.ConfirmQuoteRequest;
import com.valmelia.booking.lib.network.http.request.ConfirmRequest;
import com.valmelia.booking.lib.network.http.request.FlightDatesRequest;
import com.valmelia.booking.lib.network.http.request.FlightDetailsReq;
import com.valmelia.booking.lib.network.http.request.FlightDetailsValidationRequest;
import com.valmelia.booking.lib.network.http.request.GetResponseTimeRequest;
import com.valmelia.booking.lib.network.http.request.IdRequest;
import com.valmelia.booking.lib.network.http.request.ReadyRequest;
import com.valmelia.booking.lib.network.http.request.ReceiptRequest;
import com.valmelia.booking.lib.network.http.request.ReferencesRequest;
import com.valmelia.booking.lib.network.http.request.RouteListRequest;
import com.valmelia.booking.lib.network.http.request.RoutePointRecord;
import com.valmelia.booking.lib.network.http.request.SuggestedInfoRequest;
import com.valmelia.booking.lib.network.http.request.SurveyRequest;
import com.valmelia.booking.lib.network.http.request.UpdatePickupTimeRequest;
import com.valmelia.booking.lib.network.http.request.UpdatePushNotificationStatusRequest;
import com.valmelia.booking.lib.network.http.response.BookingPhotosResponse;
import com.valmelia.booking.lib.network.http.response.BookingVehicleInfoResponse;
import com.valmelia.booking.lib.network.http.response.CancellationResultResponse;
import com.valmelia.booking.lib.network.http.response.CapacityManagementCheckResponse;
import com.valmelia.booking.lib.network.http.response.FlightDatesResponse;
import com.valmelia.booking.lib.network.http.response.FlightResponse;
import com.valmelia.booking.lib.network.http.response.FlightValidationRecord;
import com.valmelia.booking.lib.network.http.response.ReferenceResponseResult;
import com.valmelia.booking.lib.network.http.response.WsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit implements this interface at runtime, and the type argument of each WsResponse tells
 * the converter which payload class to build from the response.
 */
public interface WsBooking {

    @POST("booking/cmCheck")
    Call<WsResponse<CapacityManagementCheckResponse>> checkCapacityManagement(@Body CapacityManagementCheckRequest request);

    @POST("booking/checkBookingAvailability")
    Call<WsResponse<CheckBookingAvailabilityResponse>> checkBookingAvailability(@Body CheckBookingAvailabilityRequest request);

    @POST("booking/checkDropAvailability")
    Call<WsResponse<CheckDropAvailabilityResponse>> checkDropAvailability(@Body CheckStopAvailabilityRequest request);

    /**
     * Returns a raw WsResponse, so no payload type is bound and callers can only read the
     * envelope. The same holds for sendReceipt, updatePickupTime, ready, resumeWait and
     * updatePushNotificationStatus.
     */
    @POST("booking/survey")
    Call<WsResponse> sendRating(@Body SurveyRequest request);

    /**
     * IdRequest is also the body of getBookingRoute and resumeWait, so changing that class changes
     * all three requests.
     */
    @POST("booking/getBookingPhotos")
    Call<WsResponse<BookingPhotosResponse>> getBookingPhotos(@Body IdRequest request);

    /**
     * @param ifNoneMatchHeader value sent in the If-None-Match header
     * @param modifierId        Id of booking, which should be updated
     */
    @GET("booking/longRecord/{id}")
    Call<WsResponse<Booking>> updateBooking(
            @Header("If-None-Match") long ifNoneMatchHeader,
            @Path("id") long modifierId
    );

    /**
     * Sends a ConfirmBookingRequest, while confirmCompletionWithDefaultGrats posts a
     * ConfirmRequest to a separate path; both expect a Booking payload back.
     */
    @POST("booking/confirmCompletion")
    Call<WsResponse<Booking>> confirmCompletion(@Body ConfirmBookingRequest request);

    /**
     * update, getBookingPrice and cancelBooking all post a full Booking as the body, so a field
     * added to Booking is sent by all three.
     */
    @POST("booking/update")
    Call<WsResponse<Booking>> update(@Body Booking booking);

    /**
     * The answer comes back as a Booking payload rather than a dedicated price type.
     */
    @POST("booking/getPrice2")
    Call<WsResponse<Booking>> getBookingPrice(@Body Booking booking);

    /**
     * Shares the RoutePointRecord payload with findRoute, so the route of an existing booking and
     * a route built from a point list parse into one shape.
     */
    @POST("booking/getBookingRoute")
    Call<WsResponse<RoutePointRecord>> getBookingRoute(@Body IdRequest request);

    /**
     * The same GetResponseTimeRequest body also drives loadVehicles, which answers with
     * VehicleInfo instead of ResponseTime.
     */
    @POST("booking/getResponseTime")
    Call<WsResponse<ResponseTime>> getResponseTime(@Body GetResponseTimeRequest request);

    /**
     * getFlightDates, validateFlightDate and flightDetails each use their own request and payload
     * types, and none of them sends or returns a Booking.
     */
    @POST("booking/getFlightNearestDatesWithDepartureAirportList")
    Call<WsResponse<FlightDatesResponse>> getFlightDates(@Body FlightDatesRequest request);

    @POST("booking/validateFlightDate")
    Call<WsResponse<FlightValidationRecord>> validateFlightDate(@Body FlightDetailsValidationRequest request);

    @POST("booking/confirmCompletionWithDefaultGrats")
    Call<WsResponse<Booking>> confirmCompletionWithDefaultGrats(@Body ConfirmRequest request);

    @POST("booking/receipt")
    Call<WsResponse> sendReceipt(@Body ReceiptRequest request);

    /**
     * Cancels by posting the whole Booking, and the payload is a CancellationResultResponse rather
     * than the updated Booking.
     */
    @POST("booking/cancel2")
    Call<WsResponse<CancellationResultResponse>> cancelBooking(@Body Booking booking);

    @POST("booking/updatePickupTime")
    Call<WsResponse> updatePickupTime(@Body UpdatePickupTimeRequest request);

    /**
     * cancelQuote and confirmQuote bind the payload to Object, so no specific payload class is
     * built and callers must not rely on a concrete type.
     */
    @POST("booking/cancelQuote")
    Call<WsResponse<Object>> cancelQuote(@Body CancelQuoteRequest request);

    @POST("booking/confirmQuote")
    Call<WsResponse<Object>> confirmQuote(@Body ConfirmQuoteRequest request);

    @POST("booking/getVehicleInfo")
    Call<WsResponse<BookingVehicleInfoResponse>> getVehicleInfo(@Body BookingVehicleInfoRequest request);

    @POST("booking/loadVehicles")
    Call<WsResponse<VehicleInfo>> loadVehicles(@Body GetResponseTimeRequest request);

    @POST("booking/ready")
    Call<WsResponse> ready(@Body ReadyRequest request);

    @POST("booking/resumeWait")
    Call<WsResponse> resumeWait(@Body IdRequest request);

    @POST("booking/findRoute2")
    Call<WsResponse<RoutePointRecord>> findRoute(@Body RouteListRequest request);

    @POST("booking/getSuggestedInfo")
    Call<WsResponse<SuggestedInfo>> getSuggestedInfo(@Body SuggestedInfoRequest request);

    @POST("booking/findReferences")
    Call<WsResponse<ReferenceResponseResult>> findReferences(@Body ReferencesRequest request);

    @POST("booking/updatePushNotificationStatus")
    Call<WsResponse> updatePushNotificationStatus(@Body UpdatePushNotificationStatusRequest request);

    @POST("booking/flightDetails")
    Call<WsResponse<FlightResponse>> flightDetails(@Body FlightDetailsReq request);

}
