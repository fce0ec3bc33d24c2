/*
 * Lets the user choose the address of a booking stop from a typed search, five tabbed lists or the
 * map screen, and hands the choice back to the caller. AddressPresenter fills the tabs through the
 * AddressView callbacks, and AddressSearchPresenter answers the search box through the
 * AddressSearchView callbacks. Progress and error calls from both reach one shared progress bar
 * and message view. A tapped row, a special address chosen by the presenter and a map result all
 * end in complete, which sets the result and finishes.
 */
package com.valmelia.booking.lib.ui.activities.booking.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.databinding.AAddressPickBinding;
import com.valmelia.booking.lib.databinding.VSearchViewBinding;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.model.AddressPlace;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.SpecialAddressProvider;
import com.valmelia.booking.lib.services.geosearch.place.GooglePlacesManager;
import com.valmelia.booking.lib.services.location.ILocationHelper;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.booking.address.map.AddressMapActivity;
import com.valmelia.booking.lib.ui.activities.booking.address.search.AddressSearchPresenter;
import com.valmelia.booking.lib.ui.activities.booking.address.search.AddressSearchView;
import com.valmelia.booking.lib.ui.adapters.PlaceAdapter;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.internal.DialogBuilder;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Picks the address of a stop: a typed search, the nearby, recent, favourite, airport and station
 * addresses, or a point on the map. The result is "data" = the Place, with "extra_booking_stop" =
 * the stop being edited (null for a new one), the same shape AddressMapActivity returns.
 */
public class AddressActivity extends BaseActivity implements AddressView, AddressSearchView {
    /**
     * Carried in from the caller and copied unchanged into the result by complete; it is null when
     * a new stop is being added.
     */
    private static final String EXTRA_BOOKING_STOP = "extra_booking_stop";
    private static final String EXTRA_STOP_ORDER = "extra_stop_order";
    private static final String EXTRA_ADDRESS_PICKED = "extra_address_picked";
    private static final int REQUEST_CODE_MAP = 1;
    /**
     * Tab positions; they index both TAB_TITLES and tabAdapters, so the two must stay in this
     * order.
     */
    private static final int TAB_NEARBY = 0, TAB_RECENT = 1, TAB_FAVOURITES = 2, TAB_AIRPORTS = 3, TAB_STATIONS = 4;
    /**
     * Its length fixes the tab count, since tabAdapters, TabsAdapter's lists and getCount are all
     * sized from it.
     */
    private static final int[] TAB_TITLES = {R.string.tab_nearby, R.string.tab_recent, R.string.tab_favourites,
            R.string.tab_airports, R.string.tab_stations};

    /**
     * Not private, because AddressActivity$$PresentersBinder assigns it directly.
     */
    @InjectPresenter
    AddressPresenter addressPresenter;
    @InjectPresenter
    AddressSearchPresenter addressSearchPresenter;

    /**
     * Used to initialise the two presenters in onCreate; propertiesProvider is also read on every
     * search query.
     */
    @Inject
    private WsClient wsClient;
    @Inject
    private BookingPropertiesProvider propertiesProvider;
    @Inject
    private BookingDataBaseHelper dataBaseHelper;
    @Inject
    private GooglePlacesManager googlePlacesManager;
    @Inject
    private ILocationHelper locationHelper;

    private AAddressPickBinding binding;
    /**
     * One adapter per tab, indexed by the TAB_* constants; buildViews may replace the nearby one,
     * so the pager reads this array again whenever it rebuilds a page.
     */
    private final PlaceAdapter[] tabAdapters = new PlaceAdapter[TAB_TITLES.length];
    private RecyclerView searchList;
    private PlaceAdapter searchAdapter;
    private TextView messageView;
    private ProgressBar progressView;

