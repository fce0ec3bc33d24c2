/*
 * Keeps the starting notes and checks each edit. On first attach it fills the view with the
 * starting notes and turns saving on. Each edit is trimmed and measured against 512 characters to
 * drive the counter and the save button. complete sends the last trimmed text back.
 */
package com.valmelia.booking.lib.ui.activities.booking.notes;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import org.apache.commons.lang3.StringUtils;

@InjectViewState
public class InputPresenter extends MvpPresenter<InputView> {
    private static final int MAX_SIGN_COUNT = 512;
    /**
     * notes is the starting value from setNotes. currentNotes is the latest trimmed edit and stays
     * null until onNotesChanged first runs.
     */
    private String notes, currentNotes;

    public InputPresenter() {
    }

    //region MvpPresenter
    @Override
    protected void onFirstViewAttach() {
        getViewState().setText(notes);
        getViewState().setSaveEnabled(true);
    }
    //endregion

    //region Actions
    public void onNotesChanged(String s) {
        s = s.trim();
        currentNotes=s;
        int delta = MAX_SIGN_COUNT - s.length();
        getViewState().showAvailableSignCount(delta);
        // Empty text can be saved, which clears the notes. Otherwise saving needs non-blank text
        // of at most 512 characters: 520 characters gives delta -8 and turns save off.
        boolean enable = StringUtils.isEmpty(s) || (StringUtils.isNotBlank(s) && delta >= 0);
        getViewState().setSaveEnabled(enable);
    }

    public void complete() {
        getViewState().complete(currentNotes);
    }

    //endregion

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
