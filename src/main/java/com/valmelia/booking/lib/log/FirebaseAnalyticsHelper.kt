/*
 * Sends events and user properties to Firebase Analytics, converting Parameters to a Bundle and
 * shortening long string values first. init must run before logEvent or setUserProperty, because
 * both use the lateinit instance that init assigns.
 */
package com.valmelia.booking.lib.log

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmelia.booking.lib.utils.Parameters
import org.apache.commons.lang3.StringUtils

/**
 * Wrapper around Firebase analytics
 */
class FirebaseAnalyticsHelper : LogDecorator {
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    private fun firebaseAdaptedBundle(bundle: Bundle?): Bundle {
        // A null bundle yields a new empty Bundle.
        if (bundle == null) return Bundle()

        // Otherwise the given bundle is changed in place, and only String values are touched. For
        // example, a 150-character string is longer than 99, so it is replaced by its first 98
        // characters.
        for (key in bundle.keySet()) {
            val value = bundle.get(key)

            if (value is String) {
                if (value.length > MAX_VALUE_LENGTH) {
                    val trimmedValue = value.substring(0, MAX_VALUE_LENGTH - 1)
                    bundle.putString(key, trimmedValue)
                }
            }
        }

        return bundle
    }

    fun init(app: Application, enabled: Boolean) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(app)
        // Collection is switched on or off once here, from the enabled flag.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }

    override fun logEvent(event: String, params: Parameters?) {
        mFirebaseAnalytics.logEvent(event, firebaseAdaptedBundle(params?.toBundle()))
    }

    override fun setUserProperty(key: String, value: String) {
        mFirebaseAnalytics.setUserProperty(key, StringUtils.defaultString(value))
    }

    companion object {
        private const val MAX_VALUE_LENGTH = 99
    }
}
