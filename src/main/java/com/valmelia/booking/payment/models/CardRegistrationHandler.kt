package com.valmelia.booking.payment.models

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * A screen that starts the card registration screen and takes its result.
 */
interface CardRegistrationHandler {

    val activityLauncher: ActivityResultLauncher<Intent>

    fun handleCardRegistration(paymentData: Intent?, resultCode: Int)
}
