/*
 * Rows here mix header rows and wrapped rows. setSections maps each section to the row its header
 * takes, and basePosition turns any other row back into a wrapped position by subtracting the
 * headers above it. Count, view type and binding all go through these two mappings, and header
 * rows get a view type of their own. Any change reported by the wrapped adapter becomes a full
 * refresh here.
 */
package com.valmelia.booking.lib.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps an adapter and puts a header row before given positions of it. A section's firstPosition
 * is a position of the wrapped adapter; its header shows the title in the view textResourceId of
 * the layout sectionResourceId.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Checked before the wrapped adapter's types, so if the wrapped adapter also returned this
    // value its rows would get header views.
    private static final int SECTION_TYPE = Integer.MIN_VALUE;

    private final LayoutInflater layoutInflater;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    /** Sections keyed by their row in this adapter. */
    private final SparseArray<Section> sections = new SparseArray<>();

    /**
     * The last argument is accepted as the only caller (ProfileFragment, false) passes it; nothing
     * in the tree tells what a true value would change, so it has no effect.
     */
    public SimpleSectionedRecyclerViewAdapter(Context context, @LayoutRes int sectionResourceId, @IdRes int textResourceId,
                                              RecyclerView.Adapter baseAdapter, boolean unused) {
        this.layoutInflater = LayoutInflater.from(context);
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
        // Each reported change, whatever its range, becomes notifyDataSetChanged, because wrapped
        // positions differ from this adapter's rows by the headers before them.
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public void setSections(Section[] newSections) {
        sections.clear();
        // Sorted on a copy, so the caller's array keeps its order.
        Section[] sorted = newSections.clone();
        Arrays.sort(sorted, Comparator.comparingInt(s -> s.firstPosition));
        for (int i = 0; i < sorted.length; i++) {
            // Each header is pushed down by the headers placed before it. Sections at wrapped
            // positions 0 and 3 land on rows 0 and 4, since row 0 is taken by the first header.
            // Two sections with the same firstPosition get consecutive rows, so both show.
            sections.put(sorted[i].firstPosition + i, sorted[i]);
        }
        notifyDataSetChanged();
    }

    // Counts header rows strictly above position; SparseArray keeps keys ascending, so the loop
    // stops at the first key not below it. With headers at rows 0 and 4, row 5 maps to wrapped
    // position 3.
    private int basePosition(int position) {
        int before = 0;
        for (int i = 0; i < sections.size() && sections.keyAt(i) < position; i++) {
            before++;
        }
        return position - before;
    }

    @Override
    public int getItemCount() {
        // A section whose firstPosition equals the wrapped count still adds a row. With 5 wrapped
        // items and firstPosition 5, the header ends up as the last of 6 rows.
        return baseAdapter.getItemCount() + sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return sections.get(position) != null ? SECTION_TYPE : baseAdapter.getItemViewType(basePosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            return new RecyclerView.ViewHolder(layoutInflater.inflate(sectionResourceId, parent, false)) {
            };
        }
        // Other view types go straight to the wrapped adapter, which builds its own holder.
        return baseAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = sections.get(position);
        if (section != null) {
            ((TextView) holder.itemView.findViewById(textResourceId)).setText(section.title);
        } else {
            // Wrapped rows are bound with their translated position, so the wrapped adapter never
            // sees a header row's position.
            baseAdapter.onBindViewHolder(holder, basePosition(position));
        }
    }
}
