/*
 * Shows booking stops as swipeable list rows and turns taps, long presses, swipes and delete
 * presses on those rows into observable streams. New stop lists are converted to UiBookingStop and
 * diffed against the current list, so only changed rows are updated. Every holder pushes typed
 * Event objects into one shared subject, and the public observables filter that subject by event
 * type and return the originating holder. The constructor's swipe subscription tracks the one row
 * left open and reports its view, and a separate set of duplicate stops marks rows with error
 * styling.
 */
package com.valmelia.booking.lib.ui.activities.booking.details;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingStop;
import com.valmelia.booking.lib.model.ui.UiBookingStop;
import com.valmelia.booking.lib.network.http.response.AirportTripType;
import com.valmelia.booking.lib.utils.rx.RxSwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.apache.commons.collections4.CollectionUtils;

import ru.rambler.libs.swipe_layout.SwipeLayout;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class StopAdapter extends RecyclerView.Adapter<StopAdapter.StopViewHolder> {

    private static class LongClickEvent extends Event {

        public LongClickEvent(StopViewHolder viewHolder) {
            super(viewHolder);
        }
    }

    private static class ClickEvent extends Event {

        public ClickEvent(StopViewHolder viewHolder) {
            super(viewHolder);
        }
    }

    private static class SwipeEvent extends Event {

        public SwipeEvent(StopViewHolder viewHolder) {
            super(viewHolder);
        }
    }

    private static class DeleteEvent extends Event {

        public DeleteEvent(StopViewHolder viewHolder) {
            super(viewHolder);
        }
    }

    /**
     * Carries the holder that raised the event; the subclasses add nothing, and their runtime type
     * alone is what the streams filter on.
     */
    private static class Event {

        private StopViewHolder holder;

        public Event(StopViewHolder holder) {
            this.holder = holder;
        }
    }

    /**
     * Rows are matched by remote id and compared by equals, unless the list crosses the two-stop
     * boundary.
     */
    private static class StopDiffUtilCallback extends DiffUtil.Callback {

        List<UiBookingStop> oldStops;
        List<UiBookingStop> newStops;
        boolean deletionAccessChanged = false;

        public StopDiffUtilCallback(List<UiBookingStop> oldStops, List<UiBookingStop> newStops) {
            this.oldStops = oldStops;
            this.newStops = newStops;
            // True when the size moves across two in either direction, for example 2 to 3 or 4 to
            // 2; moves such as 3 to 4 leave it false.
            deletionAccessChanged = (getOldListSize() == 2 && getNewListSize() > 2)
                || (getNewListSize() == 2 && getOldListSize() > 2);
        }

        @Override
        public int getOldListSize() {
            return oldStops.size();
        }

        @Override
        public int getNewListSize() {
            return newStops.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            if (deletionAccessChanged) {
                // If we have to change delete access to all items, we should update all adapter
                return false;
            }

            return oldStops.get(oldItemPosition).equals(newStops.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            UiBookingStop oldStop = oldStops.get(oldItemPosition);
            UiBookingStop newStop = newStops.get(newItemPosition);

            // Stops with the same remote id count as one row, so DiffUtil reports a change or a
            // move rather than a removal followed by an insertion.
            return oldStop.getRemoteId() == newStop.getRemoteId();
        }
    }

    /**
     * Current rows, refilled in place on each update; positions index into this list.
     */
    private List<UiBookingStop> data = new ArrayList<>();
    /**
     * Rows whose stop is in this set get error styling, found with contains, so it relies on
     * UiBookingStop equality and hashing.
     */
    private Set<UiBookingStop> duplicates = new HashSet<>();

    private boolean editable;

    private boolean deletionEnabled;
    /**
     * The single row left swiped open, or null when none is open.
     */
    private StopViewHolder swipedViewHolder;

    private BehaviorSubject<Event> eventBehaviorSubject = BehaviorSubject.create();
    /**
     * Emits the item view of the row just swiped open, or null once it is closed.
     */
    private BehaviorSubject<View> swipedViewVisibilityListener = BehaviorSubject.create();
    public Booking booking;


    public StopAdapter(boolean editable) {
        this.editable = editable;
        // Swipes are ignored when the adapter is not editable; swiping a different row first
        // closes the previous one, so at most one row stays open.
        eventBehaviorSubject
            .filter(event -> event instanceof SwipeEvent)
            .filter(event -> editable)
            .subscribe(event -> {
                if (swipedViewHolder != null && swipedViewHolder != event.holder) {
                    close();
                }
                swipedViewHolder = event.holder;
                swipedViewVisibilityListener.onNext(swipedViewHolder.itemView);
            });
    }

    public void notifyDataSetChanged(List<BookingStop> stops, boolean deletionEnabled) {
        this.deletionEnabled = deletionEnabled;
        List<UiBookingStop> stopsCopy = CollectionsKt.map(stops, UiBookingStop.Converter::convertStopToUi);
        // The callback keeps a reference to this.data itself, so the diff must be calculated
        // before the clear below empties that list.
        DiffUtil.Callback callback = new StopDiffUtilCallback(this.data, stopsCopy);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        data.clear();
        data.addAll(stopsCopy);
        // Dispatched only after data holds the new stops, so rows rebound by the updates read the
        // new items.
        result.dispatchUpdatesTo(this);
    }

    public void notifyDataSetChanged(Set<BookingStop> duplicates) {
        // Adds to the existing set; stops marked earlier stay marked until clearDuplicates, then
        // every row is rebound.
        CollectionsKt.mapTo(duplicates, this.duplicates, UiBookingStop.Converter::convertStopToUi);
        notifyDataSetChanged();
    }

    public void clearDuplicates() {
        // Skips the full rebind when nothing is marked.
        if (CollectionUtils.isNotEmpty(duplicates)) {
            duplicates.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Listeners get null before the row animates shut, and the reference is dropped so a later
     * swipe does not try to close it again.
     */
    public void close() {
        if (swipedViewHolder != null) {
            swipedViewVisibilityListener.onNext(null);
            swipedViewHolder.close();
            swipedViewHolder = null;
        }
    }

    /**
     * Emits the tapped row's holder; when the adapter is not editable, nothing passes.
     */
    public Observable<RecyclerView.ViewHolder> getClickObservable() {
        return eventBehaviorSubject
            .filter(event -> event instanceof ClickEvent)
            .compose(filterAndMapToPosition(editable));
    }

    public Observable<RecyclerView.ViewHolder> getLongClickObservable() {
        return eventBehaviorSubject
            .filter(event -> event instanceof LongClickEvent)
            .compose(filterAndMapToPosition(editable));
    }

    public Observable<RecyclerView.ViewHolder> getDeleteClickObservable() {
        return eventBehaviorSubject
            .filter(event -> event instanceof DeleteEvent)
            .map(event -> {
                // Forgets the open row without calling close, so no null is published to the
                // visibility listener and no reset animation runs.
                swipedViewHolder = null;
                return event;
            })
            .compose(filterAndMapToPosition(editable));
    }

    /**
     * The editable flag is captured when the stream is built; each surviving event is mapped to
     * its holder.
     */
    private static Observable.Transformer<Event, RecyclerView.ViewHolder> filterAndMapToPosition(boolean editable) {
        return event -> event
            .filter(event1 -> editable)
            .map(event1 -> event1.holder);
    }

    private UiBookingStop getItem(int position) {
        return data.get(position);
    }

    public Booking getBooking() {
        return booking;
    }

    @NonNull
    public Observable<View> getDeleteButtonVisibilityChangeListener() {
        return swipedViewVisibilityListener;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(data);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its stop's remote id, the same key the diff uses to match rows.
        return getItem(position)
            .getRemoteId();
    }

    @NonNull
    @Override
    public StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.v_stop_item, parent, false);
        View addressContainerView = v.findViewById(R.id.address_container);

        StopViewHolder stopViewHolder = new StopViewHolder(v);

        // Subscribed once per holder at creation; the events carry the holder rather than a
        // position, so subscribers read the row's current position from it even after the row is
        // recycled.
        RxView.longClicks(addressContainerView)
            .subscribe(aVoid -> eventBehaviorSubject.onNext(new LongClickEvent(stopViewHolder)));
        RxView.clicks(addressContainerView)
            .subscribe(aVoid -> eventBehaviorSubject.onNext(new ClickEvent(stopViewHolder)));
        RxSwipeLayout.swipes(stopViewHolder.swipeLayout)
            .subscribe(aVoid -> eventBehaviorSubject.onNext(new SwipeEvent(stopViewHolder)));
        RxView.clicks(stopViewHolder.getDeleteButton())
            .subscribe(aVoid -> eventBehaviorSubject.onNext(new DeleteEvent(stopViewHolder)));
        return stopViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull StopViewHolder holder, int position) {
        UiBookingStop item = getItem(position);
        // A row is in error when its stop is one of the marked duplicates.
        holder.bind(item, duplicates.contains(item), editable, deletionEnabled, booking);
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public static class StopViewHolder extends RecyclerView.ViewHolder {

        private SwipeLayout swipeLayout;
        private View deleteButton;
        private TextView addressView;
        private View optionalView;
        private ImageView errorView;

        private ViewGroup addressContainer;

        private ColorStateList addressOriginalColor;

        public StopViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            deleteButton = itemView.findViewById(R.id.delete_button);
            addressView = itemView.findViewById(R.id.address);
            optionalView = itemView.findViewById(R.id.options);
            errorView = itemView.findViewById(R.id.error);
            addressContainer = itemView.findViewById(R.id.address_container);

            // Keeps the layout's own text colours so bind can restore them after this recycled row
            // showed an error.
            addressOriginalColor = addressView.getTextColors();
        }

        private void setSwipeEnabled(boolean enabled) {
            // Resetting first means a recycled row never appears still swiped open.
            swipeLayout.reset();
            swipeLayout.setSwipeEnabled(enabled);
        }

        public void bind(UiBookingStop stop, boolean hasError, boolean editable, boolean deletionEnabled, Booking booking) {
            addressView.setText(stop.getFormattedAddress());
            if (hasError) {
                addressView.setTextColor(ContextCompat.getColor(addressView.getContext(), R.color.reddish));
            } else {
                addressView.setTextColor(addressOriginalColor);
            }
            // Editable rows show an alert icon on error and the combined-shape icon otherwise;
            // read-only rows show a crossed circle for completed stops and a plain circle
            // otherwise.
            Drawable errorDrawable = editable ?
                (hasError ?
                    AppCompatResources.getDrawable(errorView.getContext(), R.drawable.ic_alert) :
                    AppCompatResources.getDrawable(errorView.getContext(), R.drawable.ic_combined_shape)) :
                (stop.isCompleted() ?
                    AppCompatResources.getDrawable(errorView.getContext(), R.drawable.ic_circle_crossed) :
                    AppCompatResources.getDrawable(errorView.getContext(), R.drawable.ic_circle));
            errorView.setImageDrawable(errorDrawable);
            // The icon and the options view are shown in opposite cases: the icon for errors or
            // read-only rows, the options view only for error-free editable rows.
            errorView.setVisibility(hasError || !editable ? View.VISIBLE : View.GONE);
            optionalView.setVisibility(hasError || !editable ? View.GONE : View.VISIBLE);
            setSwipeEnabled(deletionEnabled);
            // With no booking, the container keeps whatever enabled state an earlier bind gave it.
            if (booking!= null){
                // && binds tighter than ||, so this reads as arrival with this stop as pickup, or
                // departure with this stop as last drop; that row's address container is disabled,
                // so it does not respond to clicks.
                if ((booking.getTripType() == AirportTripType.ARRIVAL
                    && stop.equalsToBookingStop(booking.getPickupStop()))
                    || booking.getTripType() == AirportTripType.DEPARTURE
                    && stop.equalsToBookingStop(booking.getLastDrop())){
                    addressContainer.setEnabled(false);
                }else {
                    addressContainer.setEnabled(true);
                }
            }
        }

        private void close() {
            // Animated close, unlike the immediate reset done while binding.
            swipeLayout.animateReset();
        }

        private View getDeleteButton() {
            return deleteButton;
        }

        private void setOnDeleteClickListener(View.OnClickListener listener) {
            deleteButton.setOnClickListener(listener);
        }
    }
}
