/*
 * Screen for creating or editing a favorite address, covering its name, its location and optional
 * notes, with every decision left to FavoriteEditorPresenter. onCreateView gives the presenter its
 * injected services, and onViewCreated then passes it the data stored by newInstance, so init
 * always runs before setData. Clicks and name edits go to the presenter, which calls back into the
 * view methods here to show values, errors and progress, or to start the search and notes
 * activities. Results from those activities come back through onActivityResult, and warning dialog
 * buttons come back through onClick.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.favorite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.maps.model.LatLng;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.ui.activities.booking.notes.InputActivity;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.base.RoboBaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.ui.dialogs.ProgressDialogFragment;
import com.valmelia.booking.lib.ui.view.BookingNotes;
import com.valmelia.booking.lib.ui.view.ButtonItem;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;

import org.jetbrains.annotations.NotNull;

public class FavoriteEditorFragment extends BaseFragment implements FavoriteEditorView, FullScreenDialogFragment.DialogListener {
	/**
	 * Tag shared by the edit warning dialog and the modal error fragment.
	 */
	public static final String TAG_DIALOG = "dialog_";

	private static final String ARG_PLACE = "arg_place";
	private static final String ARG_TITLE = "arg_title";
	private static final String ARG_FROM_PROFILE = "arg_from_profile";
	private static final String ARG_DEFAULT_NAME = "arg_default_name";

	/**
	 * Request codes tell the two activity results apart in onActivityResult.
	 */
	private static final int REQUEST_CODE_SEARCH = 1;
	private static final int REQUEST_CODE_NOTES = 2;

	/**
	 * Button id given to the warning dialog's OK button and returned to onClick; it must differ
	 * from DialogInterface.BUTTON_POSITIVE, which the close button reports.
	 */
	private static final int WARNING_OK = 3;

	/**
	 * Assigned by the generated binder rather than here, so it must stay package-visible.
	 */
	@InjectPresenter
	FavoriteEditorPresenter presenter;

	private TextView nameView;
	private TextView addressView;
	private BookingNotes bookingNotes;
	private TextView addAddressNotes;
	private View actionView;

	private ViewGroup informationContainer;
	private TextView informationView;

    /**
     * Three of these injected services go to the presenter in onCreateView; navigationManager
     * builds the search intents.
     */
    @Inject
    private NavigationManager navigationManager;
    @Inject
    private WsClient wsClient;
    @Inject
    private SpecialAddressProvider specialAddressProvider;
    @Inject
    private Configuration configuration;

    /**
     * The title is read back only when a search flow starts; the other three arguments feed
     * presenter.setData.
     */
    public static FavoriteEditorFragment newInstance(String defaultName, String title, Place place, boolean fromProfile) {
		Bundle args = new Bundle();
		args.putString(ARG_DEFAULT_NAME, defaultName);
		args.putString(ARG_TITLE, title);
		args.putParcelable(ARG_PLACE, place);
		args.putBoolean(ARG_FROM_PROFILE, fromProfile);
		FavoriteEditorFragment fragment = new FavoriteEditorFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void cancel() {
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped here, whatever their request code, so they never
		// reach super.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
			case REQUEST_CODE_SEARCH:
				// The search activity returns the chosen Place as a Serializable extra under the
				// key "data".
				Place place = (Place) data.getSerializableExtra("data");
				presenter.onAddressSelected(place);
				break;
			case REQUEST_CODE_NOTES:
				String text = data.getStringExtra("data");
				presenter.onNotesChanged(text);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(int position) {
		// The close button of the warning dialog reports BUTTON_POSITIVE
		if (position == DialogInterface.BUTTON_POSITIVE) {
			presenter.onWarningClose();
		} else if (position == WARNING_OK){
			// The OK path passes the name as currently typed, so the presenter receives the latest
			// text.
			presenter.onWarningOk(nameView.getText().toString());
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must come before setData in onViewCreated, so that the presenter holds its services
        // when the data arrives.
        presenter.init(wsClient, specialAddressProvider, configuration);
		View rootView = inflater.inflate(R.layout.f_favorite_editor, container, false);
		injectViews(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Reads the arguments that newInstance stored; the Place is read back as a Parcelable.
		presenter.setData(getArguments().getString(ARG_DEFAULT_NAME), (Place) getArguments().getParcelable(ARG_PLACE), getArguments().getBoolean(ARG_FROM_PROFILE));
	}

	@Override
	public void openChangeNotes(String currentNote) {
		startActivityForResult(InputActivity.intent(getActivity(), getString(R.string.title_booking_notes), currentNote), REQUEST_CODE_NOTES);
	}

	@Override
	public void openEditFavoriteFlow(LatLng location) {
		// A detached fragment starts no search screen, and the call is dropped silently.
		if (getContext() == null)
			return;

		// Falls back to an empty title when no arguments are set.
		String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : "";
		// Unlike openNewFavoriteFlow, this passes the current location on to the intent builder.
		startActivityForResult(navigationManager.getNewFavoriteIntent(getContext(), title, location), REQUEST_CODE_SEARCH);
	}

	@Override
	public void openNewFavoriteFlow() {
		if (getContext() == null)
			return;

		String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : "";
		startActivityForResult(navigationManager.getNewFavoriteIntent(getContext(), title), REQUEST_CODE_SEARCH);
	}

	@Override
	public void setEnabledName(boolean enabled) {
		if (enabled) {
			// Every call with true adds a new subscription; after each text change the whole text
			// goes to presenter.onNameChanged.
			RxTextView.afterTextChangeEvents(nameView)
					.map(textViewAfterTextChangeEvent -> textViewAfterTextChangeEvent.editable().toString())
					.subscribe(name -> presenter.onNameChanged(name));
			nameView.requestFocus();
		} else {
			// When disabled, the name field is hidden entirely and focus moves to the address.
			nameView.setVisibility(View.GONE);
			addressView.requestFocus();
		}
	}

	@Override
	public void showAddNotes() {
		addAddressNotes.setVisibility(View.VISIBLE);
		bookingNotes.setVisibility(View.GONE);
	}

	@Override
	public void showAddress(String address) {
		addressView.setText(address);
		addressView.setTextColor(ContextCompat.getColor(getContext(), R.color.brownish_grey));
	}

	@Override
	public void showEditWarning() {
		if (getActivity() ==null)
			return;

		((RoboBaseActivity) getActivity()).showDialog(FullScreenDialogFragment.newInstance(DialogOptions.create()
				.setMessage(getString(R.string.edit_warning))
				.addButton(new ButtonItem(getString(R.string.ok), WARNING_OK))
				.setCloseButtonVisible(true), this), TAG_DIALOG);
	}

	@Override
	public void showError(BookingException e) {
		// Shows the error inline by setting the message and expanding the information area;
		// hideError collapses it again.
		informationView.setText(e.getMessage());
		AnimationUtilitiesKt.expand(informationContainer);
	}

	@Override
	public void showModalError(BookingException e) {
		// The keyboard is hidden before the full-screen error opens, and the dialog's callback
		// shows it again.
		Utilities.hideKeyboard(getActivity());
		FullScreenDialogFragment fragment = FullScreenDialogFragment.newInstance(DialogOptions.create()
				.setException(e),
				x -> Utilities.showKeyboard(getActivity()));
		// The error replaces the whole content view and goes on the back stack, so Back returns to
		// the editor.
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, fragment, TAG_DIALOG)
				.addToBackStack(fragment.getClass().getName())
				.commit();
	}

	@Override
	public void showNotes(String text) {
		// showNotes and showAddNotes switch between the two views, so only one of them is visible
		// at a time.
		addAddressNotes.setVisibility(View.GONE);
		bookingNotes.setVisibility(View.VISIBLE);
		bookingNotes.setNote(text);
	}

	private void injectViews(View view) {
		nameView = view.findViewById(R.id.name);
		addressView = view.findViewById(R.id.address);
		bookingNotes = view.findViewById(R.id.booking_notes);
		actionView = view.findViewById(R.id.action_set);
		addAddressNotes = view.findViewById(R.id.add_address_notes);

		informationContainer = view.findViewById(R.id.information_container);
		// The message view is looked up inside its container, which expand and collapse animate.
		informationView = informationContainer.findViewById(R.id.information);

		// Every click is passed to the presenter; Save sends the name text as it is at the moment
		// of the click.
		RxView.clicks(addressView).subscribe(aVoid -> presenter.onClickAddress());
		RxView.clicks(actionView).subscribe(aVoid -> presenter.onSave(nameView.getText().toString()));
		RxView.clicks(addAddressNotes).subscribe(aVoid -> presenter.onClickNotes());
		RxView.clicks(bookingNotes).subscribe(aVoid -> presenter.onClickNotes());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onFavoriteCreated(SpecialAddress place) {
		((FavoriteEditorActivity) getActivity()).onFavoriteCreated(place);
	}

	@Override
	public void setNameEnabled(boolean enabled) {
		// Only switches editability, unlike setEnabledName, which also hides the field or
		// subscribes to its edits.
		nameView.setEnabled(enabled);
	}

	@Override
	public void setSaveEnabled(boolean enabled) {
		actionView.setEnabled(enabled);
	}

	@Override
	public void showName(String nameString) {
		nameView.setText(nameString);
	}

	@Override
	public void showProgress() {
		// Progress runs as a dialog through BaseFragment; hideProgress dismisses it by its class.
		showDialog(ProgressDialogFragment.createProgressDialog());
	}

	@Override
	public void hideProgress() {
		dismissDialog(ProgressDialogFragment.class);
	}

	@Override
	public void hideError() {
		AnimationUtilitiesKt.collapse(informationContainer);
	}

}
