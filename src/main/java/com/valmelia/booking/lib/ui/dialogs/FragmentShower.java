/*
 * Adds and removes fragments by tag through a FragmentManager supplied by a producer, with an
 * optional container id. showDialog adds the fragment only when no fragment with that tag is
 * currently added, and commits even after state has been saved. dismissDialog removes the fragment
 * tagged by its class. getDialogOwner finds the parent fragment or activity when it implements a
 * given type.
 */
package com.valmelia.booking.lib.ui.dialogs;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;

public class FragmentShower {

    private FragmentManagerProducer fragmentManagerProducer;

    public FragmentShower(FragmentManagerProducer fragmentManagerProducer) {
        this.fragmentManagerProducer = fragmentManagerProducer;
    }

    /**
     * Returns null when there is no parent or when the parent does not implement ownerClass; only
     * the missing parent is logged.
     */
    public static <T> T getDialogOwner(Class<T> ownerClass, Fragment fragment) {
        Object parent = fragment.getParentFragment();
        if (parent == null) {
            parent = fragment.getActivity();
        }

        if (parent == null) {
            ApplicationLog.w(StringUtilities.tag(FragmentShower.class), "Can't find parent activity or fragment");
            return null;
        } else if (ownerClass.isAssignableFrom(parent.getClass())) {
            return (T) parent;
        } else {
            return null;
        }
    }


    public void dismissDialog(Class<? extends Fragment> fragmentClass) {
        String tag = StringUtilities.tag(fragmentClass);
        Fragment fragment = fragmentManagerProducer.getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // Uses a plain commit, so it must run before the host saves its state.
            fragmentManagerProducer.getFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public void showDialog(Fragment fragment, String tag) {
        FragmentManager fm = fragmentManagerProducer.getFragmentManager();

        Fragment dialog = fm.findFragmentByTag(tag);
        Integer containerId = fragmentManagerProducer.getFragmentContainerId();

        // A tagged fragment that exists but is not added counts as absent, and the new fragment is
        // added under the same tag.
        if (dialog == null || !dialog.isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            // Without a container id the fragment is added with no view container, the way dialog
            // fragments are.
            if (containerId == null) {
                transaction.add(fragment, tag);
            } else {
                transaction.add(containerId, fragment, tag);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void showDialog(Fragment fragment) {
        // The default tag comes from the fragment's class, the same tag dismissDialog looks up for
        // that class.
        showDialog(fragment, StringUtilities.tag(fragment.getClass()));
    }

    public static abstract class FragmentManagerProducer {

        protected abstract FragmentManager getFragmentManager();

        @IdRes
        protected Integer getFragmentContainerId() {
            return null;
        }
    }
}
