/*
 * Lists a booking's references in a RecyclerView, marks those in the bad set as errors and, when
 * the adapter is editable, reports taps as positions. Callers replace the list with
 * notifyDataSetChanged(list, clear) and the error set with updateBadReferences, and both trigger a
 * full rebind. getClickObservable exposes the taps. Each row is a ReferenceViewHolder that writes
 * "Type — value" or just the type name and passes the error state to a FieldManager.
 */
package com.valmelia.booking.lib.ui.activities.booking.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.utils.FieldManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BookingDetailsReferencesAdapter extends RecyclerView.Adapter<BookingDetailsReferencesAdapter.ReferenceViewHolder>  {

    private List<Reference> data = new ArrayList<>();
    private boolean editable;
    /**
     * Membership is checked with Reference's equals and hashCode, so when the list is replaced
     * with clearBadReferences false, the error markings apply to equal references in the new list.
     */
    private Set<Reference> badReferences = new HashSet<>();
    /**
     * Emits the position of a tapped row; as a PublishSubject it delivers only taps that happen
     * after subscription.
     */
    private PublishSubject<Integer> clickSubject = PublishSubject.create();

    public BookingDetailsReferencesAdapter(boolean editable) {
        this.editable = editable;
    }

    public void notifyDataSetChanged(List<Reference> referenceList, boolean clearBadReferences) {
        // Keeps the caller's list object itself, so later changes to that list show at the next
        // rebind.
        data = referenceList;
        if(clearBadReferences) {
            badReferences.clear();
        }
        notifyDataSetChanged();
    }

    public void updateBadReferences(Set<Reference> references) {
        // Replaces the whole set instead of merging, using the caller's set object directly.
        this.badReferences = references;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ReferenceViewHolder holder, final int position) {
        Reference reference = getItem(position);
        holder.bind(reference, badReferences.contains(reference));
        if (editable) {
            RxView.clicks(holder.itemView)
                    .subscribe(v ->
                            clickSubject.onNext(position));
        }
    }

    @Override
    public ReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_confirmation_reference_item, parent, false);
        return new ReferenceViewHolder(v);
    }

    private Reference getItem(int position) {
        return data.get(position);
    }

    public Observable<Integer> getClickObservable() {
        return clickSubject.asObservable();
    }

    @Override
    public int getItemCount() {
        // CollectionUtils.size returns 0 for a null list, so a null list shows no rows.
        return CollectionUtils.size(data);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the reference's remote id.
        return getItem(position).getRemoteId();
    }

    public static class ReferenceViewHolder extends RecyclerView.ViewHolder {

        private TextView referenceTextView;
        private View iconReferenceError;
        private View iconReferenceEmpty;
        private FieldManager referenceFieldManager;

        public ReferenceViewHolder(View v) {
            super(v);
            referenceTextView = (TextView) v.findViewById(R.id.confirmation_reference);
            iconReferenceError = v.findViewById(R.id.icon_reference_error);
            iconReferenceEmpty = v.findViewById(R.id.icon_reference_empty);

            referenceFieldManager = FieldManager.create(referenceTextView, true, iconReferenceEmpty, iconReferenceError);
        }

        /**
         * With a value, the row reads "Type — value" in brownish grey, so type "cost centre" with
         * value "A1" gives "Cost Centre — A1". Without a value, only the capitalised type is
         * shown, in the link colour. updateDefaultTextColor runs after the colour is set and
         * before setError applies the error state.
         */
        public void bind(Reference reference, boolean badReference) {
            if (StringUtils.isNotEmpty(reference.getValue())) {
                referenceTextView.setText(String.format("%s — %s", WordUtils.capitalize(reference.getReferenceType().getName()), reference.getValue()));
                referenceTextView.setTextColor(ContextCompat.getColor(referenceTextView.getContext(), R.color.brownish_grey));
            } else {
                referenceTextView.setText(WordUtils.capitalize(reference.getReferenceType().getName()));
                referenceTextView.setTextColor(ContextCompat.getColor(referenceTextView.getContext(), R.color.link_selector));
            }
            referenceFieldManager.updateDefaultTextColor();
            referenceFieldManager.setError(badReference);
        }
    }

}
