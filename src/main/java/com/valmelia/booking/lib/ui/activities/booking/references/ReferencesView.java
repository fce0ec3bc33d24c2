/*
 * Declares the calls a presenter makes with Reference data and BookingException errors, on top of
 * those inherited from ProgressMvpView; ReferencesView$$State implements the same methods to queue
 * and forward them.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

import java.util.List;

public interface ReferencesView extends ProgressMvpView {

    void hideError();

    void onReferenceSelected(Reference reference);

    void setReferencesListVisible(boolean isVisible);

    void showModalError(BookingException ex);

    void showReferenceInput(boolean mustBeInList);

    void showReferences(List<Reference> list, Reference reference);

    void showWarning(String invalidReferenceMessage);

    void showSelectedReference(String value);

    void updateSelectedReference(Reference reference);
}