    /**
     * addressPicked: the pickup is already chosen, so this pick is the drop-off.
     */
    public static Intent intent(Context context, Booking booking, BookingStop bookingStop, int stopOrder, boolean addressPicked) {
        return new Intent(context, AddressActivity.class)
                .putExtra(EXTRA_BOOKING, (Parcelable) booking)
                .putExtra(EXTRA_BOOKING_STOP, (Parcelable) bookingStop)
                .putExtra(EXTRA_STOP_ORDER, stopOrder)
                .putExtra(EXTRA_ADDRESS_PICKED, addressPicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built before the presenters are initialised below, since the presenters'
        // callbacks fill the adapters and views created in injectViews.
        binding = AAddressPickBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        injectViews();

        // Runs only on a fresh start. After recreation neither init nor the three loads runs
        // again, so the tabs depend on what the presenters keep across recreation.
        if (savedInstanceState == null) {
            addressPresenter.init(new SpecialAddressProvider(dataBaseHelper), googlePlacesManager, wsClient, propertiesProvider, locationHelper);
            addressSearchPresenter.init(googlePlacesManager, propertiesProvider, wsClient, dataBaseHelper, locationHelper);
            addressPresenter.setScan(true); // the first fix loads the nearby places, even where the device was before
            addressPresenter.getNearbyPlaces();
            addressPresenter.loadSpecialAddresses();
        }
    }

    @Override
    protected void injectViews() {
        BookingStop stop = getIntent().getParcelableExtra(EXTRA_BOOKING_STOP);
        boolean addressPicked = getIntent().getBooleanExtra(EXTRA_ADDRESS_PICKED, false);
        // For example, an edited pickup stop gives the pickup title and any other edited stop
        // gives the find-stop title. With no stop, addressPicked true gives the drop-off title and
        // false gives the pickup title.
        int title = stop != null ? (stop.isPickup() ? R.string.pickup_location_title : R.string.find_stop_title)
                : (addressPicked ? R.string.drop_off_location_title : R.string.pickup_location_title);
        configureToolbar(true, getString(title));

        VSearchViewBinding search = VSearchViewBinding.inflate(getLayoutInflater(), binding.collapsingToolbarBody, true);
        search.search.setHint(R.string.search_address_hint);
        // Clearing the text is itself an edit, so the empty query also goes through the
        // subscription below.
        search.actionClear.setOnClickListener(v -> search.search.setText(""));
        // Every edit emits the full current text, which is shaped by prepareQuerySequence and
        // delivered on the main thread before being routed below.
        RxTextView.afterTextChangeEvents(search.search)
                .map(event -> event.editable().toString())
                .compose(Transformers.prepareQuerySequence())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // A three-word address ([///]word.word.word) is looked up, without its slashes, when the settings allow it.
                    if (propertiesProvider.isW3WEnabled() && query.matches("(///)?\\p{L}+\\.\\p{L}+\\.\\p{L}+")) {
                        Address words = new Address();
                        // The pattern admits slashes only as a leading triple, so removing every
                        // slash strips just that prefix: ///alpha.beta.gamma becomes
                        // alpha.beta.gamma.
                        words.setAddress(query.replace("/", ""));
                        addressSearchPresenter.clarifyW3WAddress(new AddressPlace(words));
                    } else {
                        // Everything else goes to the normal address search, such as alpha.beta,
                        // a.b.c.d, words with digits, or any query while three-word search is off.
                        addressSearchPresenter.findAddresses(query);
                    }
                });

        // The progress bar, message and result list are inserted at the pager's own index in its
        // parent, so they sit before it in that order and the pager moves to at + 3.
        ViewGroup content = (ViewGroup) binding.viewPager.getParent();
        int at = content.indexOfChild(binding.viewPager);
        progressView = new ProgressBar(this);
        progressView.setId(R.id.address_search_progress);
        progressView.setVisibility(View.GONE);
        messageView = new TextView(this);
        messageView.setId(R.id.address_search_message);
        messageView.setVisibility(View.GONE);
        searchList = list(searchAdapter = new PlaceAdapter(new ArrayList<>()));
        searchList.setId(R.id.address_search_results);
        searchList.setVisibility(View.GONE);
        content.addView(progressView, at);
        content.addView(messageView, at + 1);
        content.addView(searchList, at + 2);

