/*
 * Fills the aggregate Everything object's settings and payment methods from the response JSON
 * after the base read. bookingSettings is flattened into BookingProperty key/value pairs, with
 * three nested parameter groups expanded into prefixed keys. Its defaultAccountCreditCard is
 * deserialized separately and attached to the contact, and accountMops becomes the list of allowed
 * PaymentType values.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.utils.Utilities;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EverythingAdapterFactory extends TypeAdapterFactory<Everything> {
	
	public EverythingAdapterFactory(Class<? extends Everything> typeClass) {
		super(typeClass);
	}
	
	/**
	 * Entries keep the JSON object's iteration order. A null registrationParams, paymentParams or
	 * params3DS value falls through to the last branch and becomes one property with that key and
	 * a null value.
	 */
	private List<BookingProperty> parseBookingProperties(JsonObject bookingSettings) {
		LinkedList<BookingProperty> propertiesList = new LinkedList<BookingProperty>();
		for(Map.Entry<String, JsonElement> entry : bookingSettings.entrySet()) {
			
			if("registrationParams".equals(entry.getKey()) && !entry.getValue().isJsonNull()) {
				 JsonObject extraParamsObject = entry.getValue().getAsJsonObject();
				 for(Map.Entry<String, JsonElement> extraParamEntry : extraParamsObject.entrySet()) {
					 // The prefix is joined with no separator, so
					 // "registrationParams":{"Email":"x"} yields the key "registrationEmail".
					 processEntry(propertiesList, extraParamEntry, "registration");
				 }
			} else if("paymentParams".equals(entry.getKey()) && !entry.getValue().isJsonNull()) {
				JsonObject extraParamsObject = entry.getValue().getAsJsonObject();
				for(Map.Entry<String, JsonElement> extraParamEntry : extraParamsObject.entrySet()) {
					processEntry(propertiesList, extraParamEntry, "payment");
				 }
			} else if("params3DS".equals(entry.getKey()) && !entry.getValue().isJsonNull()) {
				JsonObject extraParamsObject = entry.getValue().getAsJsonObject();
				for(Map.Entry<String, JsonElement> extraParamEntry : extraParamsObject.entrySet()) {
					processEntry(propertiesList, extraParamEntry, "3DS");
				 }
			} else {
				// source and lastUpdateTimestamp are dropped. Every other top-level key, including
				// defaultAccountCreditCard, is stored under its own name.
				if(!"source".equals(entry.getKey()) && !"lastUpdateTimestamp".equals(entry.getKey())) {
					processEntry(propertiesList, entry, "");
				}
			}
		}
		return propertiesList;		
	}
	
	private void processEntry(List<BookingProperty> propertiesList, Map.Entry<String, JsonElement> entry, String prefix) {
		// Primitives are stored through getAsString, so a string loses its quotes and 5 becomes
		// "5"; objects and arrays are stored as their JSON text.
		String value = entry.getValue().isJsonNull() 
				? null :  entry.getValue().isJsonPrimitive() 
					? entry.getValue().getAsString()  : entry.getValue().toString();
		String key = prefix + entry.getKey();
		propertiesList.add(new BookingProperty(key, value));
	}
	
	@Override
	protected void afterRead(Everything everything, JsonElement jsonElement) {
		super.afterRead(everything, jsonElement);
		
		JsonObject parent = (JsonObject) jsonElement;
		
		JsonElement bookingSettings = parent.get("bookingSettings");
		if(!isNull(bookingSettings)) {
			JsonObject bookingSettings2 = bookingSettings.getAsJsonObject();
			if(!isNull(bookingSettings2)) {
				everything.setSettings(parseBookingProperties(bookingSettings2));
			}
			JsonElement defaultAccountCreditCard = bookingSettings.getAsJsonObject().get("defaultAccountCreditCard");
			if(!isNull(defaultAccountCreditCard)) {
				// Going through gson applies the registered CreditCardAdapterFactory to this card.
				// The contact must already be set on everything, because the card is attached to
				// it directly.
				CreditCard defaultCard = gson.fromJson(defaultAccountCreditCard, CreditCard.class);
				defaultCard.setDefaultAccountCreditCard(true);
				everything.getContact().setDefaultAccountCreditCard(defaultCard);	
			}
		}
		
		JsonElement accountMops = parent.get("accountMops");
		if(!isNull(accountMops)) {
			List<PaymentType> mops = new ArrayList<PaymentType>(4);
			JsonArray array = accountMops.getAsJsonArray();
			// Each entry must be an object with an "allowed" key. Only entries whose allowed value
			// is true are looked up by their "id" code, and codes with no matching PaymentType are
			// dropped.
			for(int i = 0; i < array.size(); i++) {
				JsonObject object = (JsonObject) array.get(i);
				JsonElement allowed = object.get("allowed");
				if(!allowed.isJsonNull() && allowed.getAsBoolean()) {
					PaymentType type = Utilities.lookupEnumBy(PaymentType.class, "code", object.get("id").getAsInt());
					if(type != null) {
						mops.add(type);
					}
				}
			}
			everything.setMops(mops);
		}
	}
}
