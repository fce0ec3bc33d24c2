/*
 * Shows the contact-name step of registration. It inflates the name layout, copies the contact
 * name from showInfo into the text field, and hands the typed text to ContactNamePresenter when
 * the keyboard's Next action fires or makeAction is called. The presenter answers through the view
 * state with onNameChecked for a non-empty name or showError otherwise.
 */
package com.valmelia.booking.lib.ui.activities.account.registration.contactname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.activities.account.registration.BaseRegistrationFragment;

public class ContactNameFragment extends BaseRegistrationFragment implements ContactNameView {

    /**
     * Filled by the presenter binder before the view is used; the tag must equal the binder's tag
     * string, or the two would name different stored presenters.
     */
    @InjectPresenter(tag = ContactNamePresenter.TAG, type = PresenterType.WEAK)
    ContactNamePresenter contactNamePresenter;

    private EditText editTextName;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editTextName = view.findViewById(R.id.edit_name);
        // The lambda runs on the UI thread for every editor action on this field.
        editTextName.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Next action starts the check, but true is returned for every action, so the
            // editor treats all of them as consumed.
            if (actionId == EditorInfo.IME_ACTION_NEXT)
                makeAction();
            return true;
        });
        // Makes the keyboard show a Next button, whose press arrives above as IME_ACTION_NEXT.
        editTextName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public void showInfo(String accountNumber, String accountName, String contactName, String email, String phone) {
        super.showInfo(accountNumber, accountName, contactName, email, phone);
        // Runs after the base class handles the same data; only the contact name goes into this
        // field, and a null name is passed to setText as is.
        editTextName.setText(contactName);
    }

    public static ContactNameFragment newInstance() {
        return new ContactNameFragment();
    }

    @Override
    public void makeAction() {
        // Reads the field's current text on each call, so an empty field reaches the presenter as
        // "" and comes back as a validation error.
        contactNamePresenter.checkName(editTextName.getText().toString());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_name, container, false);
    }

    @Override
    public void onNameChecked(String name) {

    }
}
