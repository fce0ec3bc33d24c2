/*
 * Keeps the full list of references and a filtered list of those whose value contains the current
 * filter text, ignoring case. Each row shows its value with a selection mark when that value
 * equals the selected reference's value. Row clicks, non-empty results and empty results go out
 * through three BehaviorSubjects that the owning fragment subscribes to. update(list, selected)
 * sorts the incoming list, replaces the full list and clears the filter, and setFilter rebuilds
 * the filtered list and refreshes the view.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Reference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ReferencesAdapter extends RecyclerView.Adapter<ReferencesAdapter.ReferenceViewHolder> {
    /**
     * originalData keeps every reference sorted by value. filteredData is what adapter positions
     * index into, and it is rebuilt from originalData on each filter change.
     */
    private ArrayList<Reference> originalData;
    private ArrayList<Reference> filteredData;
    /**
     * A BehaviorSubject replays its latest value to a subscriber that arrives later, so late
     * subscribers still get the last click or result event.
     */
    private BehaviorSubject<Reference> onReferenceSelectListener;
    private BehaviorSubject<Integer> onFilteredDataShownListener;
    private BehaviorSubject<Void> onEmptyListShownListener;
    private String filter;
    private Reference selected;

    public ReferencesAdapter() {
        originalData = new ArrayList<>();
        filteredData = new ArrayList<>();
        onReferenceSelectListener = BehaviorSubject.create();
        onFilteredDataShownListener = BehaviorSubject.create();
        onEmptyListShownListener = BehaviorSubject.create();
    }

    /**
     * Because originalData is already sorted, the filtered list keeps that order, and the extra
     * sort runs only while a non-blank filter is set. Example: filter "ab" over [Abba, Cab, Dog]
     * keeps [Abba, Cab] and emits 2 on the shown subject. Filter "z" keeps nothing and emits on
     * the empty subject instead.
     */
    private void filterData() {
        filteredData.clear();

        for (Reference reference : originalData) {
            if (matches(reference.getValue())) {
                add(reference);
            }
        }

        if (isFilterSubmitted()) {
            Collections.sort(filteredData, (ref1, ref2) -> ref1.getValue().compareTo(ref2.getValue()));
        }

        if (filteredData.size() > 0) {
            onFilteredDataShownListener.onNext(filteredData.size());
        } else {
            onEmptyListShownListener.onNext(null);
        }
    }

    /**
     * A null, empty or whitespace-only filter matches every value.
     */
    private boolean matches(String data) {
        if (!isFilterSubmitted()) return true;

        String str = data.toLowerCase();
        return str.contains(filter.toLowerCase());
    }

    public void setFilter(String filter) {
        this.filter = filter;
        filterData();
        notifyDataSetChanged();
    }

    /**
     * Sorts the caller's list in place. setFilter(null) then shows the whole list and fires a
     * shown or empty event.
     */
    public void update(List<Reference> firstList, Reference selected) {
        this.selected = selected;

        Collections.sort(firstList, (ref1, ref2) -> ref1.getValue().compareTo(ref2.getValue()));

        originalData.clear();
        originalData.addAll(firstList);

        setFilter(null);
    }

    @Override
    public void onBindViewHolder(ReferenceViewHolder holder, int position) {
        Reference reference = filteredData.get(position);
        // Selection is matched by equal value, not by identity, so a different Reference object
        // with the same value is marked.
        holder.bind(reference, reference.getValue().equals(selected.getValue()));

        RxView.clicks(holder.itemView).subscribe(aVoid -> onReferenceSelectListener.onNext(reference));
    }

    @Override
    public ReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.v_reference_item, parent, false);
        return new ReferenceViewHolder(view);
    }

    /**
     * Changes only which row is marked; the lists and the filter stay as they are.
     */
    public void update(Reference selected) {
        this.selected = selected;
        this.notifyDataSetChanged();
    }

    static class ReferenceViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView chooserStatus;

        ReferenceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.reference);
            chooserStatus = itemView.findViewById(R.id.selection_view);
        }

        void bind(Reference reference, boolean isSelected) {
            name.setText(reference.getValue());

            chooserStatus.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void add(Reference reference) {
        filteredData.add(reference);
    }

    private boolean isFilterSubmitted() {
        return StringUtils.isNotBlank(filter);
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    public BehaviorSubject<Void> getOnEmptyListShownListener() {
        return onEmptyListShownListener;
    }

    public BehaviorSubject<Integer> getOnFilteredDataShownListener() {
        return onFilteredDataShownListener;
    }

    public Observable<Reference> getOnReferenceSelectListener() {
        return onReferenceSelectListener;
    }
}
