/*
 * Feeds a RecyclerView with saved places as one flat list: personal places first, then up to two
 * prompts to add a home or work place, then an optional prompt to add a new place, then corporate
 * places. setData sorts the personal list and scans it for home and work by alias. That result
 * sets both the row count and the type of each position, so getItemCount, getItemViewType and
 * onBindViewHolder must all use the same offsets. Row taps, delete taps and prompt taps go into
 * one event subject, which the public listener methods filter by event class and type. Swipes go
 * to a separate subject.
 */
package com.valmelia.booking.lib.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.utils.rx.RxSwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.rambler.libs.swipe_layout.SwipeLayout;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class FavoritePlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids only need to be distinct; onCreateViewHolder throws for any value not listed
     * here.
     */
    private static final int ITEM_VIEW_TYPE_PERSONAL_ADDRESS = 0;
    private static final int ITEM_VIEW_TYPE_CORPORATE_ADDRESS = 1;
    private static final int ITEM_VIEW_TYPE_ADD_HOME = 4;
    private static final int ITEM_VIEW_TYPE_ADD_NEW_ADDRESSES = 5;
    private static final int ITEM_VIEW_TYPE_ADD_WORK = 6;

    private final int addressLayout;
    private final int newAddressLayout;
    /**
     * Both lists are held by reference, and processData sorts the personal one in place.
     */
    private List<? extends Place> personalAddresses = new ArrayList<>();
    private List<? extends Place> corporateAddresses = new ArrayList<>();

    private String homeTitle;
    private String workTitle;

    private LayoutInflater layoutInflater;
    /**
     * As a BehaviorSubject it gives its latest event to each new subscriber at once, so a listener
     * obtained after a tap still receives that tap if it passes the listener's filter.
     */
    private BehaviorSubject<Event> clickSubject = BehaviorSubject.create();
    private BehaviorSubject<Pair<SwipeLayout, View>> swipeSubject = BehaviorSubject.create();


    /**
     * All four flags are fixed at construction. They control whether corporate rows drop their tap
     * handler, whether the add-work prompt may appear, whether one new-address row is added, and
     * whether non-corporate rows can be swiped.
     */
    private boolean disableCorporateClicks;
    private boolean showAddWork;
    private boolean showNewAddress;
    private boolean deleteEnabled;
    /**
     * Set by the last processData call from the personal list, or null. A null value adds an add
     * prompt row.
     */
    private Place home;
    private Place work;

    public FavoritePlaceAdapter(
            Context context, @LayoutRes int addressLayout, @LayoutRes int newAddressLayout,
            boolean disableCorporateClicks, boolean showAddWork, boolean showNewAddress, boolean deleteEnabled) {

        homeTitle = context.getString(R.string.home);
        workTitle = context.getString(R.string.work);

        this.addressLayout = addressLayout;
        this.newAddressLayout = newAddressLayout;

        this.disableCorporateClicks = disableCorporateClicks;
        this.showAddWork = showAddWork;
        this.showNewAddress = showNewAddress;
        this.deleteEnabled = deleteEnabled;

        // Starting from empty lists leaves home and work null, so a fresh adapter already counts
        // the add-home prompt, and the add-work prompt when showAddWork is set.
        processData(new ArrayList<>(), new ArrayList<>());
    }

    /**
     * If several places match, the last in list order wins. The found flags make a scan with no
     * match clear a home or work left over from earlier data.
     */
    private void findHomeAndWork(List<? extends Place> data) {
        boolean foundHome = false;
        boolean foundWork = false;
        for (Place address : data) {
            if (isHome(address)) {
                home = address;
                foundHome = true;
            } else if (isWork(address)) {
                work = address;
                foundWork = true;
            }
        }

        if (!foundHome) {
            home = null;
        }

        if (!foundWork) {
            work = null;
        }
    }

    /**
     * Only the personal list is sorted and scanned; corporate places keep their given order and
     * never count as home or work. The caller's list is sorted in place, so it must be modifiable.
     */
    @SuppressWarnings("unchecked")
    private void processData(List<? extends Place> dataList, List<? extends Place> dataList2) {
        personalAddresses = dataList;
        corporateAddresses = dataList2;

        // Home goes first, then work, then the rest by alias
        Collections.sort(dataList, (lhs, rhs) -> {
            // Only the sign of each result matters. Places that are neither home nor work are
            // compared by alias, so their aliases must be non-null. Example: aliases Gym, Work,
            // Home sort to Home, Work, Gym.
            if (isHome(lhs)) {
                return isHome(rhs) ? 0 : -2;
            } else if (isWork(lhs)) {
                if (isHome(rhs)) {
                    return 2;
                }
                return isWork(rhs) ? 0 : -1;
            }
            if (isHome(rhs)) {
                return 2;
            }
            if (isWork(rhs)) {
                return 1;
            }
            return lhs.getAlias().compareTo(rhs.getAlias());
        });

        findHomeAndWork(dataList);
    }

    /**
     * PlaceEvent and AddressEvent reuse the numbers 1 and 2, so each filter checks the event class
     * before its type. The mapped value is always null and only signals that the prompt was
     * tapped.
     */
    @SuppressWarnings("unused")
    public Observable<Void> getCustomAddressClickListener() {
        return clickSubject.filter(input -> input instanceof AddressEvent && ((AddressEvent) input).type == AddressEvent.CUSTOM)
                .map(input -> null);
    }

    @SuppressWarnings("unused")
    public Observable<Void> getHomeAddressClickListener() {
        return clickSubject.filter(input -> input instanceof AddressEvent && ((AddressEvent) input).type == AddressEvent.HOME)
                .map(input -> null);
    }

    @SuppressWarnings("unused")
    public Observable<Void> getWorkAddressClickListener() {
        return clickSubject.filter(input -> input instanceof AddressEvent && ((AddressEvent) input).type == AddressEvent.WORK)
                .map(input -> null);
    }

    @Override
    public int getItemCount() {
        // Example: 3 personal places, no home or work with showAddWork set, showNewAddress set and
        // 2 corporate places give 3 + 2 + 1 + 2 = 8 rows.
        return personalAddresses.size() + corporateAddresses.size() + (showNewAddress ? 1 : 0) + specialFavoritesCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < personalAddresses.size()) {
            return ITEM_VIEW_TYPE_PERSONAL_ADDRESS;
        }

        int specialFavorites = specialFavoritesCount();

        // With the example above, position 5 is the new-address row, position 3 is add-home and
        // position 4 is add-work. With only one prompt, the slot right after the personal places
        // shows add-home if home is missing, and add-work otherwise.
        if (position == personalAddresses.size() + specialFavorites && showNewAddress) {
            return ITEM_VIEW_TYPE_ADD_NEW_ADDRESSES;
        }

        if (position == personalAddresses.size() && specialFavorites > 0) {
            if (!hasHome()) {
                return ITEM_VIEW_TYPE_ADD_HOME;
            }

            return ITEM_VIEW_TYPE_ADD_WORK;
        }

        // Reached only when both prompts show, and then work is always missing, so this yields
        // add-work.
        if (position == personalAddresses.size() + 1 && specialFavorites == 2) {
            if (!hasWork()) {
                return ITEM_VIEW_TYPE_ADD_WORK;
            }
        }

        // Every remaining position lies past the prompts and the new-address row, so it is a
        // corporate place.
        return ITEM_VIEW_TYPE_CORPORATE_ADDRESS;
    }

    public Observable<Place> getPlaceClickListener() {
        // Emits the Place captured when the row was bound, not the row's position.
        return clickSubject.filter(input -> input instanceof PlaceEvent && input.type == PlaceEvent.EDIT)
                .map(input -> ((PlaceEvent) input).place);
    }

    public Observable<Place> getPlaceDeleteListener() {
        return clickSubject.filter(input -> input instanceof PlaceEvent && input.type == PlaceEvent.DELETE)
                .map(input -> ((PlaceEvent) input).place);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        if (holder instanceof AddressViewHolder) {
            final Place data;
            if (itemViewType == ITEM_VIEW_TYPE_PERSONAL_ADDRESS) {
                data = personalAddresses.get(position);
            } else {
                // Subtracts personal rows, prompt rows and the new-address row; in the example,
                // position 6 maps to corporate index 0.
                data = corporateAddresses.get(position - personalAddresses.size() - specialFavoritesCount() -
                        (showNewAddress ? 1 : 0));
            }

            AddressViewHolder holder1 = (AddressViewHolder) holder;
            holder1.bind(data);

            // contains relies on Place equality, so a place that also appears in the corporate
            // list is treated as corporate. Taps stay live unless the place is corporate and
            // corporate taps are disabled.
            if (!corporateAddresses.contains(data) || !disableCorporateClicks) {
                // A new subscription is made on each bind, so the lambda carries the Place this
                // row now shows.
                RxView.clicks(holder1.clickableView).subscribe(aVoid -> clickSubject.onNext(new PlaceEvent(data, PlaceEvent.EDIT)));
            } else {
                holder1.clickableView.setOnClickListener(null);
            }

            // The delete button and swipe layout may be absent from addressLayout, in which case
            // the holder's lookup left them null.
            if (holder1.deleteButton != null) {
                RxView.clicks(holder1.deleteButton).subscribe(aVoid -> clickSubject.onNext(new PlaceEvent(data, PlaceEvent.DELETE)));
            }

            if (holder1.swipeLayout != null) {
                // reset runs before swiping is re-enabled, so a recycled row does not keep the
                // open state of the place it showed before. Swiping is allowed only for
                // non-corporate places and only when deleteEnabled is set.
                holder1.swipeLayout.reset();
                holder1.swipeLayout.setSwipeEnabled(!corporateAddresses.contains(data) && deleteEnabled);
                // Each swipe emits the layout and its delete button, which may be null.
                RxSwipeLayout.swipes(holder1.swipeLayout).subscribe(o -> swipeSubject.onNext(new Pair<>(holder1.swipeLayout, holder1.deleteButton)));
            }
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            switch (itemViewType) {
                case ITEM_VIEW_TYPE_ADD_HOME:
                    addViewHolder.setCaption(R.string.add_home);
                    break;
                case ITEM_VIEW_TYPE_ADD_WORK:
                    addViewHolder.setCaption(R.string.add_work);
                    break;
                case ITEM_VIEW_TYPE_ADD_NEW_ADDRESSES:
                    addViewHolder.setCaption(R.string.add_new_favorite);
                    break;
            }
            // itemViewType is captured at bind time, so a tap reports the prompt the row showed
            // when it was bound.
            RxView.clicks(addViewHolder.getActionView()).subscribe(aVoid -> {
                if (itemViewType == ITEM_VIEW_TYPE_ADD_HOME) {
                    clickSubject.onNext(new AddressEvent(AddressEvent.HOME));
                } else if (itemViewType == ITEM_VIEW_TYPE_ADD_WORK) {
                    clickSubject.onNext(new AddressEvent(AddressEvent.WORK));
                } else if (itemViewType == ITEM_VIEW_TYPE_ADD_NEW_ADDRESSES) {
                    clickSubject.onNext(new AddressEvent(AddressEvent.CUSTOM));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // The inflater comes from the first parent's context and is reused for all later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            // Personal and corporate rows share addressLayout and differ only when bound; the
            // three prompts share newAddressLayout.
            case ITEM_VIEW_TYPE_PERSONAL_ADDRESS:
            case ITEM_VIEW_TYPE_CORPORATE_ADDRESS: {
                View view = layoutInflater.inflate(addressLayout, parent, false);
                viewHolder = new AddressViewHolder(view);
                break;
            }
            case ITEM_VIEW_TYPE_ADD_HOME:
            case ITEM_VIEW_TYPE_ADD_NEW_ADDRESSES:
            case ITEM_VIEW_TYPE_ADD_WORK: {
                View view = layoutInflater.inflate(newAddressLayout, parent, false);
                viewHolder = new AddViewHolder(view);
                break;
            }
            default:
                throw new IllegalArgumentException("Incorrect item view type " + viewType);
        }
        return viewHolder;
    }

    /**
     * Returns how many add prompts the new data shows, from 0 to 2, so a caller can tell whether
     * home or work is still missing.
     */
    public int setData(List<? extends Place> personalAddresses, List<? extends Place> corporateAddresses) {
        processData(personalAddresses, corporateAddresses);

        // A full refresh is used because sorting and the found home and work can move every
        // position.
        notifyDataSetChanged();

        return specialFavoritesCount();
    }

    private boolean hasHome() {
        return home != null;
    }

    private boolean hasWork() {
        // With showAddWork off, work counts as present, so the add-work prompt never appears.
        return work != null || !showAddWork;
    }

    private boolean isHome(Place place) {
        // Compares against the localized home string while ignoring case, so a place aliased with
        // it in any case counts as home. A null alias never matches.
        return homeTitle.equalsIgnoreCase(place.getAlias());
    }

    private boolean isWork(Place place) {
        return workTitle.equalsIgnoreCase(place.getAlias());
    }

    private int specialFavoritesCount() {
        int specialFavorites = 0;
        if (!hasHome()) {
            specialFavorites++;
        }
        if (!hasWork()) {
            specialFavorites++;
        }
        return specialFavorites;
    }

    /**
     * Indexes only the personal list, so position must be below the personal count; prompt and
     * corporate rows cannot be reached here.
     */
    public Place getItem(int position) {
        return personalAddresses.get(position);
    }

    /**
     * Returns the subject itself; as a BehaviorSubject it replays the last swipe to each new
     * subscriber.
     */
    public BehaviorSubject<Pair<SwipeLayout, View>> getSwipeListener() {
        return swipeSubject;
    }

    private static class Event {
        int type;
    }

    private static class PlaceEvent extends Event {
        static final int EDIT = 1;
        static final int DELETE = 2;
        Place place;

        @SuppressWarnings("SameParameterValue")
        public PlaceEvent(Place place, int type) {
            this.place = place;
            this.type = type;
        }
    }

    private static class AddressEvent extends Event {
        final static int HOME = 1;
        final static int WORK = 2;
        final static int CUSTOM = 3;

        @SuppressWarnings("SameParameterValue")
        AddressEvent(int type) {
            this.type = type;
        }
    }

    private static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView aliasView;
        TextView addressView;
        View deleteButton;
        View clickableView;
        SwipeLayout swipeLayout;

        /**
         * The layout must contain the alias, address and clickable views. The delete button and
         * swipe layout are optional and may be null.
         */
        public AddressViewHolder(View itemView) {
            super(itemView);
            aliasView = (TextView) itemView.findViewById(R.id.alias);
            addressView = (TextView) itemView.findViewById(R.id.address);
            deleteButton = itemView.findViewById(R.id.delete_button);
            clickableView = itemView.findViewById(R.id.clickable_view);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
        }

        public void bind(Place data) {
            aliasView.setText(data.getAlias());
            // Every bound place needs a non-null address reference.
            addressView.setText(data.getAddressReference().getAddress());
        }

    }

    private static class AddViewHolder extends RecyclerView.ViewHolder {
        private Button actionView;

        public AddViewHolder(View itemView) {
            super(itemView);
            actionView = (Button)itemView.findViewById(R.id.action);
        }

        public View getActionView() {
            return actionView;
        }

        public void setCaption(int textResId) {
            actionView.setText(textResId);
        }
    }
}
