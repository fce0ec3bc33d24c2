package com.valmelia.booking.lib.network

/**
 * The callback for an authentication service request.
 *
 * @param <T> The type of data returned from the authentication service.
 */
interface AuthCallback<in T> {

    /**
     * Calls when authentication service request is successful.
     *
     * @param result Result of request depending on type of request
     */
    fun onSuccess(result: T)

    /**
     * Calls when authentication service request fails.
     *
     * @param error Exception from authentication service.
     */
    fun onError(error: Throwable)

}
