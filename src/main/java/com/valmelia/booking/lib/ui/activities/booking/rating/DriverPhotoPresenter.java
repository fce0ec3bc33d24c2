/*
 * Decides whether the rating screen shows, fetches or disables the driver photo, and stores a
 * fetched photo on the booking's driver. The database helper, properties provider and web client
 * must be handed over through init before any booking arrives, since every path reads them. When a
 * booking is loaded, showDriverPhoto shows the cached bytes, disables the photo, or starts
 * loadDriverPhoto. That method fetches on an IO thread, decodes the Base64 text, saves it and
 * posts the bytes to the view on the main thread. The noPhotoOnServer flag remembers a missing
 * photo so later bookings skip the request.
 */
package com.valmelia.booking.lib.ui.activities.booking.rating;

import android.util.Base64;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.response.BookingPhotosResponse;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.store.database.BookingDao;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.booking.OnBookingLoadedListener;

import java.sql.SQLException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class DriverPhotoPresenter extends MvpPresenter<DriverPhotoView> implements OnBookingLoadedListener{

    private static final String TAG = DriverPhotoPresenter.class.getSimpleName();

    private BookingPropertiesProvider propertiesProvider;
    private BookingDataBaseHelper dbHelper;
    private WsClient wsClient;
    /**
     * Set once the server answers with no driver photo and never cleared, so later calls disable
     * the photo without sending a new request.
     */
    private boolean noPhotoOnServer;

    public DriverPhotoPresenter() {

    }

    /**
     * Errors anywhere in the chain, including a Base64 decode failure on malformed text, reach the
     * error callback and are only logged, leaving the view unchanged.
     */
    private void loadDriverPhoto(Long bookingId){
        wsClient
                .getBookingPhotos(bookingId)
                .subscribeOn(Schedulers.io())
                .filter(response -> {
                    // A null response or a missing photo ends the stream without emitting
                    // anything; the completion callback then disables the photo.
                    boolean condition = response != null
                            && response.getDriverPhoto() != null;
                    if (!condition){
                        noPhotoOnServer = true;
                    }
                    return condition;
                })
                .map(BookingPhotosResponse::getDriverPhoto)
                .flatMap(encodedPhoto -> {
                    byte[] photo = Base64.decode(encodedPhoto, Base64.DEFAULT);
                    try {
                        // The Booking is looked up by its remote id, the same id that was sent to
                        // the server.
                        BookingDao bookingDao = (BookingDao) dbHelper.getDao(Booking.class);
                        Booking booking = bookingDao.queryByRemote(bookingId);
                        booking.getDriver().setPhoto(photo);
                        bookingDao.update(booking);
                        return Observable.just(photo);
                    } catch (SQLException e) {
                        ApplicationLog.e(TAG, e.getLocalizedMessage());
                        // The database failure is only logged; the fetched photo is still shown.
                        return Observable.just(photo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(photo -> photo != null)
                .subscribe(photo -> {
                    getViewState().showDriverPhoto(photo);
                }, e -> {
                    ApplicationLog.e(TAG, "Photo load failed", e);
                }, () -> {
                    // Example: a response whose driver photo is null is dropped by the filter, the
                    // stream completes with no item, and this check turns the photo off.
                    if (noPhotoOnServer) {
                        getViewState().disableDriverPhoto();
                    }
                });

    }

    /**
     * Example: photos allowed, driver shown, no cached photo and no earlier miss starts a fetch;
     * the same case after a miss disables the photo at once; a disallowed photo or hidden driver
     * also disables it.
     */
    public void showDriverPhoto(Booking booking){
        if (propertiesProvider.isDriverPhotoAllowed() && booking.isDriverShown()){
            if (booking.getPhoto() == null) {
                if (!noPhotoOnServer) {
                    loadDriverPhoto(booking.getRemoteId());
                } else {
                    getViewState().disableDriverPhoto();
                }
            } else {
                getViewState().showDriverPhoto(booking.getPhoto());
            }
        } else {
            getViewState().disableDriverPhoto();
        }
    }

    @Override
    public void onBookingLoaded(Booking booking) {
        showDriverPhoto(booking);
    }

    /**
     * Must run before onBookingLoaded; RateActivity calls it in onCreate right after passing this
     * presenter to the rating presenter's attach.
     */
    public void init(BookingDataBaseHelper dbHelper, BookingPropertiesProvider propertiesProvider, WsClient wsClient) {
        this.dbHelper = dbHelper;
        this.propertiesProvider = propertiesProvider;
        this.wsClient = wsClient;
    }
}
