/*
 * Collects reusable Rx transformers for UI streams: dropping items while a view is disabled,
 * rate-limiting clicks and query input, mapping items to null, and re-emitting items when
 * connectivity is reported.
 */
package com.valmelia.booking.lib.utils.rx;

import android.view.View;
import android.view.ViewParent;

import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Transformers {

    private static boolean isViewEnabled(View view) {
        // A view that duplicates its parent's state counts as enabled only if it and its parent
        // are enabled, walking up while each ancestor also duplicates state; a parent that is not
        // a View ends the walk. Example: such a child inside a disabled row is disabled.
        if (view.isDuplicateParentStateEnabled()) {
            ViewParent parent = view.getParent();
            return view.isEnabled() && (!(parent instanceof View) || isViewEnabled((View) parent));
        } else {
            return view.isEnabled();
        }
    }

    public static <T> Observable.Transformer<T, T> applyClickEnabled(View view) {
        // The check runs at each emission, so items are dropped only while the view is disabled.
        return observable -> observable.filter(o -> isViewEnabled(view));
    }

    public static <T> Observable.Transformer<T, T> applySingleClick() {
        // Only the first item of each 500 ms window passes, so a double tap counts once.
        return observable -> observable.throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, Void> mapToNull() {
        return observable -> observable.map(new Func1<T, Void>() {
            @Override
            public Void call(T t) {
                return null;
            }
        });
    }

    public static <T> Observable.Transformer<T, T> prepareLocalQuerySequence(){
        // Emits the latest item of each 300 ms window and delivers it on the main thread.
        return observable -> observable.throttleLast(300, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> prepareQuerySequence(){
        // Waits for one quiet second, then passes at most one item per 500 ms and drops one equal
        // to the previous. Typing a, ab, abc quickly yields only abc, delivered on an io thread.
        return observable -> observable.debounce(1, TimeUnit.SECONDS, Schedulers.io())
                .throttleFirst(500, TimeUnit.MILLISECONDS, Schedulers.io()).distinctUntilChanged();
    }

    public static <T> Observable.Transformer<T, T> repeatWhenInternetAvailable(){
        // flatMap merges the inner streams, so every earlier item keeps being re-emitted alongside
        // later ones.
        return observable -> observable.flatMap(new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(final T t) {
                // re-emits the item each time internet connectivity becomes available
                return ReactiveNetwork.observeInternetConnectivity()
                        .filter(b -> b)
                        .flatMap(new Func1<Boolean, Observable<T>>() {
                            @Override
                            public Observable<T> call(Boolean aBoolean) {
                                return Observable.just(t);
                            }
                        });
            }
        });

    }
}
