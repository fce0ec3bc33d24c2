/*
 * Shows a wheel of counts inside an alert dialog with OK and Cancel, and reports the chosen count
 * to a listener on OK. The wheel runs from an empty first entry up to a maximum. create packs
 * count, maximum and title into the arguments. onCreateDialog inflates the layouts, copies the
 * arguments into fields and only then fills the wheel, since initCountView depends on maxCount and
 * count. The listener is a plain field set through setOnCountSelectListener, so it is not kept
 * when the fragment is recreated.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import antistatic.spinnerwheel.WheelVerticalView;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.adapters.StyledWheelAdapter;

public class CountPickerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String TAG = "com.valmelia.booking.lib.ui.dialogs.CountPickerDialogFragment";
    private static final String KEY_COUNT = "count";
    private static final String KEY_MAX_COUNT = "max_count";
    private static final String KEY_TITLE = "title";

    /**
     * Optional; when null, OK closes the dialog without reporting anything.
     */
    private OnCountSelectListener onCountSelectListener;

    private int count;
    private int maxCount;
    private String title;

    /**
     * Assigned in onCreateDialog and read later by onClick to get the selected position.
     */
    private WheelVerticalView countView;

    public static CountPickerDialogFragment create(int count, int maxCount, String title) {
        CountPickerDialogFragment instance = new CountPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_COUNT, count);
        args.putInt(KEY_MAX_COUNT, maxCount);
        args.putString(KEY_TITLE, title);
        instance.setArguments(args);
        return instance;
    }

    private void initCountView() {

        // There are maxCount + 1 entries: position 0 holds the empty-value string and position i
        // holds i, so a wheel position equals its count; for example maxCount 3 gives [empty, "1",
        // "2", "3"].
        String[] data = new String[maxCount + 1];
        data[0] = getResources().getString(R.string.count_time_picker_empty_value);

        for (int i = 1; i < maxCount + 1; i++) {
            data[i] = String.valueOf(i);
        }

        StyledWheelAdapter adapter = new StyledWheelAdapter<>(getContext(), data);

        countView.setViewAdapter(adapter);
        // count is used directly as the position, so a count of 0 selects the empty entry.
        countView.setCurrentItem(count);
        countView.setCyclic(false);
    }

    private void injectArguments() {
        count = getArguments().getInt(KEY_COUNT);
        maxCount = getArguments().getInt(KEY_MAX_COUNT);
        title = getArguments().getString(KEY_TITLE);
    }

    /**
     * Both buttons close the dialog through the AlertDialog; only the positive one reports,
     * passing the wheel position, which equals the count, with 0 meaning the empty entry.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case Dialog.BUTTON_POSITIVE:
                if (onCountSelectListener != null) {
                    onCountSelectListener.onSelected(countView.getCurrentItem());
                }
                break;
            case Dialog.BUTTON_NEGATIVE:
                break;
        }
    }

    public void setOnCountSelectListener(OnCountSelectListener onCountSelectListener) {
        this.onCountSelectListener = onCountSelectListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.f_count_picker, null, false);
        View customTitle = LayoutInflater.from(getContext()).inflate(R.layout.v_count_picker_title, null, false);

        countView = (WheelVerticalView) view.findViewById(R.id.count);

        // Arguments must be read before initCountView, which sizes the data by maxCount and
        // selects count.
        injectArguments();
        initCountView();

        ((TextView) customTitle).setText(title);

        return new AlertDialog.Builder(getContext())
                .setView(view)
                .setCustomTitle(customTitle)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

    /**
     * Uses a fixed tag, so callers need not supply one.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    public interface OnCountSelectListener {
        void onSelected(int count);
    }
}
