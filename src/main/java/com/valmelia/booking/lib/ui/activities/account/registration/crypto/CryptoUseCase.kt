/*
 * Supplies an encoded fraud code as an Rx Observable.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.crypto

import rx.Observable

interface CryptoUseCase {

    fun getFraudCode(): Observable<String>
}
