/*
 * Declares the card endpoints as a Retrofit service. Each method is a POST whose argument becomes
 * the request body, and the returned Call sends nothing until it is executed or enqueued. Payloads
 * arrive wrapped in WsResponse and are typed per method.
 */
package com.valmelia.booking.lib.network.services;

import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.network.PaymentSessionRequest;
import com.valmelia.booking.lib.network.VoidRequest;
import com.valmelia.booking.lib.network.http.request.AddCreditCardRequest;
import com.valmelia.booking.lib.network.http.request.IdListRequest;
import com.valmelia.booking.lib.network.http.request.IdRequest;
import com.valmelia.booking.lib.network.http.response.WsResponse;
import com.valmelia.booking.payment.models.VoidResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WsCard {

    @POST("card/add")
    Call<WsResponse<CreditCard>> addCreditCard(@Body AddCreditCardRequest request);

    @POST("card/setDefaultCreditCard")
    Call<WsResponse> setDefaultCreditCard(@Body IdRequest request);


    /**
     * Takes an IdListRequest rather than an IdRequest, so one call can name several cards, while
     * setDefaultCreditCard sends a single IdRequest.
     */
    @POST("card/delete")
    Call<WsResponse> deleteCreditCard(@Body IdListRequest request);

    @POST("card/paymentSession")
    Call<WsResponse<String>> paymentSession(@Body PaymentSessionRequest request);

    @POST("card/voidReceipt")
    Call<WsResponse<VoidResponse>> voidReceipt(@Body VoidRequest request);

}
