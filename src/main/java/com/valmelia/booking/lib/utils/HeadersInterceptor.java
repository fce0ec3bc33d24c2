package com.valmelia.booking.lib.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every server call carries: the device language and, once one is set, the access
 * token.
 */
public class HeadersInterceptor implements Interceptor {

    private final Context context;
    private volatile String accessToken;

    public HeadersInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Null stops sending the token.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept-Language", context.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        String token = accessToken;
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
