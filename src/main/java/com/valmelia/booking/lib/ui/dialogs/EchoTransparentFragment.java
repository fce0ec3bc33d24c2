/*
 * Base fragment for overlays that fade in and out and close themselves, shown as plain fragments
 * rather than dialogs. closeDialog removes the fragment at once and pops the back stack entry
 * named after the concrete class. The Rx transformers tie that closing to a stream of actions.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentManager;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.utils.rx.Transformers;

import rx.Observable;

public class EchoTransparentFragment extends BaseFragment {

    public void closeDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager
                .beginTransaction()
                .remove(this)
                .commitNow();
        // Pops up to and including the entry named by the runtime class name, so only entries
        // added under that name are affected.
        fragmentManager.popBackStack(getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.fade_in_dialog : R.anim.fade_out_dialog);
    }

    protected <T> Observable.Transformer<T, T> closeOnAction() {
        // The fragment closes on each emitted item, before that item is passed downstream.
        return observable -> observable.doOnNext(ignored -> closeDialog());
    }

    /**
     * The shared single-click transformer runs before closeOnAction, so only the items it lets
     * through close the fragment.
     */
    protected <T> Observable.Transformer<T, T> singleAction() {
        return observable -> observable.compose(Transformers.applySingleClick())
                .compose(closeOnAction());
    }
}
