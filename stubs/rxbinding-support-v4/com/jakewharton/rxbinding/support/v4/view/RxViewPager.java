// Stand-in for rxbinding-support-v4's com.jakewharton.rxbinding.support.v4.view.RxViewPager (the
// served one takes the old support-library ViewPager): the same Observable on androidx's ViewPager.
package com.jakewharton.rxbinding.support.v4.view;

import androidx.viewpager.widget.ViewPager;

import rx.Emitter;
import rx.Observable;
import rx.android.MainThreadSubscription;

public final class RxViewPager {
    private RxViewPager() {
    }

    /** Emits the current item on subscribe, then each newly selected page; main thread only. */
    public static Observable<Integer> pageSelections(ViewPager view) {
        return Observable.create(emitter -> {
            MainThreadSubscription.verifyMainThread();
            ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    emitter.onNext(position);
                }
            };
            view.addOnPageChangeListener(listener);
            emitter.setCancellation(() -> view.removeOnPageChangeListener(listener));
            emitter.onNext(view.getCurrentItem());
        }, Emitter.BackpressureMode.LATEST);
    }
}
