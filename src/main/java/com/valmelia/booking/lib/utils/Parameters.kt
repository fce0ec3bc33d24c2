/*
 * Holds named values in a mutable string-keyed map, read back by key through typed getters or
 * converted into an Android Bundle. put stores null as an empty string, so the map never holds
 * null. Typed getters throw IllegalArgumentException both when the key is absent and when the
 * stored value has another type. ParametersBuilder fills an instance of this class through its
 * typed put methods.
 */
package com.valmelia.booking.lib.utils

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class Parameters {

    val listParams: MutableMap<String, Any> = mutableMapOf()

    operator fun get(key: String): Any {
        // The !! cannot fail once the key is present, because put never stores null.
        return if (listParams.containsKey(key)) listParams[key]!! else
            throw IllegalArgumentException("This object is not exist")
    }

    fun getInt(key: String): Int {
        return if (listParams.containsKey(key))
            // as? Int gives null for a value of another type, such as a Long stored under the key,
            // which then throws the same error as a missing key.
            listParams[key] as? Int
                ?: throw IllegalArgumentException("This int is not exist")
        else throw IllegalArgumentException("This int is not exist")
    }

    fun getLong(key: String): Long {
        return if (listParams.containsKey(key))
            listParams[key] as? Long
                    ?: throw IllegalArgumentException("This long is not exist")
        else throw IllegalArgumentException("This long is not exist")
    }

    fun getString(key: String): String {
        return if (listParams.containsKey(key))
            listParams[key] as? String
                ?: throw IllegalArgumentException("This string is not exist")
        else
            throw IllegalArgumentException("This string is not exist")
    }

    fun put(key: String, obj: Any?) {
        // Null becomes "", so a key put with null reads back as an empty String, and getInt on it
        // throws.
        listParams[key] = obj ?: ""
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Branches are tried in order, so a value that is both Parcelable and Serializable is
        // stored as Parcelable; any unlisted type throws IllegalStateException and ends the
        // conversion.
        listParams.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                else -> throw IllegalStateException("Found unknown type on convert to Bundle: ${value::class.java.simpleName}")
            }
        }
        return bundle
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append(" Params: ")
            // Only String values are listed: with a = "x" and b = 1 the result is " Params: a = x;
            // ".
            listParams.forEach { (key, value) ->
                if (value is String) {
                    append(key)
                    append(" = ")
                    append(value)
                    append("; ")
                }
            }
        }.toString()
    }

}
