/*
 * Loads bookings from the local database, splits them into current and recent lists for the view,
 * and fetches more pages from the web service when a list is scrolled to its end. init must be
 * called before the other methods, because every dependency it stores is used by the load paths.
 * loadBookings waits until both onCurrentCreated and onHistoryCreated have fired, then shows the
 * stored bookings once. The scroll handlers derive an offset from stored bookings, request the
 * next page, save the valid results and redisplay the whole stored set. onPause and onResume stop
 * and restart periodic synchronisation.
 */
package com.valmelia.booking.lib.ui.activities.bookinglist;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.BookingStatus;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.comparator.BookingComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

@InjectViewState
public class BookingListPresenter extends MvpPresenter<BookingListView> {

    private BookingDataBaseHelper dbHelper;
    private SyncProcessor syncProcessor;
    private WsClient wsClient;
    private BookingPropertiesProvider bookingPropertiesProvider;
    private Configuration configuration;

    /**
     * Each subject gets true when its list is created; BehaviorSubject replays its latest value,
     * so onCurrentCreated and onHistoryCreated may run before or after loadBookings subscribes.
     */
    private final BehaviorSubject<Boolean> currentSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> historySubject = BehaviorSubject.create();

    private void loadMoreBookings(Observable<List<Booking>> observable) {
        // Called on the caller's thread before the request starts; hideProgress follows from
        // either sortAndShowBookings or the error handler.
        getViewState().showProgress();

        observable
                .map(bookings -> CollectionsKt.filter(bookings, Booking::isValidBooking))
                .flatMap(bookings -> Observable.fromCallable(() -> {
                    // Runs on the io scheduler set below; each booking is saved on its own, so a
                    // failure midway leaves the earlier ones stored.
                    for (Booking booking : bookings) {
                        dbHelper.createOrUpdateBooking(booking);
                    }
                    // The value emitted here is not used: the next step reloads every stored
                    // booking, so the view gets the full stored set rather than only the fetched
                    // page.
                    return Observable.just(bookings);
                }))
                .flatMap(bookings -> getBookings())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::sortAndShowBookings,
                        th -> {
                            getViewState().hideProgress();
                            getViewState().showError(new BookingException(th));
                        });
    }

    private void sortAndShowBookings(List<Booking> bookings) {
        // Bookings are filtered by stops before the split; the rules for current and recent lists
        // live in BookingComparator.
        List<Booking> filteredBookings = BookingComparator.filterNotNullStops(bookings);
        List<Booking> current = BookingComparator.filterAndSortActiveBooking(filteredBookings);
        List<Booking> recent = BookingComparator.filterAndSortRecentBooking(filteredBookings);

        getViewState().hideProgress();
        // The flight-number flag comes from Configuration on every display, so a change there
        // shows on the next reload.
        getViewState().showBookings(current, recent, configuration.isFlightNumberEnabled());
    }

    @NonNull
    public Observable<List<Booking>> getBookings() {
        // The query runs on whatever scheduler the subscriber picks; every caller in this
        // presenter subscribes on io.
        return Observable
                .fromCallable(() -> dbHelper.getBookingDao().queryAllForCurrentAccount())
                .map(bookings -> {
                    if (!bookingPropertiesProvider.isShowCancelledBookings()) {
                        // CollectionUtils.filter removes the cancelled bookings in place, so the
                        // list returned by the DAO must allow removal.
                        CollectionUtils.filter(bookings, e -> e.getStatus() != BookingStatus.CANCELLED);
                    }
                    return bookings;
                });
    }

    public void init(BookingDataBaseHelper dbHelper, SyncProcessor syncProcessor,
                     WsClient wsClient, BookingPropertiesProvider bookingPropertiesProvider, Configuration configuration) {
        this.dbHelper = dbHelper;
        this.syncProcessor = syncProcessor;
        this.wsClient = wsClient;
        this.bookingPropertiesProvider = bookingPropertiesProvider;
        this.configuration = configuration;
    }

    public void loadBookings() {
        Observable
                .combineLatest(currentSubject, historySubject, (current, history) -> current && history)
                .filter(it -> it)
                .flatMap(it -> getBookings())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .subscribe(bookings -> sortAndShowBookings(bookings),
                        throwable -> {
                            // On error the view still gets two empty lists, which also hides
                            // progress, and then the raw throwable goes to showError(Throwable),
                            // unlike loadMoreBookings, which wraps it.
                            sortAndShowBookings(Collections.emptyList());
                            getViewState().showError(throwable);
                        });
    }

    public void onScrollToEndCurrent() {
        // The offset is the number of current bookings stored locally. With 20 stored and a page
        // size of 10, the request asks for 20 to 30.
        Observable<List<Booking>> observable = getBookings()
                .map(bookings -> CollectionsKt.filter(bookings, Booking::isActive))
                .map(Collection::size)
                .flatMap(offset -> Observable.fromCallable(() -> wsClient
                        .getCurrentBooking(offset, offset + bookingPropertiesProvider.getCountForBookingRequest())));

        // Progress is shown at once, before the offset query has run.
        loadMoreBookings(observable);
    }

    /**
     * Same offset calculation as onScrollToEndCurrent, over history bookings, and it calls the
     * history request.
     */
    public void onScrollToEndHistory() {
        // isHistory decides which stored bookings count towards this offset, so it is independent
        // of the current-bookings offset.
        Observable<List<Booking>> observable = getBookings()
                .map(bookings -> CollectionsKt.filter(bookings, Booking::isHistory))
                .map(Collection::size)
                .flatMap(offset -> Observable
                        .fromCallable(() -> wsClient
                                .getHistoryBooking(offset, offset + bookingPropertiesProvider.getCountForBookingRequest())));

        loadMoreBookings(observable);
    }

    public void onCurrentCreated() {
        currentSubject.onNext(true);
    }

    public void onHistoryCreated() {
        historySubject.onNext(true);
    }

    public void onListItemClicked(Booking booking) {
        // Only the remote id reaches the view.
        getViewState().openBookingDetails(booking.getRemoteId());
    }

    public void onPause() {
        // Paired with onResume: synchronisation is stopped while the screen is paused and
        // relaunched when it resumes.
        syncProcessor.postStop();
    }

    public void onResume() {
        syncProcessor.launchPeriodicSynchronisation();
    }
}
