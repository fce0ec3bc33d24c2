/*
 * Declares the user, session and contact endpoints as a Retrofit service: registration and its
 * validation steps, password reminders and resets, push token updates, login and logout, profile
 * deletion and the everything/get bulk fetch. Each method only builds a Call. The request goes out
 * when the caller executes or enqueues it, and a Call runs at most once.
 */
package com.valmelia.booking.lib.network.services;

import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.network.http.request.AccountValidationRequest;
import com.valmelia.booking.lib.network.http.request.ChangePasswordRequest;
import com.valmelia.booking.lib.network.http.request.ConfirmPersonalRegistrationRequest;
import com.valmelia.booking.lib.network.http.request.EmailValidationRequest;
import com.valmelia.booking.lib.network.http.request.EverythingRequest;
import com.valmelia.booking.lib.network.http.request.PhoneValidationRequest;
import com.valmelia.booking.lib.network.http.request.PrivateRegistrationRequest;
import com.valmelia.booking.lib.network.http.request.RegistrationRequest;
import com.valmelia.booking.lib.network.http.request.RemindPasswordRequest;
import com.valmelia.booking.lib.network.http.request.ResetPasswordRequest;
import com.valmelia.booking.lib.network.http.request.UpdatePushTokenRequest;
import com.valmelia.booking.lib.network.http.request.UserDetailsValidationRequest;
import com.valmelia.booking.lib.network.http.response.RequestCodeResponse;
import com.valmelia.booking.lib.network.http.response.ShortAccountRecord;
import com.valmelia.booking.lib.network.http.response.UserRegistrationResponse;
import com.valmelia.booking.lib.network.http.response.WsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WsUser {

    /**
     * Takes no parameters, but because it is a POST, Retrofit still sends a request with an empty
     * body. generate and deleteProfile behave the same way.
     */
    @POST("user/registrationRequestCode")
    Call<WsResponse<RequestCodeResponse>> registrationRequestCode();


    /**
     * The fraudHeader string becomes the fraud_code header. Retrofit omits a header whose value is
     * null, so passing null sends only the body.
     */
    @POST("user/prepareForRegistration")
    Call<WsResponse<UserRegistrationResponse>> register(
            @Header("fraud_code") String fraudHeader,
            @Body RegistrationRequest credentials);

    @POST("user/validateAccountForRegistration")
    Call<WsResponse<ShortAccountRecord>> validateAccount(@Body AccountValidationRequest request);

    @POST("user/validateEmailForRegistration")
    Call<WsResponse> validateEmail(@Body EmailValidationRequest request);

    @POST("user/validatePhoneForRegistration")
    Call<WsResponse> validatePhone(@Body PhoneValidationRequest request);


    @POST("user/deleteProfile")
    Call<WsResponse> deleteProfile();

    /**
     * Maps to everything/get, outside the user/ prefix, just as restoreSession and logout map to
     * auth/ and updateContact to contact/. All of these are relative to the same base URL.
     */
    @POST("everything/get")
    Call<WsResponse<Everything>> getEverything(@Body EverythingRequest request);

    /**
     * Posts an AuthenticationInfo, the same type that generate returns as its payload.
     */
    @POST("auth/login")
    Call<WsResponse> restoreSession(@Body AuthenticationInfo authInfo);

    /**
     * Takes a raw Map, so whatever entries the caller adds are serialized as the body with no
     * fixed shape, and the converter decides how keys and values are written.
     */
    @POST("auth/logout")
    Call<WsResponse> logout(@Body Map request);


    /**
     * remind and remindPasswordViaSms post the same RemindPasswordRequest type to different paths.
     */
    @POST("user/prepareForRemindPassword")
    Call<WsResponse> remind(@Body RemindPasswordRequest request);

    @POST("user/remindPasswordViaSms")
    Call<WsResponse> remindPasswordViaSms(@Body RemindPasswordRequest request);

    @POST("user/prepareForPrivateUserRegistration")
    Call<WsResponse<UserRegistrationResponse>> prepareForPrivateUserRegistration(@Body PrivateRegistrationRequest request);

    @POST("user/confirmPrivateUserRegistration")
    Call<WsResponse> confirmRegistration(@Body ConfirmPersonalRegistrationRequest request);

    @POST("user/resetPassword")
    Call<WsResponse> resetPassword(@Body ResetPasswordRequest request);

    @POST("user/generate")
    Call<WsResponse<AuthenticationInfo>> generate();

    @POST("user/updatePushToken")
    Call<WsResponse> updatePushToken(@Body UpdatePushTokenRequest request);

    @POST("contact/update")
    Call<WsResponse> updateContact(@Body Contact contact);

    @POST("user/changePassword")
    Call<WsResponse> changePassword(@Body ChangePasswordRequest request);

    @POST("user/validateUserData")
    Call<WsResponse> validateUserData(@Body UserDetailsValidationRequest request);

}
