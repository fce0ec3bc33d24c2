/*
 * Supplies vehicle marker icons and headings for a Google Map, plus a static helper that sets up a
 * full-screen map. The constructor starts a background download from Firebase Storage of a custom
 * car image, sized to match the bundled vehicle drawable, and stores it in carIcon when the
 * download succeeds. Errors are ignored, so the bundled drawable stays in use. Whether carIcon has
 * loaded changes the rest: with it, headings are clamped and the icon is mirrored for angles of
 * 180 and above; without it, the raw heading and the unmirrored bundled icon are used.
 */
package com.valmelia.booking.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.inject.Inject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.services.BookingPropertiesProvider;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.RxHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MapUtilities {
    private static final String CAR_ICON_REFERENCE = "carImage.png";
    private BookingPropertiesProvider bookingPropertiesProvider;
    private Bitmap carIcon;
    private Context context;

    @Inject
    public MapUtilities(Context context, BookingPropertiesProvider bookingPropertiesProvider,
                        Configuration configuration) {
        this.context = context;
        this.bookingPropertiesProvider = bookingPropertiesProvider;
        // The image path is the configured "firebase_reference" value, then a slash, then
        // carImage.png.
        StorageReference storageReference = FirebaseStorage.getInstance().getReference()
                                                           .child(String.format("%1$s/%2$s", configuration.getString("firebase_reference", ""), CAR_ICON_REFERENCE));
        Observable
            .fromCallable(() -> {
                // The bundled drawable is decoded here only for its width and height, so the
                // downloaded image is resized to the default icon's size.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_vehicle);
                Bitmap original = Utilities.getBitmapFromDrawable(drawable);
                // submit(...).get() blocks until the image arrives, which is why this callable
                // runs on the io scheduler.
                return Glide
                    .with(context)
                    .asBitmap()
                    .load(storageReference)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .submit(original.getWidth(), original.getHeight()).get();
            })
            .subscribeOn(Schedulers.io())
            .subscribe((result) -> carIcon = result, val -> RxHelper.emptyOnError());
    }

    private static Bitmap flipBitmapHorizontally(Bitmap original) {
        Matrix matrix = new Matrix();
        // Scaling x by -1 around the centre mirrors the image left to right. The pivot uses
        // integer division, so for odd widths it sits half a pixel left of the true centre.
        matrix.postScale(-1, 1, original.getWidth() / 2, original.getHeight() / 2);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    @NonNull
    private Bitmap getVehicleIcon() {
        if (carIcon != null) {
            return carIcon;
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_vehicle);
        return Utilities.getBitmapFromDrawable(drawable);
    }

    public static void setUpFullscreenMap(Context context, GoogleMap googleMap) {
        googleMap.setPadding(0,
                             (int) context.getResources().getDimension(R.dimen.fullscreen_map_padding),
                             0,
                             (int) context.getResources().getDimension(R.dimen.fullscreen_map_padding));
        googleMap.setIndoorEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Headings are clamped only when the custom icon has loaded, using the minimum angle from
     * bookingPropertiesProvider. Otherwise the heading passes through unchanged.
     */
    public float getFixedHeading(Double heading) {
        if (carIcon != null) {
            return (float) getAdjustedForMinAngleHeading(heading, bookingPropertiesProvider.getCustomCarIconMinAngle());
        }
        return heading.floatValue();
    }

    @NonNull
    public BitmapDescriptor getVehicleMarkerIcon(float angle) {
        // The bundled icon is never mirrored. The custom icon is mirrored when the angle is 180 or
        // more.
        boolean facingLeft = (angle < 180) || carIcon == null;
        Bitmap bitmap = !facingLeft ? flipBitmapHorizontally(getVehicleIcon()) : getVehicleIcon();
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Keeps a heading inside its half of the circle, at least minAngle away from either end.
     * Headings above 180 use the 180–360 half. With minAngle 30: 10 gives 30, 100 stays 100, 170
     * gives 150, 200 gives 210, and 350 gives 330. Exactly 180 counts as the first half, so it
     * gives 150.
     */
    public static double getAdjustedForMinAngleHeading(double heading, double minAngle) {
        double offset = 0;
        if (heading > 180) {
            offset = 180;
        }
        double leftMinHeading = offset + minAngle;
        double rightMinHeading = offset + 180 - minAngle;
        if (heading < leftMinHeading) {
            return leftMinHeading;
        } else if (heading > rightMinHeading) {
            return rightMinHeading;
        } else {
            return heading;
        }
    }
}
