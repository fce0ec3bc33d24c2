/*
 * Converts credit-card fields between model values and their JSON forms: card type as a numeric
 * code, expiry date as a string handled by DateFormatter, and the default-for-booking flag as a
 * boolean. Both hooks do nothing when the element fails the isNull check.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.CreditCardType;
import com.valmelia.booking.lib.utils.DateFormatter;
import com.valmelia.booking.lib.utils.Utilities;

public class CreditCardAdapterFactory extends TypeAdapterFactory<CreditCard>{

	public CreditCardAdapterFactory(
			Class<? extends CreditCard> typeClass) {
		super(typeClass);
	}
	
	@Override
	protected void afterRead(CreditCard creditCard, JsonElement jsonElement) {
		if(!isNull(jsonElement)) {
			JsonObject jsonObject = (JsonObject) jsonElement;
			
			JsonElement type = jsonObject.get("type");
			// Each key is read only when it is present and not JSON null, so absent keys leave the
			// model's current values in place.
			if (type != null && !type.isJsonNull()) {
				creditCard.setType(Utilities.lookupEnumBy(CreditCardType.class, "code", type.getAsInt()));
			}
			
			JsonElement date = jsonObject.get("date");
			if (date != null && !date.isJsonNull()) {
				creditCard.setExpirationDate(DateFormatter.parseCCExpDateFromJson(date.getAsString()));
			}
			
			JsonElement defaultForBooking = jsonObject.get("defaultForBooking");
			if (defaultForBooking != null && !defaultForBooking.isJsonNull()) {
				creditCard.setUseAsDefault(defaultForBooking.getAsBoolean());
			}
		}
	}
	
	@Override
	protected void beforeWrite(CreditCard creditCard, JsonElement jsonElement) {
		if(!isNull(jsonElement)) {
			JsonObject jsonObject = (JsonObject) jsonElement;
			CreditCardType type = creditCard.getType();
			jsonObject.addProperty("type", type != null ? type.code() : null);
			jsonObject.addProperty("date", DateFormatter.formatCCExpDateForJson(creditCard.getExpirationDate()));
			
			// A usage code of -1 omits the flag. A code of 1 writes true and any other code writes
			// false, so 0 gives "defaultForBooking": false.
			if (creditCard.getUsageCode() != -1) {
				jsonObject.addProperty("defaultForBooking", creditCard.getUsageCode() == 1);
			}
		}
	}

}
