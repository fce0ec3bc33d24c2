/*
 * Unsubscribes a nullable RxJava subscription only while it is still active.
 */
package com.valmelia.booking.lib.utils

import rx.Subscription

fun Subscription?.unsubsribeIfNot() {
    if (this != null && this.isUnsubscribed.not()) {
        this.unsubscribe()
    }
}
