package com.valmelia.booking.lib.network.http.request

/**
 * Body of booking/confirmCompletion. Nothing in the app builds one yet.
 */
class ConfirmBookingRequest
