/*
 * A button with three states: normal, processing and disabled. setState records the state, enables
 * the button only in the normal state and refreshes its drawable state. The drawable-state hooks
 * then read that state back. They fade the button while it is processing and add an extra drawable
 * state only when processing starts from normal.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatButton;

import com.valmelia.booking.lib.R;

public class StateButton extends AppCompatButton {

    @IntDef({STATE_NORMAL, STATE_PROCESSING, STATE_DISABLED})
    public @interface State {
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PROCESSING = 1;
    public static final int STATE_DISABLED = 2;

    private static final int[] STATE_NORMAL_PROCESSING = {R.attr.state_normal_processing};
    /**
     * Starts as disabled rather than normal, so the extra processing drawable state appears only
     * after setState has really moved the button from normal to processing.
     */
    private int mPreviousState = STATE_DISABLED;

    private int mState;

    public StateButton(Context context) {
        super(context);
        mState = STATE_NORMAL;
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        mState = STATE_NORMAL;
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        // Processing gives 0.5 alpha, whatever the press state. Otherwise a pressed button gets
        // 0.7 and an idle one gets 1.
        setAlpha(mState == STATE_PROCESSING ? 0.5f : (isPressed() ? 0.7f : 1f));
        super.drawableStateChanged();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot, so the single custom attribute can be merged into the array
        // without growing it.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mState == STATE_PROCESSING && mPreviousState == STATE_NORMAL) {
            mergeDrawableStates(drawableState, STATE_NORMAL_PROCESSING);
        }

        return drawableState;
    }

    /**
     * Enables the button only in the normal state, so taps are ignored while it is processing or
     * disabled.
     */
    public void setState(@State int state) {
        if (state == STATE_PROCESSING) {
            // Only entering processing updates the previous state. Calling it twice with
            // processing records processing as the previous state, and the extra drawable state
            // then drops out.
            mPreviousState = mState;
        }

        mState = state;
        setEnabled(mState == STATE_NORMAL);

        // Rebuilds the drawable state, which runs onCreateDrawableState and drawableStateChanged
        // with the new state.
        refreshDrawableState();
    }
}
