/*
 * Extensions that subscribe Rx streams on the I/O scheduler and deliver their results on the
 * Android main thread. Observable and Single get identical versions.
 */
package com.valmelia.booking.lib.utils.rx

import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

fun <T> Observable<T>.withIoAndMainThread(): Observable<T> {
    return subscribeOn(Schedulers.io())//Потоки с I/O операциями
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.withIoAndMainThread(): Single<T> {
    return subscribeOn(Schedulers.io())//Потоки с I/O операциями
        .observeOn(AndroidSchedulers.mainThread())
}
