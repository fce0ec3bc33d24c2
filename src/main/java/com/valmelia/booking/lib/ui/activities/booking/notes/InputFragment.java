/*
 * Shows the notes editor and passes user input to InputPresenter. Text edits go to onNotesChanged
 * and the save button goes to complete; the presenter answers through the InputView methods below.
 * The starting notes come from the fragment arguments and reach the presenter in onCreate. The
 * remaining-character label lives in the options menu and only exists after onPrepareOptionsMenu.
 * Finishing is handed to the host activity, so the fragment must sit inside InputActivity.
 */
package com.valmelia.booking.lib.ui.activities.booking.notes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class InputFragment extends BaseFragment implements InputView {
    private final static String ARG_NOTES = "arg_notes";

    @InjectPresenter
    InputPresenter presenter;

    private EditText editText;
    private TextView availableSignCountView;
    private Button saveBtn;

    public static InputFragment newInstance(String notes) {
        Bundle args = new Bundle();
        args.putString(ARG_NOTES, notes);

        InputFragment fragment = new InputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region Callbacks
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning on the options menu is what inflates menu_notes, whose count item carries the
        // label that showAvailableSignCount writes to.
        setHasOptionsMenu(true);
        // The notes are stored before onFirstViewAttach reads them. getArguments is non-null only
        // when the fragment was built through newInstance.
        presenter.setNotes(getArguments().getString(ARG_NOTES));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_booking_notes, container, false);
        injectViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem count = menu.findItem(R.id.count);
        // If the menu has no count item, the field stays null and showAvailableSignCount does
        // nothing.
        if (count != null)
            availableSignCountView = (TextView) count.getActionView();
    }
    //endregion

    //region Views
    private void injectViews(View root) {
        editText = (EditText) root.findViewById(R.id.edit_text);
        saveBtn = (Button) root.findViewById(R.id.action_save);

        // Clicks pass through applySingleClick before reaching the presenter, which sends the
        // latest trimmed text to complete.
        RxView.clicks(saveBtn).compose(Transformers.applySingleClick()).subscribe(aVoid -> presenter.complete());
        // Each after-text-change event sends the whole current text, untrimmed. The presenter
        // trims it, counts it, and updates the label and the save button.
        RxTextView.afterTextChangeEvents(editText).map(textViewAfterTextChangeEvent -> textViewAfterTextChangeEvent.editable().toString()).subscribe(s -> presenter.onNotesChanged(s));
    }
    //endregion

    //region InputView
    @Override
    public void setText(String text) {
        editText.setText(text);
        // Focus moves to the field after the starting notes are filled in, so the user can
        // continue typing.
        editText.requestFocus();
    }

    @Override
    public void showAvailableSignCount(int count) {
        if (availableSignCountView != null)
            availableSignCountView.setText(count >= 0 ? null : String.valueOf(count));
    }

    @Override
    public void complete(String notes) {
        ((InputActivity) getActivity()).complete(notes);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveBtn.setEnabled(enabled);
    }
    //endregion
}
