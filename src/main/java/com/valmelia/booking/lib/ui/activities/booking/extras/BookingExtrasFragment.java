/*
 * Shows every booking extra in a list and lets the user toggle extras or pick counts, then hands
 * the final choice to BookingExtrasActivity. Row clicks go from the adapter into a shared
 * BehaviorSubject, pass through Transformers.applySingleClick and reach the presenter. The
 * presenter answers through the BookingExtrasView methods, which redraw rows, open the count
 * picker or finish. Counts chosen in the picker come back through onActivityResult. The presenter
 * gets its database helper in onCreate, before onViewCreated asks it to load data.
 */
package com.valmelia.booking.lib.ui.activities.booking.extras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.BookingExtra;
import com.valmelia.booking.lib.model.BookingExtraValue;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.ui.activities.booking.extras.countpicker.BookingExtrasCountPickerActivity;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.view.DividerItemDecoration;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

import rx.subjects.BehaviorSubject;

public class BookingExtrasFragment extends BaseFragment implements BookingExtrasView {
    private static final String ARG_BOOKING_EXTRAS = "arg_booking_extras";

    /**
     * Marks results that come back from the count picker.
     */
    private static final int REQUEST_CODE_COUNT = 1;

    @Inject
    private BookingDataBaseHelper dbHelper;

    @InjectPresenter BookingExtrasPresenter presenter;

    private BookingExtrasAdapter adapter;

    /**
     * The adapter pushes (extra, wanted state) pairs into this subject and this fragment
     * subscribes in onCreateView; the Boolean is the state the row should move to, not the state
     * it is in.
     */
    private BehaviorSubject<Pair<BookingExtra, Boolean>> onExtraSelectedListener = BehaviorSubject.create();

