/*
 * Serializes a WsRequest through the base factory's reflective tree, then adds each entry of its
 * additional parameters as a top-level string property.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.network.http.request.WsRequest;

import java.util.Map;
import java.util.Set;

/**
 * GSON type adapter factory to serialize an instance of WsRequest to json string and vice versa.
 */
public class WsRequestAdapterFactory extends TypeAdapterFactory<WsRequest>{

    public WsRequestAdapterFactory(Class<? extends WsRequest> customized){
        super(customized);
    }

    @Override
    protected void beforeWrite(WsRequest request, JsonElement jsonElement) {
        super.beforeWrite(request, jsonElement);

        JsonObject jsonObject = (JsonObject) jsonElement;
        if (request.getAdditionalParams() != null) {
            Set<Map.Entry<String, String>> entries = request.getAdditionalParams().entrySet();
            // A parameter whose key matches an existing field replaces that field's value in the
            // JsonObject; a null map adds nothing.
            for (Map.Entry<String, String> entry : entries) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
        }
    }
}