        // The adapters must exist before the pager is attached, because instantiateItem hands them
        // to the tab lists.
        for (int tab = 0; tab < tabAdapters.length; tab++) {
            tabAdapters[tab] = new PlaceAdapter(new ArrayList<>());
        }
        binding.viewPager.setAdapter(new TabsAdapter());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.actionMap.setOnClickListener(v -> openMap());
        super.injectViews();
    }

    /**
     * Builds a vertical list whose rows, when tapped, complete with their place. The adapter is
     * looked up at click time, so a later setAdapter from showGoogleLogo or from TabsAdapter
     * rebuilding a page is honoured.
     */
    private RecyclerView list(PlaceAdapter adapter) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // A tap on a row picks the place shown in it.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    int position = list.getChildAdapterPosition(v);
                    PlaceAdapter shown = (PlaceAdapter) list.getAdapter();
                    // NO_POSITION covers a row whose position is not known. Only positions below
                    // getActualItemsCount are picked, so any row the adapter shows beyond its
                    // items does nothing when tapped.
                    if (position != RecyclerView.NO_POSITION && position < shown.getActualItemsCount()) {
                        complete(shown.getItem(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        return list;
    }

    /**
     * A drop-off or an edited stop is checked for availability on the map; the pickup is pinned
     * on the map, its address found for the point and then open to correction.
     */
    private void openMap() {
        Booking booking = getIntent().getParcelableExtra(EXTRA_BOOKING);
        BookingStop stop = getIntent().getParcelableExtra(EXTRA_BOOKING_STOP);
        boolean addressPicked = getIntent().getBooleanExtra(EXTRA_ADDRESS_PICKED, false);
        // A plain map intent is used when there is no booking, or when a new stop is picked before
        // any pickup, which is the pickup itself. Otherwise the booking, stop and order (default
        // 0) go along; for example, stop null with addressPicked false gives the plain intent.
        Intent intent = booking == null || (stop == null && !addressPicked)
                ? AddressMapActivity.intent(this)
                : AddressMapActivity.intent(this, booking, stop, getIntent().getIntExtra(EXTRA_STOP_ORDER, 0));
        startActivityForResult(intent, REQUEST_CODE_MAP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen leaves this screen open with nothing picked.
        if (requestCode == REQUEST_CODE_MAP && resultCode == RESULT_OK) {
            // The map screen returns its place under "data", and it is passed on as is.
            complete(data.getParcelableExtra("data"));
        }
    }

    private void complete(Place place) {
        // The stop is read from the incoming intent, so the caller gets back the stop it sent, or
        // null for a new one.
        setResult(RESULT_OK, new Intent()
                .putExtra("data", (Parcelable) place)
                .putExtra(EXTRA_BOOKING_STOP, (Parcelable) getIntent().getParcelableExtra(EXTRA_BOOKING_STOP)));
        finish();
    }

    private void showTab(int tab, List<? extends Place> places) {
        // Replaces the tab's data in its current adapter; tab is one of the TAB_* positions.
        tabAdapters[tab].setData(places);
    }

    // AddressView

    @Override
    public void buildViews(boolean googleSearchEnabled) {
        // Google's nearby results carry its attribution under the list.
        tabAdapters[TAB_NEARBY] = new PlaceAdapter(new ArrayList<>(), googleSearchEnabled ? R.layout.v_powered_by_google : -1);
        // The new adapter starts empty and is in no list yet. notifyDataSetChanged, together with
        // getItemPosition returning POSITION_NONE, rebuilds every page so that instantiateItem
        // installs it. Nearby places shown before this call are dropped, so it has to come before
        // showNearby.
        binding.viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void selectAddress(SpecialAddress address) {
        // A special address chosen by the presenter is returned at once, without a tap.
        complete(address);
    }

    @Override
    public void showNearby(List<Place> nearby) {
        showTab(TAB_NEARBY, nearby);
    }

    @Override
    public void showStations(List<SpecialAddress> stations) {
        showTab(TAB_STATIONS, stations);
    }

    @Override
    public void showAirports(List<SpecialAddress> airports) {
        showTab(TAB_AIRPORTS, airports);
    }

    @Override
    public void showFavorites(List<SpecialAddress> favorites, List<SpecialAddress> accountFavorites) {
        List<SpecialAddress> all = new ArrayList<>();
        // Local favourites come first, then account ones. A null list is skipped and duplicates
        // are kept, so 2 local favourites plus a null account list shows 2 rows.
        if (favorites != null) all.addAll(favorites);
        if (accountFavorites != null) all.addAll(accountFavorites);
        showTab(TAB_FAVOURITES, all);
    }

    @Override
    public void showRecents(List<SpecialAddress> recents) {
        showTab(TAB_RECENT, recents);
    }

    // AddressSearchView

    @Override
    public void hideErrorMessage() {
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyResults() {
        searchAdapter.setData(null);
        setSearchShown(false);
    }

    @Override
    public void showSearchResults(List<? extends Place> result) {
        searchAdapter.setData(result);
        setSearchShown(true);
    }

    private void setSearchShown(boolean shown) {
        // Search results and the tabs are shown in turn: true shows the results and hides
        // tabLayout and the pager, and false does the reverse.
        searchList.setVisibility(shown ? View.VISIBLE : View.GONE);
        binding.tabLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        binding.viewPager.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCorrectionDialog(String message) {
        // The yes and no answers go back to the search presenter.
        DialogBuilder.DialogBuilderFactory.create(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> addressSearchPresenter.correctionYesClicked())
                .setNegativeButton(R.string.no, (dialog, which) -> addressSearchPresenter.correctionNoClicked())
                .create()
                .show();
    }

    @Override
    public void showGoogleLogo(boolean isGoogleSearchEnabled) {
        // A new adapter, with the attribution layout or -1 for none, replaces the old one, so
        // results shown before are cleared.
        searchAdapter = new PlaceAdapter(new ArrayList<>(), isGoogleSearchEnabled ? R.layout.v_powered_by_google : -1);
        searchList.setAdapter(searchAdapter);
    }

    @Override
    public void setAddressResult(Place place, Address result) {
        // The resolved address becomes the only search result and is picked by tapping it, not
        // returned at once.
        hideErrorMessage();
        showSearchResults(Collections.singletonList(new AddressPlace(result)));
    }

    // ProgressMvpView, shared by both views

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(BookingException e) {
        // The message stays visible until hideErrorMessage; results and tabs are left as they are.
        messageView.setText(new ExceptionRenderer().getUiMessage(e));
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * One list per tab, made on first show and kept; it shows the tab's current adapter.
     */
    private class TabsAdapter extends PagerAdapter {
        /**
         * Lists are cached per page. destroyItem only detaches a list, so the same list, with its
         * scroll position, comes back on the next instantiateItem.
         */
        private final RecyclerView[] lists = new RecyclerView[TAB_TITLES.length];

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(TAB_TITLES[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (lists[position] == null) {
                lists[position] = list(tabAdapters[position]);
            }
            // The adapter is set on every instantiate, so a page rebuilt after buildViews shows
            // the replacement nearby adapter.
            lists[position].setAdapter(tabAdapters[position]);
            // The cached list must have been removed by destroyItem first, because a view can have
            // only one parent.
            container.addView(lists[position]);
            return lists[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged destroy and re-create every page,
            // which buildViews relies on.
            return POSITION_NONE;
        }
    }
}
