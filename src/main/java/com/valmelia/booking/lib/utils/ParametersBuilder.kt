/*
 * Fluent builder around one Parameters instance; each put forwards to Parameters.put and returns
 * the builder for chaining. Nullable overloads end up storing null as an empty string, while
 * putNotEmpty skips null and empty strings entirely. build returns the same instance rather than a
 * copy, so further puts on the builder still change it.
 */
package com.valmelia.booking.lib.utils

import android.os.Parcelable
import java.io.Serializable

class ParametersBuilder {
    private val params =
            Parameters()

    fun put(name: String, value: ByteArray): ParametersBuilder {
        params.put(name, value)
        return this
    }

    fun putNotEmpty(name: String, value: String?): ParametersBuilder {
        if (value != null && value.isNotEmpty()) {
            put(name, value)
        }
        return this
    }

    fun putSerializable(name: String, value: Serializable?): ParametersBuilder {
        params.put(name, value)
        return this
    }

    fun put(name: String, value: Boolean): ParametersBuilder {
        params.put(name, value)
        return this
    }

    fun put(name: String, value: Int): ParametersBuilder {
        params.put(name, value)
        return this
    }

    fun put(name: String, value: Long?): ParametersBuilder {
        params.put(name, value)
        return this
    }

    fun put(name: String, value: String?): ParametersBuilder {
        params.put(name, value)
        return this
    }

    fun put(name: String, value: Parcelable?): ParametersBuilder {
        params.put(name, value)
        return this
    }

    fun build(): Parameters {
        return params
    }
}
