package com.valmelia.booking.lib.network.http.request

/**
 * Body of booking/confirmCompletionWithDefaultGrats. Nothing in the app builds one yet.
 */
class ConfirmRequest
