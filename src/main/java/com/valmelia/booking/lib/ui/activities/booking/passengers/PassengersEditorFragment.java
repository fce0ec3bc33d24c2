/*
 * Lists passenger counts from 1 up to a limit, marks the current choice, and reports the chosen
 * count to PassengersEditorPresenter when the select button is pressed; the presenter routes it
 * back through complete to PassengersEditorActivity. A BehaviorSubject shared with the adapter
 * holds the current choice. Row clicks push a count into it, each new value redraws the list, and
 * the select button reads its latest value. The limit and the starting count come from the
 * arguments set in newInstance.
 */
package com.valmelia.booking.lib.ui.activities.booking.passengers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.view.DividerItemDecoration;
import com.valmelia.booking.lib.utils.rx.Transformers;

import rx.subjects.BehaviorSubject;

public class PassengersEditorFragment extends BaseFragment implements PassengersEditorView {
    private static final String ARG_LIMIT = "arg_limit";
    private static final String ARG_COUNT = "arg_count";

    @InjectPresenter
    PassengersEditorPresenter presenter;

    private PassengersAdapter adapter;
    /**
     * The subject keeps its latest value, so getValue returns the current choice when the button
     * is pressed. It holds nothing until the first onNext.
     */
    private final BehaviorSubject<Integer> onSelectListener = BehaviorSubject.create();

    public static PassengersEditorFragment newInstance(int selected, int limit) {
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, selected);
        args.putInt(ARG_LIMIT, limit);
        PassengersEditorFragment fragment = new PassengersEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region Callbacks
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_passengers_editor, container, false);
        injectViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Despite its name, selected holds the limit, which becomes the adapter's row count.
        // currentSelected is the starting count to mark.
        int selected = getArguments().getInt(ARG_LIMIT);
        int currentSelected = getArguments().getInt(ARG_COUNT);
        // This first call also pushes currentSelected into the subject, so the select button has a
        // value before any row is tapped.
        adapter.notifyDataSetChanged(selected, currentSelected);
        // The subscription receives the subject's current value first and then every new one. Each
        // value redraws the list with the same row count and the new mark.
        onSelectListener.compose(Transformers.applySingleClick()).subscribe(variantId -> adapter.notifyDataSetChanged(selected, variantId));
    }
    //endregion

    //region Views
    private void injectViews(View root) {
        Button selectBtn = (Button) root.findViewById(R.id.action_select);
        // The count is read from the subject at click time, not stored when a row is tapped.
        RxView.clicks(selectBtn).compose(Transformers.applySingleClick()).subscribe(aVoid -> presenter.select(onSelectListener.getValue()));

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation(), R.drawable.divider));
        // The adapter shares the subject for row clicks. The field is assigned here because
        // onViewCreated, which runs after onCreateView, uses it.
        recyclerView.setAdapter(adapter = new PassengersAdapter(onSelectListener));

        bottomView = recyclerView;
    }
    //endregion

    //region PassengersEditorView
    @Override
    public void complete(int count) {
        ((PassengersEditorActivity) getActivity()).complete(count);
    }
    //endregion

    //region PassengersAdapter
    static class PassengersAdapter extends RecyclerView.Adapter<PassengersAdapter.PassengerViewHolder> {
        /**
         * count is the number of rows. selectedItem is the marked passenger count, counted from 1,
         * not a row position.
         */
        private int count, selectedItem;
        private final BehaviorSubject<Integer> clickSubject;

        public PassengersAdapter(BehaviorSubject<Integer> clickSubject) {
            this.clickSubject = clickSubject;
        }

        public void notifyDataSetChanged(int count, int selectedItem) {
            this.count = count;
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
            // Pushing the new choice into the shared subject lets the fragment and the select
            // button see it.
            clickSubject.onNext(selectedItem);
        }

        @Override
        public void onBindViewHolder(PassengerViewHolder holder, int position) {
            // Rows count from 1, so position 0 shows one passenger. A limit of 4 gives rows 1, 2,
            // 3 and 4, and the row whose count equals selectedItem is checked.
            int passengersCount = position + 1;
            holder.bind(passengersCount, passengersCount == selectedItem);
            // A click on the row sends that row's passenger count, not its position.
            RxView.clicks(holder.itemView).subscribe(aVoid -> clickSubject.onNext(passengersCount));
        }

        @Override
        public PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PassengerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.v_additional_passenger, parent, false));
        }

        @Override
        public int getItemCount() {
            return count;
        }

        public static class PassengerViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;
            private final ImageView icon;

            public PassengerViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(android.R.id.text1);
                icon = (ImageView) itemView.findViewById(android.R.id.icon);
            }

            public void bind(int passengersCount, boolean checked) {
                // The count both picks the plural form and fills the number into the string.
                textView.setText(itemView.getResources().getQuantityString(R.plurals.passengers, passengersCount, passengersCount));
                // INVISIBLE instead of GONE keeps the icon's space, so checked and unchecked rows
                // line up.
                icon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
    //endregion
}
