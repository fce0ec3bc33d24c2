/*
 * Exposes a SwipeLayout as an Observable that emits null each time a swipe reaches its clamp; the
 * other swipe callbacks are ignored. Subscribing installs a listener, and unsubscribing sets the
 * layout's listener to null.
 */
package com.valmelia.booking.lib.utils.rx;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding.internal.Preconditions;

import ru.rambler.libs.swipe_layout.SwipeLayout;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class RxSwipeLayout {

    public static Observable<Void> swipes(@NonNull SwipeLayout swipeLayout) {
        Preconditions.checkNotNull(swipeLayout, "swipeLayout == null");
        return Observable.create(new SwipeLayoutOnSubscribe(swipeLayout));
    }

    private static class SwipeLayoutOnSubscribe implements Observable.OnSubscribe<Void> {
        private final SwipeLayout swipeLayout;

        public SwipeLayoutOnSubscribe(SwipeLayout swipeLayout) {
            this.swipeLayout = swipeLayout;
        }

        @Override
        public void call(final Subscriber<? super Void> subscriber) {
            // Throws unless called on the main thread, so the stream must be subscribed there.
            MainThreadSubscription.verifyMainThread();

            SwipeLayout.OnSwipeListener swipeListener = new SwipeLayout.OnSwipeListener() {
                @Override
                public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {

                }

                @Override
                public void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight) {
                    if (!subscriber.isUnsubscribed()) {
                        // Void items carry no value, so each null just marks one clamp event.
                        subscriber.onNext(null);
                    }

                }

                @Override
                public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {

                }

                @Override
                public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {

                }
            };

            // The cleanup is registered before the listener is set, and MainThreadSubscription
            // runs onUnsubscribe on the main thread, where the listener is cleared.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    swipeLayout.setOnSwipeListener(null);
                }
            });
            swipeLayout.setOnSwipeListener(swipeListener);
        }
    }
}
