/*
 * Contract for payment settings: payment and registration tokens and ids, the AVS and sandbox
 * flags, and a consumer reference.
 */
package com.valmelia.booking.payment.models

interface PropertiesProvider {
    fun getPaymentToken(): String
    fun getPaymentId(): String
    fun getRegisterToken(): String
    fun getRegisterId(): String
    fun isEnabledCheckAvs(): Boolean
    fun isSandbox(): Boolean
    fun getPaymentConsumerReference(): String
}
