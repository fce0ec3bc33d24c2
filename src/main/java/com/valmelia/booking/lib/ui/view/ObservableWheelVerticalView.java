/*
 * Vertical wheel picker that publishes its current item through an RxJava PublishSubject each time
 * setCurrentItem(index, animated) runs.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import antistatic.spinnerwheel.WheelVerticalView;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ObservableWheelVerticalView extends WheelVerticalView {

    /**
     * No replay: subscribers see only selections made after they subscribe.
     */
    PublishSubject<Integer> currentItemSubject = PublishSubject.create();

    @Override
    public void setCurrentItem(int index, boolean animated) {
        super.setCurrentItem(index, animated);
        // Emits what getCurrentItem reports after the superclass applied the change, not the raw
        // argument.
        currentItemSubject.onNext(getCurrentItem());
    }

    public Observable<Integer> getCurrentItemObservable() {
        // Hides the subject so callers can observe but not push values.
        return currentItemSubject.asObservable();
    }

    public ObservableWheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWheelVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableWheelVerticalView(Context context) {
        super(context);
    }
}
