/*
 * Lets the user type an address and returns the tapped place, or an address the search presenter
 * resolves, to the caller. Every edit of the search box goes to
 * AddressSearchPresenter.findAddresses, whose AddressSearchView callbacks fill one list and switch
 * the error and progress panels. Unlike AddressActivity, the presenter is initialised on every
 * onCreate, and a resolved address closes the screen through complete. complete hides the
 * keyboard, sets RESULT_OK with the place under EXTRA_DATA and finishes.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.databinding.ASearchBinding;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AddressPlace;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.geosearch.place.GooglePlacesManager;
import com.valmelia.booking.lib.services.location.ILocationHelper;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.adapters.PlaceAdapter;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.internal.DialogBuilder;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Text search for the address of a favourite (NavigationManager.getNewFavoriteIntent). A picked
 * place comes back with RESULT_OK as the Parcelable extra "data", like the other address pickers.
 */
public class SearchNewAddressesActivity extends BaseActivity implements AddressSearchView {
    private static final String EXTRA_TITLE = "extra_title";

    /**
     * Not private, because SearchNewAddressesActivity$$PresentersBinder assigns it directly.
     */
    @InjectPresenter
    AddressSearchPresenter presenter;

    /**
     * The injected services are passed together to presenter.init in onCreate.
     */
    @Inject
    GooglePlacesManager googlePlacesManager;
    @Inject
    BookingPropertiesProvider bookingPropertiesProvider;
    @Inject
    WsClient wsClient;
    @Inject
    BookingDataBaseHelper bookingDataBaseHelper;
    @Inject
    ILocationHelper locationHelper;

    private ASearchBinding binding;
    private PlaceAdapter adapter;
    private EditText searchView;

    public static Intent intent(Context context, String title) {
        return new Intent(context, SearchNewAddressesActivity.class).putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ASearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title comes from the extra set by intent(); it is null if the activity was started
        // without one.
        configureToolbar(true, getIntent().getStringExtra(EXTRA_TITLE));
        injectViews();

        // Runs on every creation, including after recreation, unlike AddressActivity, which
        // initialises only on a fresh start.
        presenter.init(googlePlacesManager, bookingPropertiesProvider, wsClient, bookingDataBaseHelper, locationHelper);

        adapter = new PlaceAdapter(new ArrayList<Place>());
        RecyclerView list = binding.listAddresses;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // PlaceAdapter rows carry no click handling of their own.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    int position = list.getChildAdapterPosition(v);
                    // Only known positions below getActualItemsCount are picked, so rows the
                    // adapter shows past its items do nothing when tapped.
                    if (position != RecyclerView.NO_POSITION && position < adapter.getActualItemsCount()) {
                        complete(adapter.getItem(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });

        searchView = findViewById(R.id.search);
        // Every edit sends the prepared text straight to findAddresses, with no three-word check
        // here.
        RxTextView.afterTextChangeEvents(searchView)
                .map(event -> event.editable().toString())
                .compose(Transformers.prepareQuerySequence())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(presenter::findAddresses);
        // Try again re-sends the current text directly, without the prepareQuerySequence step that
        // typed queries go through.
        binding.buttonTryAgain.setOnClickListener(v -> presenter.findAddresses(searchView.getText().toString()));
        binding.buttonClose.setOnClickListener(v -> finish());
        // Both panels start hidden, whatever the layout declares; showError and showProgress
        // reveal them.
        hideErrorMessage();
        hideProgress();
    }

    private void complete(Place place) {
        // Hides the keyboard opened by the search box before leaving.
        Utilities.hideKeyboard(this);
        // Only the place is returned; no stop is attached, unlike AddressActivity's result.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_DATA, (Parcelable) place));
        finish();
    }

    @Override
    public void hideErrorMessage() {
        // Hides the whole error panel, including its retry and close buttons.
        binding.informationContainer.setVisibility(View.GONE);
        binding.textErrorMessage.setVisibility(View.GONE);
        binding.buttonTryAgain.setVisibility(View.GONE);
        binding.buttonClose.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyResults() {
        // Clears the list; the error and progress panels are left as they are.
        adapter.setData(null);
    }

    @Override
    public void showSearchResults(List<? extends Place> result) {
        adapter.setData(result);
    }

    @Override
    public void showCorrectionDialog(String message) {
        DialogBuilder.DialogBuilderFactory.create(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> presenter.correctionYesClicked())
                .setNegativeButton(R.string.no, (dialog, which) -> presenter.correctionNoClicked())
                .create()
                .show();
    }

    @Override
    public void showGoogleLogo(boolean isGoogleSearchEnabled) {
        // a_search has no attribution view.
    }

    @Override
    public void setAddressResult(Place place, Address result) {
        // A resolved address ends the screen at once, wrapped as an AddressPlace.
        complete(new AddressPlace(result));
    }

    @Override
    public void showError(BookingException e) {
        // Shows the rendered message with retry and close buttons; the result list stays as it
        // was.
        binding.informationContainer.setVisibility(View.VISIBLE);
        binding.textErrorMessage.setText(new ExceptionRenderer().getUiMessage(e));
        binding.textErrorMessage.setVisibility(View.VISIBLE);
        binding.buttonTryAgain.setVisibility(View.VISIBLE);
        binding.buttonClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        // Only the container's visibility changes; the list is not cleared.
        binding.progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.progressContainer.setVisibility(View.GONE);
    }
}
