package com.valmelia.booking.lib.network

import android.content.Context
import android.net.ConnectivityManager
import com.google.inject.Inject

/**
 * Tells whether the device has a network connection, so a failed request can say why it failed.
 */
class NetworkManager @Inject constructor(private val context: Context) {

    @Suppress("DEPRECATION")
    val isAnyNetworkAvailable: Boolean
        get() {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager?.activeNetworkInfo?.isConnected == true
        }
}
