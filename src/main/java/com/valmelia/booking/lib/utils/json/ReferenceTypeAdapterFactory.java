/*
 * Maps ReferenceType's status to and from the "activityStatus" string, using the enum constant
 * names.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.ReferenceType;

public class ReferenceTypeAdapterFactory  extends TypeAdapterFactory<ReferenceType>{

	public ReferenceTypeAdapterFactory(Class<? extends ReferenceType> typeClass) {
		super(typeClass);
	}

	@Override
	protected void afterRead(ReferenceType reference, JsonElement jsonElement) {
		JsonElement activityStatus = ((JsonObject) jsonElement).get("activityStatus");
		// A missing or null activityStatus defaults to CURRENT. Any other value must exactly match
		// a Status constant name, or Enum.valueOf throws IllegalArgumentException.
		reference.setStatus(isNull(activityStatus) ? ReferenceType.Status.CURRENT : ReferenceType.Status.valueOf(activityStatus.getAsString()));
	}
	
	@Override
	protected void beforeWrite(ReferenceType reference, JsonElement jsonElement) {
		super.beforeWrite(reference, jsonElement);
		JsonObject jsonObject = (JsonObject) jsonElement;
		ReferenceType.Status status = reference.getStatus();
		// The status must be non-null here, since name() is called on it directly.
		jsonObject.addProperty("activityStatus", status.name());
	}
	
}
