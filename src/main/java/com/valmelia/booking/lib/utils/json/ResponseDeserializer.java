/*
 * Deserializes the WsResponse envelope by hand. The paging, message and success fields are copied
 * from the response object. The payload array is converted to the element class given at
 * construction through the Gson context, so adapters registered for that class apply.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.network.http.response.WsResponse;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class ResponseDeserializer<T> implements JsonDeserializer<WsResponse<T>> {
	
	private Class clazz;
	
	public ResponseDeserializer(Class clazz) {
		this.clazz = clazz;
	}

	/**
	 * Only the first array element is converted, giving a one-element list; subclasses can
	 * override this method.
	 */
	protected List<T> deserializeData(JsonDeserializationContext context, JsonArray jsonArray) {
		return Arrays.asList(context.<T>deserialize(jsonArray.get(0), clazz));		
	}
	
	@Override
	public WsResponse<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		WsResponse<T> response = new WsResponse<T>();
		
		JsonObject responseObj = (JsonObject) json;
		
		// The four envelope keys must be present, because get returns null for a missing key. A
		// JSON null value just leaves the field unset.
		JsonElement totalRecordsNode = responseObj.get("totalRecords");
		if(!totalRecordsNode.isJsonNull()) {
			response.setTotalRecords(totalRecordsNode.getAsLong());
		}
		
		JsonElement startIndexNode = responseObj.get("startIndex");
		if(!startIndexNode.isJsonNull()) {
			response.setStartIndex(startIndexNode.getAsLong());
		}
		
		JsonElement messageNode = responseObj.get("message");
		if(!messageNode.isJsonNull()) {
			response.setMessage(messageNode.getAsString());
		}
		
		JsonElement successfulNode = responseObj.get("successful");
		if(!successfulNode.isJsonNull()) {
			response.setSuccessful(successfulNode.getAsBoolean());
		}
		
		JsonArray dataArray = responseObj.getAsJsonArray("data");
		// "data" must be present as an array; an empty array leaves data unset.
		if(dataArray.size() > 0) {
			List<T> dataList = deserializeData(context, dataArray);
			response.setData(dataList); 
		}
		
		return response;
	}

}
