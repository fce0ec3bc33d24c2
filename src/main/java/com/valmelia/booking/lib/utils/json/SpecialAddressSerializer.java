/*
 * Treats a SpecialAddress in JSON as its wrapped Address alone. Reading builds an Address through
 * the context, so the registered Address adapter applies, and then wraps it. Writing emits the
 * wrapped address with no extra wrapper object.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.SpecialAddress;

import java.lang.reflect.Type;

public class SpecialAddressSerializer implements com.google.gson.JsonSerializer<SpecialAddress>, JsonDeserializer<SpecialAddress> {

	@Override
	public SpecialAddress deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		Address address = context.deserialize(json, Address.class);
		SpecialAddress specialAddress = new SpecialAddress();
		specialAddress.setAddressRef(address);
		return specialAddress;
	}

	@Override
	public JsonElement  serialize(SpecialAddress src, Type typeOfSrc, JsonSerializationContext context) {
		return context.serialize(src.getAddressRef());
	}
}