    public static BookingExtrasFragment newInstance(ArrayList<BookingExtraValue> selectedExtras) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_BOOKING_EXTRAS, selectedExtras);
        BookingExtrasFragment fragment = new BookingExtrasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_COUNT:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the edited extra under the "data" key; a cancelled picker
                    // leaves the presenter unchanged.
                    presenter.onBookingExtraCountSet(data.<BookingExtra>getParcelableExtra("data"));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands over the injected helper before onViewCreated makes the presenter query extras
        // through it.
        presenter.init(dbHelper);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.f_booking_extras, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(v.getContext(), layoutManager.getOrientation(), R.drawable.divider));

        adapter = new BookingExtrasAdapter(onExtraSelectedListener);

        bottomView = recyclerView;
        recyclerView.setAdapter(adapter);

        // BooleanUtils.isTrue turns a null Boolean into false.
        onExtraSelectedListener.compose(Transformers.applySingleClick()).subscribe(extra -> presenter.onBookingExtraClick(extra.first, BooleanUtils.isTrue(extra.second)));

        RxView.clicks(v.findViewById(R.id.action_select))
                .compose(Transformers.applySingleClick())
                .subscribe(click -> presenter.complete());

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the caller's values from the arguments set in newInstance; this runs after
        // onCreate, so the presenter already has its helper.
        presenter.onViewCreated(getArguments().getParcelableArrayList(ARG_BOOKING_EXTRAS));
    }

    @Override
    public void openChooserCountDialog(BookingExtra extra) {
        startActivityForResult(BookingExtrasCountPickerActivity.intent(getActivity(), extra), REQUEST_CODE_COUNT);
        getBaseActivity().overridePendingTransition(R.transition.slide_up, R.transition.not_move);
    }

    @Override
    public void complete(List<BookingExtra> data) {
        ((BookingExtrasActivity)getActivity()).onSelect(data);
    }

    @Override
    public void showData(List<BookingExtra> extras, List<BookingExtra> selectedExtras) {
        adapter.notifyDataSetChanged(extras, selectedExtras);
    }

    @Override
    public void update(BookingExtra extra, boolean selected) {
        adapter.update(extra, selected);
    }

    /**
     * Keeps two parallel lists, extras and viewModels, with the same order and length; each view
     * model pairs a row's extra with whether it is drawn as selected.
     */
    public static class BookingExtrasAdapter extends RecyclerView.Adapter<BookingExtrasAdapter.BookingExtraViewHolder> {
        private List<BookingExtra> extras;
        private List<BookingExtraViewModel> viewModels = new ArrayList<>();
        private BehaviorSubject<Pair<BookingExtra, Boolean>> onExtraSelectedListener;

        static class BookingExtraViewModel {
            BookingExtra extra;
            boolean selected;

            public BookingExtraViewModel(BookingExtra extra, boolean selected) {
                this.extra = extra;
                this.selected = selected;
            }
        }

        public BookingExtrasAdapter(@NonNull BehaviorSubject<Pair<BookingExtra, Boolean>> onExtraSelectedListener) {
            this.onExtraSelectedListener = onExtraSelectedListener;
        }

        /**
         * Rebuilds every view model from the full list, marking a row selected when selectedExtras
         * contains an equal extra; for example, five extras with two chosen give five models, two
         * of them selected.
         */
        public void notifyDataSetChanged(List<BookingExtra> extras, List<BookingExtra> selectedExtras) {
            this.extras = extras;
            viewModels.clear();

            for (BookingExtra extra : extras) {
                viewModels.add(create(extra, selectedExtras.contains(extra)));
            }

            notifyDataSetChanged();
        }

        public void update(BookingExtra extra, boolean selected) {
            // Finds the row by equality, so the extra must already be in the list; a missing extra
            // gives -1 and set throws.
            int indexOf = extras.indexOf(extra);
            // Mandatory extras stay selected even when a deselect is requested.
            BookingExtraViewModel viewModel = create(extra, extra.isMandatory() || selected);
            viewModels.set(indexOf, viewModel);
            // Stores the new instance as well, so later clicks on this row send the extra with its
            // updated count.
            extras.set(indexOf, extra);
            notifyItemChanged(indexOf);
        }

        @Override
        public void onBindViewHolder(BookingExtraViewHolder holder, int position) {
            BookingExtraViewModel viewModel = viewModels.get(position);
            holder.bind(viewModel);

            // A row tap asks for the opposite of the current selection, but a mandatory extra
            // always asks for true; the extra is read by adapter position at click time, so the
            // row's current entry is sent.
            RxView.clicks(holder.itemView)
                    .subscribe(v -> onExtraSelectedListener.onNext(new Pair<>(extras.get(holder.getAdapterPosition()), viewModel.extra.isMandatory() || !viewModel.selected)));
            // A tap on the count area always asks for selection; for extras that take a count, the
            // presenter then opens the picker.
            RxView.clicks(holder.countContainer)
                    .subscribe(v -> onExtraSelectedListener.onNext(new Pair<>(extras.get(holder.getAdapterPosition()), Boolean.TRUE)));
        }

        @Override
        public BookingExtraViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new BookingExtraViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v_booking_extra, viewGroup, false));
        }

        BookingExtraViewModel create(BookingExtra extra, boolean selected) {
            return new BookingExtraViewModel(extra, selected);
        }

        @Override
        public int getItemCount() {
            // CollectionUtils.size would give 0 for null, though viewModels is set when the
            // adapter is created.
            return CollectionUtils.size(viewModels);
        }

        static class BookingExtraViewHolder extends RecyclerView.ViewHolder {
            private ImageView selectedIcon;
            private TextView name;
            private TextView count;
            private ViewGroup countContainer;

            public BookingExtraViewHolder(View itemView) {
                super(itemView);
                selectedIcon = itemView.findViewById(android.R.id.icon);
                name = itemView.findViewById(R.id.name);
                count = itemView.findViewById(R.id.count);
                countContainer = itemView.findViewById(R.id.count_container);
            }

            public void bind(BookingExtraViewModel model) {
                BookingExtra extra = model.extra;

                // Mandatory extras show their name through FormatUtilities.formatMandatoryExtra.
                name.setText(extra.isMandatory() ? FormatUtilities.formatMandatoryExtra(extra.getName(), false) : extra.getName());

                // INVISIBLE keeps the icon's space, so names do not shift when a row is toggled.
                selectedIcon.setVisibility(model.selected ? View.VISIBLE : View.INVISIBLE);

                count.setText(count.getResources().getString(R.string.booking_extra_non_zero, extra.getCount()));
                // GONE removes the count area and its space for extras whose allowToShowCount() is
                // false.
                countContainer.setVisibility(extra.allowToShowCount()
                        ? View.VISIBLE : View.GONE);
            }
        }
    }
}
