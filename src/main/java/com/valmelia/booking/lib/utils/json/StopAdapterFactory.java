/*
 * Finishes Gson's conversion of a BookingStop for fields the reflective mapping stores in another
 * form. On read, afterRead overwrites the object the delegate already parsed: the stop type comes
 * from an integer code, three dates from formatted strings, and the two enums from a name or an
 * id. On write, beforeWrite edits the reflective tree before output: it adds the type code and
 * dates as strings, drops meetingPlaceTypeName and adds the meeting type by name.
 */
package com.valmelia.booking.lib.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelia.booking.lib.model.AirportMeetingType;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.FlightStatus;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

import java.util.Date;

/**
 * GSON type adapter factory to serialize an instance of BookingStop to json string and vice versa.
 */
public class StopAdapterFactory extends TypeAdapterFactory<BookingStop>{

    /**
     * The class given here is the exact raw type the base create matches, and its declared field
     * named type supplies the JSON key.
     */
    public StopAdapterFactory(Class<? extends BookingStop> customized){
        super(customized);
    }

    @Override
    protected void afterRead(BookingStop stop, JsonElement jsonElement) {
        JsonObject jsonObject = (JsonObject) jsonElement;

        // The key comes from the annotation on the type field, the same key beforeWrite uses, and
        // the integer code is mapped back to a StopType by lookup.
        JsonElement jTyoe = jsonObject.get(getJsonFieldName("type"));
        stop.setType(BookingStop.StopType.lookup(jTyoe.getAsInt()));

        JsonElement jScheduledLandingDate = jsonObject.get("scheduledLandingDate");
        // isNull treats a missing key and an explicit JSON null alike, so an absent date leaves
        // the field as the delegate set it.
        if (!isNull(jScheduledLandingDate)) {
            Date scheduledLandingDate = FormatUtilitiesFactory.getDefaultInstance()
                    .getFormatUtilities().parseDateFromJson(jScheduledLandingDate.getAsString());
            stop.setScheduledLandingDate(scheduledLandingDate);
        }

        JsonElement jAirportPickupTime = jsonObject.get("airportPickupTime");
        if (!isNull(jAirportPickupTime)) {
            Date airportPickupTime = FormatUtilitiesFactory.getDefaultInstance().getFormatUtilities()
                    .parseDateFromJson(jAirportPickupTime.getAsString());
            stop.setAirportPickupTime(airportPickupTime);
        }

        JsonElement jScheduledArrivalDate = jsonObject.get("scheduledArrivalDate");
        if (!isNull(jScheduledArrivalDate)) {
            Date scheduledArrivalDate = FormatUtilitiesFactory.getDefaultInstance()
                    .getFormatUtilities().parseDateFromJson(jScheduledArrivalDate.getAsString());
            stop.setScheduledArrivalDate(scheduledArrivalDate);
        }

        JsonElement jAddress = jsonObject.get("address");
        if (!isNull(jAddress)) {
            stop.setAddress(jAddress.getAsString());
        }
        JsonElement jSpecialPlaceType = jsonObject.get("specialPlaceType");
        if (!isNull(jSpecialPlaceType)) {
            stop.setSpecialPlaceType(jSpecialPlaceType.getAsInt());
        }

        // The meeting type is matched by constant name, while the flight status is matched by the
        // value of its id field.
        JsonElement jAirportMeetingType = jsonObject.get("airportMeetingType");
        if (!isNull(jAirportMeetingType)) {
            stop.setAirportMeetingType(Utilities.lookupEnumByName(AirportMeetingType.class, jAirportMeetingType.getAsString()));
        }

        JsonElement jFlightStatus = jsonObject.get("flightStatus");
        if (!isNull(jFlightStatus)) {
            stop.setFlightStatus(Utilities.lookupEnumBy(FlightStatus.class, "id", jFlightStatus.getAsInt()));
        }
    }

    @Override
    protected void beforeWrite(BookingStop stop, JsonElement jsonElement) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        jsonObject.addProperty(getJsonFieldName("type"), stop.getType().code);

        jsonObject.addProperty("scheduledLandingDate", FormatUtilitiesFactory.getDefaultInstance()
                .getFormatUtilities().formatDateForJson(stop.getScheduledLandingDate()));
        jsonObject.addProperty("scheduledArrivalDate", FormatUtilitiesFactory.getDefaultInstance()
                .getFormatUtilities().formatDateForJson(stop.getScheduledArrivalDate()));
        jsonObject.addProperty("airportPickupTime", FormatUtilitiesFactory.getDefaultInstance()
                .getFormatUtilities().formatDateForJson(stop.getAirportPickupTime()));

        jsonObject.addProperty("address",  stop.getAddress());
        jsonObject.addProperty("specialPlaceType",  stop.getSpecialPlaceType());
        // meetingPlaceTypeName never reaches the output, even when the reflective tree contains
        // it.
        jsonObject.remove("meetingPlaceTypeName");

        AirportMeetingType airportMeetingType = stop.getAirportMeetingType();
        // Only a meeting type that is neither null nor EMPTY is added here, by constant name, the
        // same form afterRead looks it up by.
        if (airportMeetingType != null && !AirportMeetingType.EMPTY.equals(airportMeetingType)) {
            jsonObject.addProperty("airportMeetingType",  airportMeetingType.name());
        }
    }
}
