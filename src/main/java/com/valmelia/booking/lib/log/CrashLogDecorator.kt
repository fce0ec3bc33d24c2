/*
 * Contract for a crash-log backend that is set up with the Application and records events,
 * properties, errors and warnings.
 */
package com.valmelia.booking.lib.log

import android.app.Application

interface CrashLogDecorator {
    fun init(app: Application)
    fun log(event: String?, msg: String?)
    fun setInnerProperty(key: String?, value: String?)
    fun error(msg: String?, throwable: Throwable?)
    fun warning(msg: String?, throwable: Throwable?)
}
