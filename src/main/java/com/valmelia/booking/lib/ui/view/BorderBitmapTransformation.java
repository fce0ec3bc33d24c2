/*
 * Glide bitmap transformation that frames each loaded image with a solid border in the configured
 * color by delegating to BorderBitmapTransformer.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class BorderBitmapTransformation extends BitmapTransformation {

    private static final String ID = "com.valmelia.booking.lib.ui.view.BorderBitmapTransformation";
    private int color;
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public BorderBitmapTransformation(Context context, int color) {
        this.color = color;
    }

    /**
     * Adds the class id and then the color as four big-endian bytes, so images framed in different
     * colors get different disk cache keys.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        byte[] radiusData = ByteBuffer.allocate(4).putInt(color).array();
        messageDigest.update(radiusData);
    }

    /**
     * Output size follows the source bitmap alone; the pool and the requested sizes play no part.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BorderBitmapTransformer.transform(toTransform, color);
    }
}
