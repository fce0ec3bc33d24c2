/*
 * Maps the Booking fields whose JSON form differs from the Java value. Payment method and price
 * visibility travel as numeric codes, status travels as a lowercase name, and some properties are
 * written only under conditions. afterRead turns the codes back into enums through
 * Utilities.lookupEnumBy; beforeWrite runs the base hook first and then adds the coded properties.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.PriceVisibleType;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.Injector;
import com.valmelia.booking.lib.utils.Utilities;

import java.util.Locale;

public class BookingAdapterFactory extends TypeAdapterFactory<Booking> {
	
	

	public BookingAdapterFactory(Class<? extends Booking> typeClass) {
		super(typeClass);
	}

	@Override
	protected void afterRead(Booking booking, JsonElement jsonElement) {
		JsonObject jsonObject = (JsonObject) jsonElement;
		
		// The key comes from getJsonFieldName rather than the literal, and beforeWrite asks for it
		// the same way, so reading and writing use the same key.
		String jsonFieldName = getJsonFieldName("methodOfPayment");  
		JsonElement mopNode = null;
		if (!isNull(mopNode = jsonObject.get(jsonFieldName))) {
			booking.setMethodOfPayment(Utilities.lookupEnumBy(PaymentType.class, "code", mopNode.getAsInt()));
		}
		
		JsonElement statusElement = jsonObject.get("status");
		if(!isNull(statusElement)) {
			// Lowercasing with Locale.ENGLISH keeps the result independent of the device locale
			// (for example, the Turkish dotless i), so an upper-case status still matches a
			// lowercase jsonName.
			booking.setStatus(Utilities.lookupEnumBy(BookingStatus.class, "jsonName", statusElement.getAsString().toLowerCase(Locale.ENGLISH)));
		}

		JsonElement priceVisibleElement = null;
		jsonFieldName = getJsonFieldName("priceVisibleType");
		if(!isNull(priceVisibleElement = jsonObject.get(jsonFieldName))) {
			booking.setPriceVisibleType(Utilities.lookupEnumBy(PriceVisibleType.class, "id", priceVisibleElement.getAsInt()));
		}
	}
	
	@Override
	protected void beforeWrite(Booking booking, JsonElement jsonElement) {
		super.beforeWrite(booking, jsonElement);
		
		JsonObject jsonObject = (JsonObject) jsonElement;
		
		String jsonFieldName = getJsonFieldName("methodOfPayment");    
		
		PaymentType mop = booking.getMethodOfPayment();
		// A missing payment method is written as JSON null rather than omitted, since addProperty
		// stores null as JsonNull and the Gson instance serializes nulls.
		jsonObject.addProperty(jsonFieldName, mop == null ? null : mop.code());
 		
		BookingPropertiesProvider provider = Injector.getInstance().inject(BookingPropertiesProvider.class);
		// receiptId is sent only when the provider reports 3D Secure as enabled; otherwise the key
		// is absent.
		if (provider.is3dSecureEnabled()){
			jsonObject.addProperty("receiptId", booking.getReceiptId());
		}

		BookingStatus bookingStatus = booking.getStatus();
		if (bookingStatus != null) {
			jsonObject.addProperty("status", bookingStatus.getJsonName());
		}
		
		if(booking.getPriceVisibleType() != null) {
			jsonFieldName = getJsonFieldName("priceVisibleType");
			jsonObject.addProperty(jsonFieldName, booking.getPriceVisibleType().getId());
		}
		
		// Only true is written; a non-quote booking has no "quote" key at all.
		if(booking.isQuote()) {
			jsonObject.addProperty("quote", booking.isQuote());
		}
	}
}
