/*
 * Shows a sorted, searchable list of country codes with sticky headers and reports the chosen
 * entry to the host activity. The list is loaded off the main thread once the view exists. It is
 * handed to CountryCodeHeaderAdapter together with the preselected country from the arguments.
 * Text typed in the search field becomes the adapter's filter, and the first tap on the search bar
 * widens the field and raises the keyboard. Selections flow from the adapter's listener through
 * onCountrySelected to CountryCodeSelectorActivity.
 */
package com.valmelia.booking.lib.ui.activities.account.countrycode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.ui.adapters.CountryCodeHeaderAdapter;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.view.DividerItemDecoration;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link CountryCodeSelectorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CountryCodeSelectorFragment extends BaseFragment {
    private static final String ARG_COUNTRY = "arg_country";

    private CountryCodeHeaderAdapter adapter;
    private RecyclerView recyclerView;
    private EditText searchView;
    private TextView searchTitle;
    private ViewGroup searchBar;
    private InputMethodManager inputMethodManager;

    @Inject
    CountryCodeHelper countryCodeHelper;

    public CountryCodeSelectorFragment() {
    }

    /**
     * Sorts the helper's list in place by CountryCode's natural ordering and returns that same
     * list. It runs on the io scheduler from onViewCreated.
     */
    private List<CountryCode> getCountryList() {
        List<CountryCode> countryCodes = countryCodeHelper.getCountryCodes();
        Collections.sort(countryCodes);
        return countryCodes;
    }

    /**
     * The country is stored as a Parcelable argument, so it survives fragment recreation. A null
     * country is passed through and reaches the adapter as null.
     */
    public static CountryCodeSelectorFragment newInstance(CountryCode selectedCountry) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_COUNTRY, selectedCountry);

        CountryCodeSelectorFragment fragment = new CountryCodeSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the delayed showSoftInput call in the search bar handler.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_country_selector, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CountryCodeHeaderAdapter();
        // Adapter selections pass through Transformers.applySingleClick before reaching
        // onCountrySelected.
        adapter.getOnCodeSelectListener()
                .compose(Transformers.applySingleClick())
                .subscribe(this::onCountrySelected);

        searchBar = (ViewGroup) view.findViewById(R.id.search_bar);
        searchView = (EditText) view.findViewById(R.id.search_view);
        searchTitle = (TextView) view.findViewById(R.id.search_label);
        // first() handles only the first tap on the bar. It hides the label, gives the field
        // layout weight 1 so it takes the label's room, and requests a layout because the params
        // were changed in place. Focus and the keyboard follow 300 ms later on the main thread.
        RxView.clicks(searchBar)
                .first()
                .doOnNext(aVoid -> {
                    searchTitle.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) searchView.getLayoutParams()).weight = 1;
                    searchView.requestLayout();
                })
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    searchView.requestFocus();
                    inputMethodManager.showSoftInput(searchView, 0);
                });

        // The predicate hides the keyboard and returns false, so touches are never consumed.
        // Scrolling and item clicks still work, and a touch on the list hides the keyboard (a drag
        // that starts on a row reaches the list once it scrolls).
        RxView.touches(recyclerView, motionEvent -> {
            Utilities.hideKeyboard(getActivity());
            return false;
        })
                .compose(Transformers.applySingleClick())
                .subscribe(motionEvent -> Utilities.hideKeyboard(getActivity()));

        // The filter drops text events while the RecyclerView has no adapter, which holds until
        // setAdapter further down runs.
        RxTextView.afterTextChangeEvents(searchView)
                .filter(textViewAfterTextChangeEvent -> recyclerView.getAdapter() != null)
                .compose(Transformers.prepareLocalQuerySequence())
                .map(textViewAfterTextChangeEvent -> textViewAfterTextChangeEvent.editable().toString())
                .subscribe(this::onSearchChange);


        recyclerView.setAdapter(adapter);

        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation(), R.drawable.divider);
        recyclerView.addItemDecoration(itemDecoration);

        // bottomView is a field of the base fragment; here it is pointed at the list.
        bottomView = recyclerView;
        return view;
    }

    public void onSearchChange(final CharSequence query) {
        // After each filter change the list restarts at the top, so the first match is visible.
        adapter.setFilter(query.toString());
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading runs on Schedulers.io and the result is delivered on the main thread, where the
        // adapter may be updated. The adapter gets the list and the preselected country read from
        // the arguments.
        Observable.fromCallable(() -> getCountryList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countryCodes -> adapter.update(countryCodes, getArguments().<CountryCode>getParcelable(ARG_COUNTRY)));
    }

    /**
     * Casts the host unconditionally, so this fragment can only be hosted by
     * CountryCodeSelectorActivity; any other host throws ClassCastException.
     */
    private void onCountrySelected(@NonNull CountryCode selected) {
        ((CountryCodeSelectorActivity) getActivity()).onCountrySelected(selected);
    }
}
