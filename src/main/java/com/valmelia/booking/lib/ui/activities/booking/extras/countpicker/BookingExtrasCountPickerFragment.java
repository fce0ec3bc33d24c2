/*
 * Shows a counter for one booking extra and relays the user's choice through the presenter. The
 * extra travels in the fragment arguments. Once the view exists, onViewCreated gives the extra to
 * the presenter, which calls back initializeCounter with the current count and the limits.
 * Pressing the set button passes the picker's count to presenter.complete, and the presenter's
 * onComplete callback hands the updated extra to the host activity.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras.countpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.CountPickerView;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class BookingExtrasCountPickerFragment extends BaseFragment implements BookingExtraCountPickerView {
    private static final String ARG_VALUE = "arg_value";
    @InjectPresenter
    BookingExtraCountPickerPresenter presenter;
    private CountPickerView countPickerView;

    private void injectViews(View root) {
        this.countPickerView = root.findViewById(R.id.count_picker);

        Button actionSet = root.findViewById(R.id.action_set);

        // Clicks pass through Transformers.applySingleClick before reaching the presenter, and the
        // count is read at click time rather than cached.
        RxView.clicks(actionSet)
                .compose(Transformers.applySingleClick())
                .subscribe(v -> presenter.complete(countPickerView.getCount()));
    }

    public static BookingExtrasCountPickerFragment newInstance(BookingExtra bookingExtra) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_VALUE, bookingExtra);

        BookingExtrasCountPickerFragment fragment = new BookingExtrasCountPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initializeCounter(int currentValue, int minLimit, int maxLimit) {
        // The view state calls this, including when it replays the command to a recreated view, so
        // countPickerView must already be bound by onCreateView.
        countPickerView.setCount(currentValue)
            .setMinLimit(minLimit)
            .setMaxLimit(maxLimit)
            .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_booking_extra_value, container, false);

        injectViews(root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.setBookingExtra((BookingExtra) getArguments().getParcelable(ARG_VALUE));
    }

    /**
     * Requires the host to be BookingExtrasCountPickerActivity; any other host makes this cast
     * fail.
     */
    @Override
    public void onComplete(BookingExtra bookingExtra) {
        ((BookingExtrasCountPickerActivity)getActivity()).complete(bookingExtra);
    }

}
