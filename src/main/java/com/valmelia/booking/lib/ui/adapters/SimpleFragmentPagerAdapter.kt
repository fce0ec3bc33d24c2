package com.valmelia.booking.lib.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A pager adapter whose pages are fragments of type T; subclasses give the count and the pages.
 */
abstract class SimpleFragmentPagerAdapter<T : Fragment>(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    abstract override fun getItem(position: Int): T
}
