/*
 * Pager adapter that shows one booking service per page, building and binding views through
 * ServiceAdapterDelegate and marking the page at currentPage as active. setData swaps the list,
 * and because the base class returns POSITION_NONE every page is rebound. setActivePage only
 * toggles views whose stored state differs. Progress, error and response-time updates go to the
 * view of the pager's current item, and response times are also kept by position so a rebound page
 * shows them again.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate.ServiceAdapterDelegate;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.view.IServiceView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ServicesAdapter<V extends View & IServiceView> extends ViewPagerAdapter<V> {

    private OnViewPagerClickListener onClickListener;

    private List<BookingService> services = new ArrayList<>();
    /**
     * Response times by page position, filled by setResponseTime and cleared whenever setData
     * replaces the services.
     */
    private SparseArray<String> responseTimes = new SparseArray<>();
    private ServiceAdapterDelegate<V> delegate;
    /**
     * Index of the highlighted page; 0 until setActivePage is called.
     */
    private int currentPage;

    public ServicesAdapter(ServiceAdapterDelegate<V> delegate) {
        super();
        this.delegate = delegate;
    }

    private void redraw() {
        for (int it = 0; it < mPageViews.size(); it++) {
            View v = mPageViews.get(it);

            Tag tag = (Tag) v.getTag();
            // Parses as (currentPage == tag.position) != tag.active, so it is true only when a
            // view's stored state disagrees with the selection. Example: page 2 selected and the
            // view at position 2 has active false, so true != false and it is switched on.
            if (currentPage == tag.position != tag.active) {
                tag.switchState();
                ((IServiceView) v).setActive(currentPage == tag.position);
            }
        }
    }

    @Override
    protected V getView(Context context, V v, int position) {

        if (v == null) {
            v = delegate.createView(context);
        }

        boolean active = currentPage == position;

        // The tag records what was bound so redraw can compare without asking the view.
        v.setTag(Tag.create(position, active));

        // responseTimes gives null for a position with no recorded time.
        delegate.bind(v, services.get(position), responseTimes.get(position), active);

        return v;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = (View) super.instantiateItem(container, position);

        // The listener is read at click time, so one set after the page was built is still used;
        // clicks with no listener are ignored.
        RxView.clicks(view)
                .map(v -> onClickListener)
                .filter(onClickListener -> onClickListener != null)
                .subscribe(onClickListener -> onClickListener.onPageClicked(position));

        return view;
    }

    public void setActivePage(int page) {
        currentPage = page;
        redraw();
    }

    public void setData(List<BookingService> services) {
        this.services = services;
        responseTimes.clear();
        notifyDataSetChanged();
    }

    public void setError(boolean error, ViewPager viewPager) {
        V v = getCurrentView(viewPager);
        if (v != null) {
            v.setError(error);
        }
    }


    public void setProgress(boolean progress, ViewPager viewPager) {
        V v = getCurrentView(viewPager);
        if (v != null) {
            v.setProgress(progress);
        }
    }


    public void setResponseTime(String time, ViewPager viewPager) {
        // Stored under the current item so the time is reapplied when this page is rebound.
        int position = viewPager.getCurrentItem();
        responseTimes.put(position, time);

        V v = getCurrentView(viewPager);
        if (v != null) {
            v.setResponseTime(time);
        }
    }

    @Override
    public int getCount() {
        // CollectionUtils.size counts a null list as 0.
        return CollectionUtils.size(services);
    }

    public V getCurrentView(ViewPager viewPager) {
        // SparseArray.get returns null for a position never instantiated, which is why setError,
        // setProgress and setResponseTime check for null.
        return (V) mPageViews.get(viewPager.getCurrentItem());
    }

    public BookingService getItem(int position) {
        return services.get(position);
    }

    public void setOnClickListener(OnViewPagerClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Binding state kept in each page view's tag: the position it shows and whether it was last
     * drawn active.
     */
    private static class Tag {
        int position;
        boolean active;

        static Tag create(int position, boolean active) {
            Tag tag = new Tag();
            tag.position = position;
            tag.active = active;
            return tag;
        }

        void switchState() {
            active = !active;
        }
    }
}
