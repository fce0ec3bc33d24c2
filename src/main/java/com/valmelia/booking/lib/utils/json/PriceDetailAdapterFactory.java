/*
 * Carries PriceDetail's type enum as its constant name in JSON. After the base hook, afterRead
 * looks the name up with Utilities.lookupEnumByName, and beforeWrite adds it.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.PriceDetail;
import com.valmelia.booking.lib.utils.Utilities;

public class PriceDetailAdapterFactory extends TypeAdapterFactory<PriceDetail> {

	public PriceDetailAdapterFactory(Class<? extends PriceDetail> typeClass) {
		super(typeClass);
	}

	@Override
	protected void afterRead(PriceDetail detail, JsonElement jsonElement) {
		super.afterRead(detail, jsonElement);
		JsonObject object = (JsonObject) jsonElement;
		JsonElement typeNode = object.get("type");
		if(!isNull(typeNode)) {
			detail.setType(Utilities.lookupEnumByName(PriceDetail.Type.class, typeNode.getAsString()));
		}
	}

	@Override
	protected void beforeWrite(PriceDetail detail, JsonElement jsonElement) {
		super.beforeWrite(detail, jsonElement);
		JsonObject object = (JsonObject) jsonElement;
		PriceDetail.Type type = detail.getType();
		// When the type is null, this hook adds no "type" key.
		if(type != null) {
			object.addProperty("type", type.name());
		}
	}
}
