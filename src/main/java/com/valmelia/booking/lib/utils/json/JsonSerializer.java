/*
 * Builds the configured Gson for the booking model and wraps it for string conversion. createGson
 * registers whole-response deserializers, a SpecialAddress converter and TypeAdapterFactory
 * subclasses whose hooks patch single model types, then adds annotation-driven exclusion rules and
 * null output. Each instance calls createGson once in its constructor and reuses the result for
 * every fromJson and toJson call.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AirportAddress;
import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.model.PriceDetail;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.http.request.AddCreditCardRequest;
import com.valmelia.booking.lib.network.http.request.IdListRequest;
import com.valmelia.booking.lib.network.http.request.RegistrationRequest;
import com.valmelia.booking.lib.network.http.request.WsRequest;
import com.valmelia.booking.lib.network.http.response.WsResponse;
import com.valmelia.booking.payment.models.CardAddress;

public class JsonSerializer {

	private final Gson gson;
	
	public JsonSerializer() {
		this.gson = createGson();
	}
	
	public static Gson createGson() {
		GsonBuilder builder = new GsonBuilder();
		// Date fields are written and parsed as day/month/year with 24-hour hours and minutes,
		// with no seconds or time zone.
		builder.setDateFormat("dd/MM/yyyy HH:mm");
		// These match only the exact parameterized types; a WsResponse of any other payload type
		// is handled by Gson's default reflection.
		builder.registerTypeAdapter(new TypeToken<WsResponse<UserDetails>>() {}.getType(), new ResponseDeserializer<UserDetails>(UserDetails.class));
		builder.registerTypeAdapter(new TypeToken<WsResponse<Everything>>() {}.getType(), new ResponseDeserializer<Everything>(Everything.class));
		builder.registerTypeAdapter(new TypeToken<SpecialAddress>() {}.getType(), new SpecialAddressSerializer());
		
		builder.registerTypeAdapterFactory(new BookingAdapterFactory(Booking.class));
		builder.registerTypeAdapterFactory(new WsRequestAdapterFactory(WsRequest.class));
		builder.registerTypeAdapterFactory(new StopAdapterFactory(BookingStop.class));
		builder.registerTypeAdapterFactory(new CardAddressAdapterFactory(CardAddress.class));
		builder.registerTypeAdapterFactory(new AddressAdapterFactory(Address.class));
		// AirportAddress and AddCreditCardRequest get their own registrations, with the same hooks
		// as Address and CreditCard.
		builder.registerTypeAdapterFactory(new AddressAdapterFactory(AirportAddress.class));
		builder.registerTypeAdapterFactory(new CreditCardAdapterFactory(CreditCard.class));
		builder.registerTypeAdapterFactory(new CreditCardAdapterFactory(AddCreditCardRequest.class));
		builder.registerTypeAdapterFactory(new ReferenceTypeAdapterFactory(ReferenceType.class));
		builder.registerTypeAdapterFactory(new EverythingAdapterFactory(Everything.class));
		builder.registerTypeAdapterFactory(new PriceDetailAdapterFactory(PriceDetail.class));
		builder.registerTypeAdapterFactory(new IdListAdapterFactory(IdListRequest.class));
		
		// These anonymous subclasses override nothing, so these types get only the base
		// TypeAdapterFactory behavior.
		builder.registerTypeAdapterFactory(new TypeAdapterFactory<Contact>(Contact.class){});
		builder.registerTypeAdapterFactory(new TypeAdapterFactory<Reference>(Reference.class){});
		builder.registerTypeAdapterFactory(new TypeAdapterFactory<RegistrationRequest>(RegistrationRequest.class){});
		builder.registerTypeAdapterFactory(new TypeAdapterFactory<BookingExtraValue>(BookingExtraValue.class){});		
		builder.registerTypeAdapterFactory(new TypeAdapterFactory<AuthenticationInfo>(AuthenticationInfo.class){});
		
		// Fields are skipped by CustomJsonRule separately for each direction, while a class
		// carrying the annotation is skipped in both directions.
		builder.addSerializationExclusionStrategy(new JsonSerializationExclusionStrategy());
		builder.addDeserializationExclusionStrategy(new JsonDeserializationExclusionStrategy());
		
		// Needed so that the null properties added by the hooks, such as a missing payment method
		// or card type, appear as null rather than vanish.
		builder.serializeNulls();
		
		return builder.create();
	}

	/**
	 * Deserialize json string to an object. This method doesn't encode any fields.
	 */
	public <T> T fromJson(Class<T> classOfT, String json) throws CommunicationException  {
		try {
			return gson.fromJson(json, classOfT);
		} catch(JsonParseException e) {
			// Parse failures become a CommunicationException with code 4; other runtime exceptions
			// pass through unchanged.
			throw (CommunicationException) new CommunicationException.Builder().exception(e).addCode(4).build();
		}
	}
	
	public <T> T fromJson(TypeToken<T> typeToken, String json) {
		// Unlike the Class overload, this one does not wrap a JsonParseException; it reaches the
		// caller as is.
		return gson.fromJson(json, typeToken.getType());
	}
	
	/**
	 * Serialize an object to json string. This method doesn't encode any fields, just returns json string for object's fields
	 */
	public String toJson(Object obj) {
		return gson.toJson(obj);
	}
	
	private static class JsonSerializationExclusionStrategy implements ExclusionStrategy {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			CustomJsonRule customRule = f.getAnnotation(CustomJsonRule.class);
			// A field is left out of the output only when it carries CustomJsonRule with write set
			// to false.
			return customRule != null && !customRule.write();
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return clazz.getAnnotation(CustomJsonRule.class) != null;
		}
	}
	
	private static class JsonDeserializationExclusionStrategy implements ExclusionStrategy {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			CustomJsonRule customRule = f.getAnnotation(CustomJsonRule.class);
			// Mirrors the write rule: an annotated field is left unread only when its read flag is
			// false.
			return customRule != null && !customRule.read();
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return clazz.getAnnotation(CustomJsonRule.class) != null;
		}		
	}
}
