/*
 * Shows the minutes picker, seeded from the fragment argument, and hands the confirmed value to
 * the hosting activity. A click on the set button goes to the presenter's view state, which calls
 * onComplete back on each attached view, including this fragment. onComplete reads the picker at
 * that moment and passes the value to ExtraTimePickerActivity.complete. Because of that cast, the
 * fragment works only inside ExtraTimePickerActivity.
 */
package com.valmelia.booking.lib.ui.activities.booking.time.extratime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.dialogs.ExtraTimePickerView;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class ExtraTimePickerFragment extends BaseFragment implements ExtraTimeView {
    private static final String ARG_MINUTES = "arg_minutes";

    @InjectPresenter
    ExtraTimePickerPresenter presenter;

    private ExtraTimePickerView extraTimePickerView;

    private void injectViews(View view) {
        extraTimePickerView = view.findViewById(R.id.count_picker);
        // The arguments bundle is set by newInstance; a fragment created without it has no bundle
        // to read here.
        extraTimePickerView.setCurrentValue(getArguments().getInt(ARG_MINUTES));

        // The click does not call onComplete directly; it dispatches through the view state so the
        // command goes to every attached view.
        RxView.clicks((Button) view.findViewById(R.id.action_set)).compose(Transformers.applySingleClick())
                .subscribe(dummy -> presenter.getViewState().onComplete());
    }

    @Override
    public void onComplete() {
        // Reads the picker's value when the button is pressed, so any change after the initial
        // argument is returned.
        int time = extraTimePickerView.getCurrentValue();
        ((ExtraTimePickerActivity) getActivity()).complete(time);
    }

    /**
     * The starting minutes go into the arguments bundle, which the framework restores along with
     * the fragment after recreation.
     */
    public static ExtraTimePickerFragment newInstance(int extraTime) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MINUTES, extraTime);

        ExtraTimePickerFragment fragment = new ExtraTimePickerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.f_extra_time, container, false);
        injectViews(view);
        return view;
    }
}
