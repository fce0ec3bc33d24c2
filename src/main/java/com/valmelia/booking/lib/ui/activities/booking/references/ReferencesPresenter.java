/*
 * Holds the state of one reference being picked: the Reference, the typed text, the type's
 * mustBeInList and mandatory flags, whether the edit field has been touched, and whether loading
 * has ended. init must be called first. It reads the flags, chooses search or free-text input, and
 * fetches the type's references on an IO thread, showing them or a modal error on the main thread.
 * Row taps toggle the selected value, setUserInputValue stores typed text, and complete() checks
 * the flags before handing the Reference to the view.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.response.ReferenceResponseResult;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ReferencesPresenter extends MvpPresenter<ReferencesView> {

    /**
     * Changed in place by updateCurrentReference and complete.
     */
    private Reference reference;
    private WsClient wsClient;
    private String userInputValue;
    private boolean mustBeInList;
    private boolean mandatory;
    private boolean firstFocusReceived;
    /**
     * Set on success and on failure alike, so emptyListShown reports nothing before loading has
     * ended.
     */
    private boolean requestFinished;

    public void init(WsClient wsClient, Reference reference) {
        this.reference = reference;
        this.wsClient = wsClient;
        mustBeInList = this.reference.getReferenceType().isMustBeInList();
        mandatory = this.reference.getReferenceType().isMandatory();
        userInputValue = this.reference.getValue();

        getViewState().showReferenceInput(mustBeInList);
        getViewState().showSelectedReference(this.reference.getValue());

        populateReferences();
    }

    /**
     * The progress state, including the select button's state, stays until one of the two
     * callbacks runs. A failure is passed on as a BookingException.
     */
    private void populateReferences() {
        getViewState().showProgress();
        wsClient.findReferences(reference.getReferenceTypeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(references -> referencesFromResponse(references))
                .subscribe(references -> {
                    requestFinished = true;
                    getViewState().showReferences(references, reference);
                    getViewState().hideProgress();
                }, throwable -> {
                    requestFinished = true;
                    getViewState().hideProgress();
                    BookingException exception = (BookingException) throwable;
                    getViewState().showModalError(exception);
                });
    }

    /**
     * Each result row becomes a Reference of the current type, with the row's name as its value
     * and its id as remoteId.
     */
    private List<Reference> referencesFromResponse(List<ReferenceResponseResult> responseReferences) {
        List<Reference> references = new LinkedList<>();
        for (ReferenceResponseResult result : responseReferences) {
            Reference reference = new Reference();
            reference.setReferenceType(this.reference.getReferenceType());
            reference.setValue(result.getRefname());
            reference.setRemoteId(result.getId());
            references.add(reference);
        }

        return references;
    }

    /**
     * Mandatory, in-list: the value set by row taps must be non-empty. Mandatory, free-text: the
     * typed text must be non-empty and becomes the value. Optional, free-text: non-null typed text
     * replaces the value. Optional, in-list: the value is kept as it is, possibly null after a
     * deselect. Example: mandatory free-text with userInputValue "" shows the warning and returns
     * without calling onReferenceSelected.
     */
    public void complete() {
        if (mandatory) {
            if (mustBeInList) {
                if (StringUtils.isEmpty(reference.getValue())) {
                    getViewState().showWarning(FormatUtilities.getString(R.string.error_mandatory_reference));
                    return;
                }
            } else {
                if (StringUtils.isEmpty(userInputValue)) {
                    getViewState().showWarning(FormatUtilities.getString(R.string.error_mandatory_reference));
                    return;
                } else {
                    reference.setValue(userInputValue);
                }
            }
        } else {
            if (!mustBeInList & userInputValue != null) {
                reference.setValue(userInputValue);
            }
        }

        getViewState().onReferenceSelected(reference);
    }

    /**
     * Only in-list mode treats an empty result as an error, and only after loading has ended;
     * free-text mode allows an empty list.
     */
    public void emptyListShown() {
        if (mustBeInList & requestFinished)
            getViewState().showError(new BookingException.Builder().addCode(ValidationException.ERROR_NO_REFERENCES_FOUND).build());
    }

    /**
     * Until the edit field is touched, free-text mode with an existing value hides the list,
     * leaving only the current value in view. setFirstFocusReceived shows the list again.
     */
    public void filteredDataShown() {
        getViewState().hideError();

        if (!firstFocusReceived) {
            if (!mustBeInList && StringUtils.isNotBlank(reference.getValue())) {
                getViewState().setReferencesListVisible(false);
            }
        }
    }

    public void setFirstFocusReceived() {
        firstFocusReceived = true;
        getViewState().setReferencesListVisible(true);
    }

    /**
     * Tapping the row that is already selected clears the value and leaves userInputValue
     * unchanged; tapping another row sets both. Example: with value "A", tapping "A" gives null
     * and tapping "B" gives "B".
     */
    public void updateCurrentReference(Reference reference) {
        if (this.reference.getValue() != null && this.reference.getValue().equals(reference.getValue())) {
            this.reference.setValue(null);
        } else {
            this.reference.setValue(reference.getValue());
            this.userInputValue = reference.getValue();
        }

        getViewState().updateSelectedReference(this.reference);
        getViewState().showSelectedReference(this.reference.getValue());
    }

    public void setUserInputValue(String query) {
        userInputValue = query;
    }
}
