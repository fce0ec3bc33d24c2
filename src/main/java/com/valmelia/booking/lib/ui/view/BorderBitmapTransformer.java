/*
 * Frames a bitmap, or a bitmap drawable resource, with a two-pixel solid-color border drawn into a
 * new bitmap.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class BorderBitmapTransformer {
    public static Bitmap transform(Bitmap source, int color) {
        if (source == null) {
            return null;
        }

        // Each dimension grows by 4, so a 100x60 source yields a 104x64 ARGB_4444 image; the
        // source is drawn at (2, 2) and the color fill stays visible in the 2-pixel margin.
        Bitmap fitImage = Bitmap.createBitmap(source.getWidth() + 4,
                source.getHeight() + 4, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(fitImage);
        canvas.drawColor(color);
        canvas.drawBitmap(source, 2, 2, null);

        return fitImage;
    }

    public static Bitmap transform(Context context, int resId, int color) {
        Drawable originalImage = ContextCompat.getDrawable(context, resId);
        // Only a BitmapDrawable holding a non-recycled bitmap is framed; any other drawable type
        // or a missing drawable gives null.
        if (originalImage != null && originalImage instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) originalImage).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return transform(bitmap, color);
            }
        }

        return null;
    }
}
