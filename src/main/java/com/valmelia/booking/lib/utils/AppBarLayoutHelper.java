/*
 * Turns an AppBarLayout's vertical offset into three states, expanded, collapsed or idle, and
 * tells registered listeners only when the state changes. wrap attaches the offset listener once.
 * Listeners can then be added or removed at any time, and they get only the transitions that
 * happen after they were added.
 */
package com.valmelia.booking.lib.utils;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppBarLayoutHelper {

    public interface StateListener {
        enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        void onStateChanged(State state);
    }

    /**
     * Null until the first offset callback, so that first callback always notifies.
     */
    private StateListener.State mCurrentState;
    /**
     * A copy-on-write list lets a listener add or remove listeners from inside onStateChanged
     * without breaking the running loop.
     */
    private List<StateListener> mStateListeners = new CopyOnWriteArrayList<>();

    private AppBarLayoutHelper(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) -> {
            // An offset of 0 means fully expanded. An absolute offset at least equal to the total
            // scroll range means collapsed, and anything between is idle. For example, with a
            // range of 300, an offset of -150 gives idle and -300 gives collapsed.
            if (i == 0) {
                if (mCurrentState != StateListener.State.EXPANDED) {
                    onStateChanged(StateListener.State.EXPANDED);
                }
            } else if (Math.abs(i) >= appBarLayout1.getTotalScrollRange()) {
                if (mCurrentState != StateListener.State.COLLAPSED) {
                    onStateChanged(StateListener.State.COLLAPSED);
                }
            } else {
                if (mCurrentState != StateListener.State.IDLE) {
                    onStateChanged(StateListener.State.IDLE);
                }
            }
        });
    }

    private void onStateChanged(StateListener.State state) {
        mCurrentState = state;

        for (StateListener listener : mStateListeners) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Each call registers a new offset listener on the layout, so wrapping the same layout twice
     * sends duplicate notifications through separate helpers.
     */
    public static AppBarLayoutHelper wrap(AppBarLayout appBarLayout) {
        return new AppBarLayoutHelper(appBarLayout);
    }

    public void addStateListener(StateListener stateListener) {
        mStateListeners.add(stateListener);
    }

    public void removeStateListener(StateListener stateListener) {
        mStateListeners.remove(stateListener);
    }
}
