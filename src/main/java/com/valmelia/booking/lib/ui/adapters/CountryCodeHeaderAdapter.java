/*
 * update replaces the full list and the selection, then reapplies the current filter, so a filter
 * survives new data. setFilter rebuilds the shown sublist, and every count, bind and header lookup
 * reads only that sublist. The sticky header library groups consecutive rows sharing a
 * getHeaderId, which is the uppercased first letter as a char code. Taps go to a PublishSubject
 * exposed as an Observable, so only subscribers present at the tap receive the country.
 */
package com.valmelia.booking.lib.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.databinding.VCountryCodeItemBinding;
import com.valmelia.booking.lib.model.CountryCode;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Country dialling codes, grouped under sticky headers by the first letter of the country name.
 * A filter keeps the countries whose name or code contains it; a tap emits the country.
 */
public class CountryCodeHeaderAdapter extends RecyclerView.Adapter<CountryCodeHeaderAdapter.CodeViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final PublishSubject<CountryCode> selectSubject = PublishSubject.create();
    private List<CountryCode> all = new ArrayList<>();
    private List<CountryCode> shown = new ArrayList<>();
    /**
     * Matched by code string in onBindViewHolder, not by identity, so a different CountryCode
     * object with the same code is still marked.
     */
    private CountryCode selected;
    /**
     * Kept trimmed so update can reapply it unchanged.
     */
    private String filter = "";

    public Observable<CountryCode> getOnCodeSelectListener() {
        return selectSubject;
    }

    /** The list is expected in display order; selected (may be null) is marked. */
    public void update(List<CountryCode> codes, CountryCode selected) {
        this.all = codes;
        this.selected = selected;
        setFilter(filter);
    }

    public void setFilter(String filter) {
        // trimToEmpty turns null into an empty filter, which keeps every country with a non-null
        // name. Names match ignoring case, while the code match drops spaces from the filter: " 4
        // 4 " trims to "4 4", becomes "44" and matches a code containing 44.
        this.filter = StringUtils.trimToEmpty(filter);
        shown = new ArrayList<>();
        for (CountryCode code : all) {
            if (StringUtils.containsIgnoreCase(code.getName(), this.filter)
                    || StringUtils.contains(code.getPhoneCodeNonSpaced(), this.filter.replace(" ", ""))) {
                shown.add(code);
            }
        }
        // Whole-list refresh, since any row and any header may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @NonNull
    @Override
    public CodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CodeViewHolder(VCountryCodeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CodeViewHolder holder, int position) {
        CountryCode code = shown.get(position);
        holder.binding.name.setText(code.getName());
        holder.binding.code.setText(code.getPhoneCode());
        View root = holder.binding.getRoot();
        // The flag drawable is looked up by name, country_flag_ plus the lowercase code;
        // getIdentifier returns 0 when no such drawable exists.
        holder.binding.icon.setImageResource(root.getResources().getIdentifier(
                "country_flag_" + code.getLowerCaseCode(), "drawable", root.getContext().getPackageName()));
        boolean isSelected = selected != null && StringUtils.equals(selected.getCode(), code.getCode());
        holder.binding.chooserStatus.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on each bind, so a recycled row emits the country it now
        // shows.
        root.setOnClickListener(v -> selectSubject.onNext(code));
    }

    @Override
    public long getHeaderId(int position) {
        // A null or empty name falls back to a space so charAt(0) exists. For example, "spain"
        // gives 'S', id 83, and every name starting with s or S falls under that one header.
        return Character.toUpperCase(StringUtils.defaultIfEmpty(shown.get(position).getName(), " ").charAt(0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v_country_code_header, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.text_header)).setText(String.valueOf((char) getHeaderId(position)));
    }

    static class CodeViewHolder extends RecyclerView.ViewHolder {
        final VCountryCodeItemBinding binding;

        CodeViewHolder(VCountryCodeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
