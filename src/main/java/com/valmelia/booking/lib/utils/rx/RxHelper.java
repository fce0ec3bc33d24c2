/*
 * Supplies stock Rx callbacks: one logs an error with its message under the tag Rx onError, the
 * other ignores every item.
 */
package com.valmelia.booking.lib.utils.rx;

import com.valmelia.booking.lib.log.ApplicationLog;

import rx.functions.Action1;

public class RxHelper {

    public static Action1<Throwable> emptyOnError() {
        return throwable -> ApplicationLog.e("Rx onError", throwable.getMessage(), throwable);
    }

    public static <T> Action1<T> emptyOnNext() {
        return t -> {
        };
    }

}
