/*
 * Base PagerAdapter that records the view for each position and reuses views released by
 * destroyItem. instantiateItem takes a pooled view, or null, lets the subclass's getView create or
 * rebind it, stores it by position and adds it to the container.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class ViewPagerAdapter<V extends View> extends PagerAdapter{

    protected SparseArray<V> mPageViews = new SparseArray<>();
    /**
     * Released views waiting for reuse; as a set it holds each view at most once.
     */
    private Set<V> mPageViewPool = new HashSet<>();

    private V pullViewFromPool() {
        V item = null;

        Iterator<V> iterator = mPageViewPool.iterator();
        // Takes whichever view the set yields first; an empty pool returns null, which tells
        // getView to create a view.
        if (iterator.hasNext()) {
            item = iterator.next();
        }

        if (item != null) {
            mPageViewPool.remove(item);
        }

        return item;
    }

    protected abstract V getView(Context context, V v, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = mPageViews.get(position);

        //noinspection unchecked
        pushViewToPool((V) view);
        container.removeView(view);
    }


    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        V v = getView(collection.getContext(), pullViewFromPool(), position);

        mPageViews.put(position, v);

        collection.addView(v);
        return v;
    }

    private void pushViewToPool(V v) {
        mPageViewPool.add(v);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every object as gone makes notifyDataSetChanged destroy and re-instantiate all
        // pages, so new data gets rebound.
        return POSITION_NONE;
    }
}
