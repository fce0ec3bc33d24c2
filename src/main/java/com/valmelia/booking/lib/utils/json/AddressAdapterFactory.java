/*
 * Fills and emits the Address fields that Gson's reflective mapping leaves out. afterRead copies
 * alias, address, details and typeOrdinal from the JSON object onto the Address, and beforeWrite
 * adds alias, details and typeOrdinal to the outgoing object.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.Address;

public class AddressAdapterFactory extends TypeAdapterFactory<Address>{

	public AddressAdapterFactory(
			Class<? extends Address> typeClass) {
		super(typeClass);
	}
	
	@Override
	protected void afterRead(Address address, JsonElement jsonElement) {
		JsonObject jsonObject = (JsonObject) jsonElement;
		
		JsonElement aliasElement = jsonObject.get("alias");
		if(!isNull(aliasElement)) {
			address.setAlias(aliasElement.getAsString());
		}
		
		JsonElement addressElement = jsonObject.get("address");
		if(!isNull(addressElement)) {
			address.setAddress(addressElement.getAsString());
		}
		
		JsonElement detailsElement = jsonObject.get("details");
		if(!isNull(detailsElement)) {
			address.setDetails(detailsElement.getAsString());
			// With JSON {"details":"12 Main St"} and no "address" key, both details and address
			// become "12 Main St". This pairs with beforeWrite, which sends the address under
			// "details".
			if(isNull(addressElement)) {//no separate address property, so details holds the address
				address.setAddress(detailsElement.getAsString()); 
			}
		}
		
		JsonElement typeOrdinal = jsonObject.get("typeOrdinal");
		if(!isNull(typeOrdinal)) {
			address.setSpecialPlaceType(typeOrdinal.getAsInt());
		}
	}
	
	@Override
	protected void beforeWrite(Address address, JsonElement jsonElement) {
		JsonObject jsonObject = (JsonObject) jsonElement;
		jsonObject.addProperty("alias", address.getAlias());
		jsonObject.addProperty("details", address.getAddress());//the address is written as details
		jsonObject.addProperty("typeOrdinal", address.getSpecialPlaceType());
	}
}
