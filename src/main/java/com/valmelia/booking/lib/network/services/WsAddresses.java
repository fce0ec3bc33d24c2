/*
 * Declares the address endpoints as a Retrofit service. Each method builds a POST whose argument
 * is serialized into the request body by the configured converter, and returns a Call that sends
 * nothing until it is executed or enqueued.
 */
package com.valmelia.booking.lib.network.services;

import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.QueryCorrectionAddress;
import com.valmelia.booking.lib.network.http.request.AddressRequest;
import com.valmelia.booking.lib.network.http.request.AddressesForLocationRequest;
import com.valmelia.booking.lib.network.http.request.W3WAddressRequest;
import com.valmelia.booking.lib.network.http.response.WsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WsAddresses {

    /**
     * The raw WsResponse type binds no payload type, so callers can only rely on the response
     * envelope.
     */
    @POST("addresses/delete1")
    Call<WsResponse> deleteAddress(@Body Address address);

    @POST("addresses/update")
    Call<WsResponse<String>> updateAddresses(@Body Address address);

    @POST("addresses/getAddressesForLocation")
    Call<WsResponse<Address>> findAddressesByPoint(@Body AddressesForLocationRequest request);

    @POST("addresses/searchlistWithCorrection")
    Call<WsResponse<QueryCorrectionAddress>> searchListWithCorrection(@Body AddressRequest request);

    @POST("addresses/clarifyW3WAddress")
    Call<WsResponse<Address>> clarifyW3WAddress(@Body W3WAddressRequest request);
}
