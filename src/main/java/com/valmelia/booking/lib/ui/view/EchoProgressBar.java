/*
 * Draws an animated circular progress indicator whose stroke width, progress color and background
 * color come from the ProgressButton style attributes, with defaults when those are unset. The
 * animated drawable is created on the first draw, once the view's size is known, and later redraws
 * come through the drawable's callback to this view.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmelia.booking.lib.R;

public class EchoProgressBar extends View {

    private static final int DEFAULT_BACKGROUND_COLOR = 0x19ffffff;
    private static final int DEFAULT_PROGRESS_COLOR = 0xffffffff;
    /**
     * Fallback in pixels, used when the style gives no progressStrokeWidth.
     */
    private static final int DEFAULT_STROKE_WIDTH = 12;

    private CircularAnimatedDrawable mAnimatedDrawable;
    private float strokeWidth;
    private int backgroundColor;
    private int progressColor;


    public EchoProgressBar(Context context) {
        super(context);
        init(null, 0);
    }

    public EchoProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EchoProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public void init(AttributeSet attrs, int defStyle) {
        // Values come from the XML attributes first, then from the default style; with no
        // attribute set and no default style, all three defaults apply.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ProgressButton, defStyle, 0);

        strokeWidth = a.getDimensionPixelSize(R.styleable.ProgressButton_progressStrokeWidth, DEFAULT_STROKE_WIDTH);
        progressColor = a.getColor(R.styleable.ProgressButton_progressColor, DEFAULT_PROGRESS_COLOR);
        backgroundColor = a.getColor(R.styleable.ProgressButton_backgroundColor, DEFAULT_BACKGROUND_COLOR);

        a.recycle();

        invalidate();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // View.invalidateDrawable only redraws for drawables this method accepts, which lets the
        // animation frames reach the screen.
        return who == mAnimatedDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mAnimatedDrawable == null) {
            // Centers a square whose side equals the height: a 100x40 view gives padding 30 and
            // horizontal bounds 30 to 70. A view taller than it is wide gives negative padding, so
            // the bounds extend past its sides.
            int padding = (getWidth() - getHeight()) / 2;
            mAnimatedDrawable = new CircularAnimatedDrawable(progressColor, strokeWidth, backgroundColor);
            mAnimatedDrawable.setBounds(padding, 0, getWidth() - padding, getHeight());
            mAnimatedDrawable.setCallback(this);
            mAnimatedDrawable.start();
        } else{
            mAnimatedDrawable.draw(canvas);
        }
    }
}
