/*
 * Static entry point that passes events and optional parameters unchanged to ApplicationEvents.
 */
package com.valmelia.booking.lib.log

import com.valmelia.booking.lib.utils.Parameters

object EventLogger {
    @JvmStatic fun logEvent(event: String, params: Parameters?) {
        ApplicationEvents.logEvent(event, params)
    }
}
