/*
 * Logging contract with debug, verbose, warning, info and error levels, each taking a tag plus a
 * message, a Throwable, or both. Only the e methods accept null message or throwable.
 */
package com.valmelia.booking.lib.log

interface Logcat {
    fun d(tag: String, msg: String)
    fun d(tag: String, msg: String, tr: Throwable)
    fun v(tag: String, msg: String)
    fun v(tag: String, msg: String, tr: Throwable)
    fun w(tag: String, msg: String)
    fun w(tag: String, tr: Throwable)
    fun w(tag: String, msg: String, tr: Throwable)
    fun i(tag: String, msg: String)
    fun i(tag: String, msg: String, tr: Throwable)
    fun e(tag: String, msg: String?)
    fun e(tag: String, msg: String?, tr: Throwable?)
}
