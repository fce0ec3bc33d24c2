package com.valmelia.booking.lib.ui.activities.booking.map.adapter;

/**
 * Told the position of a tapped pager page.
 */
public interface OnViewPagerClickListener {

    void onPageClicked(int position);
}
