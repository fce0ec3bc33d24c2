/*
 * Writes an IdListRequest's ids as a JSON array under the property name the request supplies,
 * added after the base beforeWrite runs.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.network.http.request.IdListRequest;

public class IdListAdapterFactory extends TypeAdapterFactory<IdListRequest> {

	public IdListAdapterFactory(Class<? extends IdListRequest> typeClass) {
		super(typeClass);
	}

	@Override
	protected void beforeWrite(IdListRequest listRequest, JsonElement jsonElement) {
		super.beforeWrite(listRequest, jsonElement);
		JsonObject jsonObject = (JsonObject) jsonElement;
		jsonObject.add(listRequest.getSerializeName(), gson.toJsonTree(listRequest.getIds()));
	}
}
