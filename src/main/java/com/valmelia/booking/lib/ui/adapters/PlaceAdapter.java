/*
 * Shows places in a RecyclerView, each row with a title line and a description, optionally
 * followed by one footer row inflated from a given layout. A footer resource of -1 means no
 * footer. getItemCount adds the extra row only when hasStickyFooter is true, and the position
 * equal to the place count is then typed as the footer. setData swaps the list and refreshes every
 * row.
 */
package com.valmelia.booking.lib.ui.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.ui.view.HasStickyFooter;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HasStickyFooter {

    private static final int VIEW_TYPE_PLACE = 0;
    private static final int VIEW_TYPE_STICKY_FOOTER = 1;

    /**
     * Must be non-null from the constructor on; only setData replaces null with an empty list.
     */
    private List<? extends Place> items;
    private int stickyFooterResourceId;

    private LayoutInflater layoutInflater;

    public PlaceAdapter(List<? extends Place> items) {
        // -1 is the no-footer marker checked by hasStickyFooter.
        this(items, -1);
    }

    public PlaceAdapter(List<? extends Place> items, @LayoutRes int stickyFooterResourceId) {
        this.items = items;
        this.stickyFooterResourceId = stickyFooterResourceId;
    }
    
    /**
     * Counts places only, leaving out the footer row.
     */
    public int getActualItemsCount() {
        return items.size();
    }

    public Place getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasStickyFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last place can be the footer, and getItemCount exposes
        // that position only when a footer is set.
        if (items.size() == position) {
            return VIEW_TYPE_STICKY_FOOTER;
        } else {
            return VIEW_TYPE_PLACE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not bound; their layout is shown as inflated.
        if (holder instanceof PlaceViewHolder) {
            ((PlaceViewHolder) holder).bind(items.get(position));
        }
    }

    @SuppressWarnings("SwitchStatementWithTooFewBranches")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // Any unknown view type falls through to a place row.
            default:
            case VIEW_TYPE_PLACE: {
                View view = layoutInflater.inflate(R.layout.address_list_item, parent, false);
                viewHolder = new PlaceViewHolder(view);
                break;
            }
            case VIEW_TYPE_STICKY_FOOTER: {
                viewHolder = new StickyFooterViewHolder(layoutInflater.inflate(stickyFooterResourceId, parent, false));
                break;
            }
        }
        return viewHolder;
    }

    public void setData(List<? extends Place> items) {
        this.items = ObjectUtils.defaultIfNull(items, Collections.<Place>emptyList());
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStickyFooter() {
        return stickyFooterResourceId != -1;
    }

    private class PlaceViewHolder extends RecyclerView.ViewHolder {

        TextView specData;
        TextView address;

        PlaceViewHolder(View view) {
            super(view);
            specData = (TextView) view.findViewById(R.id.spec_data);
            address = (TextView) view.findViewById(R.id.address);
        }

        void bind(Place place) {
            bind(place.getTitle(), place.getDescription());
        }

        private void bind(String specDataTitle, String addressDescription) {
            specData.setText(specDataTitle);
            address.setText(addressDescription);
            // With a blank title, the title is hidden and the description fills the row, centered
            // vertically. Otherwise the description only wraps its content beside the title. Both
            // branches set new layout params because holders are reused across places.
            if (StringUtils.isBlank(specDataTitle)) {
                specData.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                address.setLayoutParams(params);
                address.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                specData.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                address.setLayoutParams(params);
            }
        }
    }

    private static class StickyFooterViewHolder extends RecyclerView.ViewHolder {
        public StickyFooterViewHolder(View view) {
            super(view);
        }
    }
}
