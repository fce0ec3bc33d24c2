/*
 * Button that, in STATE_PROCESSING, hides its label and draws a spinning CircularAnimatedDrawable
 * centered in itself, and is disabled until set back to STATE_NORMAL. The label is kept in a field
 * so onDraw can restore it, and setText_ is the way to change that saved label. Progress padding,
 * stroke width and color come from the ProgressButton styleable attributes.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.valmelia.booking.lib.R;

public class ProgressButton extends StateButton {

    @IntDef({STATE_NORMAL, STATE_PROCESSING})
    public @interface State {
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PROCESSING = 1;

    private static final int DEFAULT_PROGRESS_COLOR = Color.WHITE;
    private static final int DEFAULT_PADDING = 24;
    private static final int DEFAULT_STROKE_WIDTH = 12;
    /**
     * Label to restore in the normal state; onDraw clears the visible text while processing.
     */
    private CharSequence text;
    private CircularAnimatedDrawable mAnimatedDrawable;

    @State private int progressState = STATE_NORMAL;
    private int progressPadding;
    private float strokeWidth;
    private int progressColor;

    public ProgressButton(Context context) {
        super(context);
        init(null, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    public void setState(@State int state) {
        this.progressState = state;
        // Disabled while processing, so taps are ignored until the state returns to normal.
        setEnabled(state == STATE_NORMAL);
        invalidate();
    }

    public int getState() {
        return progressState;
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Required for setCallback(this): without it, invalidations from the animated drawable
        // would not redraw this button.
        return who == mAnimatedDrawable || super.verifyDrawable(who);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Captures the label already set from XML by the superclass constructor.
        text = getText();
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
            attrs, R.styleable.ProgressButton, defStyle, 0);

        // Defaults are raw pixels: 24 padding and 12 stroke width when the attributes are absent.
        progressPadding = a.getDimensionPixelSize(R.styleable.ProgressButton_progressPadding, DEFAULT_PADDING);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ProgressButton_progressStrokeWidth, DEFAULT_STROKE_WIDTH);
        progressColor = a.getColor(R.styleable.ProgressButton_progressColor, DEFAULT_PROGRESS_COLOR);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressState == STATE_PROCESSING) {
            drawIndeterminateProgress(canvas);
            setText(null);
        } else {
            setText(text);
        }
    }

    /**
     * The first processing frame only creates and starts the drawable; drawing starts on later
     * frames, and its bounds are not recomputed if the button is resized.
     */
    private void drawIndeterminateProgress(Canvas canvas) {
        if (mAnimatedDrawable == null) {
            int side = getHeight();
            int left = (getWidth() - side) / 2;
            int horOffset = left + progressPadding;

            mAnimatedDrawable = new CircularAnimatedDrawable(progressColor, strokeWidth);
            // Bounds are a square of the button height, centered, inset by the padding. Example:
            // width 300, height 100, padding 24 gives left 100 and bounds (124, 24, 176, 76), a 52
            // by 52 px square.
            mAnimatedDrawable.setBounds(horOffset, progressPadding, getWidth() - left - progressPadding, getHeight() - progressPadding);
            mAnimatedDrawable.setCallback(this);
            mAnimatedDrawable.start();
        } else {
            mAnimatedDrawable.draw(canvas);
        }
    }

    public void setText_(CharSequence text) {
        this.text = text;
        // Updates the saved label too; a plain setText would be reverted to the old label on the
        // next normal-state onDraw.
        setText(text);
    }
}
