/*
 * Maps a card address between a Gson JSON object and a CardAddress, using the seven keys in Fields
 * for both directions so that reading and writing use the same names. afterRead copies the values
 * from a parsed tree into an object that already exists. beforeWrite copies an object's values
 * into the JSON object being written.
 */
package com.valmelia.booking.lib.utils.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valmelia.booking.payment.models.CardAddress

class CardAddressAdapterFactory(customizedClass: Class<out CardAddress>?): TypeAdapterFactory<CardAddress>(customizedClass) {
    companion object Fields {
        const val ADDRESS1 = "address1"
        const val ADDRESS2 = "address2"
        const val ADDRESS3 = "address3"
        const val TOWN = "town"
        const val STATE = "state"
        const val COUNTRY_CODE = "countryCode"
        const val POST_CODE = "postCode"
    }

    /**
     * The cast throws ClassCastException if the tree is not a JSON object. A missing key and an
     * explicit JSON null both leave the field null.
     */
    override fun afterRead(deserialized: CardAddress, tree: JsonElement) {
        val json = tree as JsonObject
        deserialized.address1 = json.getString(ADDRESS1)
        deserialized.address2 = json.getString(ADDRESS2)
        deserialized.address3 = json.getString(ADDRESS3)
        deserialized.town = json.getString(TOWN)
        deserialized.state = json.getString(STATE)
        // countryCode is the only numeric field. A value such as "44" or 44 becomes 44 through
        // asInt, and a non-numeric string throws.
        deserialized.countryCode = json.getNullable(COUNTRY_CODE)?.asInt
        deserialized.postCode = json.getString(POST_CODE)
    }

    /**
     * Gson's addProperty stores a null value as JSON null. Unset fields are therefore written as
     * explicit nulls, which afterRead reads back as null.
     */
    override fun beforeWrite(source: CardAddress, toSerialize: JsonElement) {
        val json = toSerialize as JsonObject
        json.addProperty(ADDRESS1, source.address1)
        json.addProperty(ADDRESS2, source.address2)
        json.addProperty(ADDRESS3, source.address3)
        json.addProperty(TOWN, source.town)
        json.addProperty(STATE, source.state)
        json.addProperty(COUNTRY_CODE, source.countryCode)
        json.addProperty(POST_CODE, source.postCode)
    }

    /**
     * A key that is absent and a key whose value is JSON null are treated the same way, so callers
     * only need one null check.
     */
    private fun JsonObject.getNullable(fieldName: String): JsonElement? {
        val element = get(fieldName)
        return if (element == null || element.isJsonNull) {
            null
        } else {
            element
        }
    }

    private fun JsonObject.getString(fieldName: String): String? {
        return getNullable(fieldName)?.asString
    }
}
