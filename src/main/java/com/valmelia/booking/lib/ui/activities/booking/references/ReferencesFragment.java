/*
 * Shows the references of one reference type, with a search field when the value must come from
 * the list and a free-text field otherwise, and forwards user actions to ReferencesPresenter.
 * onCreateView wires the adapter's subjects and RxBinding streams for clicks, touches and text
 * changes to presenter calls. onViewCreated then passes the WsClient and the Reference from the
 * arguments to the presenter, which loads the data. The presenter drives the fragment back through
 * the ReferencesView methods, switching the progress, error, list and warning views. The host
 * activity receives the final choice or a modal error.
 */
package com.valmelia.booking.lib.ui.activities.booking.references;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.model.Reference;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.view.DividerItemDecoration;
import com.valmelia.booking.lib.ui.view.StateButton;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ReferencesFragment extends BaseFragment implements ReferencesView {
    private static final String ARG_REFERENCE = "reference";
    @InjectPresenter
    ReferencesPresenter presenter;
    private InputMethodManager inputMethodManager;
    private View progressView;
    private View errorContainer;
    private TextView textViewErrorMessage;
    private RecyclerView referencesRecyclerView;
    private EditText searchView;
    private ReferencesAdapter adapter;
    private ViewGroup searchBar;
    private TextView searchTitle;
    private EditText editReference;
    private View editReferenceContainer;
    private View searchReferenceContainer;
    private StateButton selectBtn;
    /**
     * Kept in a field so the subscriber can cancel its own subscription after the first touch.
     */
    private Subscription editSubscription;
    private TextView warningView;
    private ViewGroup warningContainer;
    /**
     * Used in this class only to be handed to the presenter in onViewCreated.
     */
    @Inject
    WsClient wsClient;

    public static ReferencesFragment newInstance(Reference reference) {
        ReferencesFragment fragment = new ReferencesFragment();
        fragment.setArguments(new ParametersBuilder().put(ARG_REFERENCE, reference).build().toBundle());
        return fragment;
    }

    /**
     * Unlike hideProgress, this also puts the select button back into the same state that
     * showReferences sets.
     */
    @Override
    public void hideError() {
        progressView.setVisibility(View.GONE);
        referencesRecyclerView.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);

        selectBtn.setState(0);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        referencesRecyclerView.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_references, container, false);

        referencesRecyclerView = rootView.findViewById(R.id.recycler_view);
        referencesRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        referencesRecyclerView.setLayoutManager(layoutManager);

        adapter = new ReferencesAdapter();
        // Row clicks pass through applySingleClick before the presenter toggles the selection.
        // Non-empty and empty filter results let the presenter hide or raise the no-references
        // error.
        adapter.getOnReferenceSelectListener().compose(Transformers.applySingleClick()).subscribe(reference -> presenter.updateCurrentReference(reference));
        adapter.getOnFilteredDataShownListener().subscribe(integer -> presenter.filteredDataShown());
        adapter.getOnEmptyListShownListener().subscribe(aVoid -> presenter.emptyListShown());

        searchBar = rootView.findViewById(R.id.search_bar);
        searchView = rootView.findViewById(R.id.search_view);
        searchTitle = rootView.findViewById(R.id.search_label);
        editReference = rootView.findViewById(R.id.edit_reference);
        textViewErrorMessage = rootView.findViewById(R.id.text_error_message);
        errorContainer = rootView.findViewById(R.id.references_information_container);
        editReferenceContainer = rootView.findViewById(R.id.edit_reference_container);
        searchReferenceContainer = rootView.findViewById(R.id.search_container);
        progressView = rootView.findViewById(R.id.progress_container);
        selectBtn = rootView.findViewById(R.id.action_select);
        warningContainer = rootView.findViewById(R.id.information_container);
        warningView = warningContainer.findViewById(R.id.information);

        // first() limits this to the first tap on the search bar. That tap hides the label and
        // widens the search field to weight 1. After a 300 ms delay on the main thread, the field
        // gets focus and the soft keyboard, so both come after the relayout request.
        RxView.clicks(searchBar)
                .first()
                .doOnNext(aVoid -> {
                    searchTitle.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) searchView.getLayoutParams()).weight = 1f;
                    searchView.requestLayout();
                })
                .delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    searchView.requestFocus();
                    inputMethodManager.showSoftInput(searchView, 0);
                });

        // The predicate returns false, so touches are observed but not consumed and the list still
        // scrolls. Any touch hides the keyboard, from inside the predicate.
        RxView.touches(referencesRecyclerView, motionEvent -> {
            Utilities.hideKeyboard(getActivity());
            return false;
        })
                .compose(Transformers.applySingleClick())
                .subscribe(motionEvent -> Utilities.hideKeyboard(getActivity()));

        // RxBinding emits the current text as soon as it is subscribed, which happens before
        // setAdapter below. The null-adapter check drops that first event; later text goes through
        // prepareLocalQuerySequence and then filters the list.
        RxTextView.afterTextChangeEvents(searchView)
                .filter(event -> referencesRecyclerView.getAdapter() != null)
                .map(event -> (CharSequence) event.editable().toString())
                .compose(Transformers.prepareLocalQuerySequence())
                .subscribe(this::onSearchChange);

        referencesRecyclerView.setAdapter(adapter);

        referencesRecyclerView.addItemDecoration(new DividerItemDecoration(referencesRecyclerView.getContext(), layoutManager.getOrientation(), R.drawable.divider));

        RxView.clicks(selectBtn)
                .compose(Transformers.applySingleClick())
                .subscribe(aVoid -> presenter.complete());

        // skip(2) drops the event emitted on subscribe and one more, matching the setText that
        // showSelectedReference performs when init runs. Neither of them is then treated as user
        // input or used as a filter.
        RxTextView.afterTextChangeEvents(editReference)
                .skip(2)
                .filter(event -> referencesRecyclerView.getAdapter() != null)
                .map(event -> (CharSequence) event.editable().toString())
                .compose(Transformers.prepareLocalQuerySequence())
                .subscribe(this::onSearchChange);

        // Only the first touch on editReference is handled. It focuses the field, shows the
        // keyboard and tells the presenter, which from then on keeps the list visible; then the
        // subscription cancels itself.
        editSubscription = RxView.touches(editReference)
                .compose(Transformers.applySingleClick())
                .subscribe(motionEvent -> {
                    editReference.requestFocus();
                    inputMethodManager.showSoftInput(editReference, InputMethodManager.SHOW_IMPLICIT);
                    presenter.setFirstFocusReceived();
                    editSubscription.unsubscribe();
                });

        return rootView;
    }

    /**
     * Shared by the search and edit fields. It filters the list, scrolls back to the first match,
     * and stores the text as the presenter's user input, which complete() may save as the value.
     */
    public void onSearchChange(CharSequence query) {
        adapter.setFilter(query.toString());
        referencesRecyclerView.scrollToPosition(0);
        presenter.setUserInputValue(query.toString());
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments hold the Reference given to newInstance. init is called on every view
        // creation, so the references are fetched again each time.
        Reference reference = getArguments().getParcelable(ARG_REFERENCE);
        presenter.init(wsClient, reference);
    }

    /**
     * The list is set INVISIBLE and the rendered message is shown in its place.
     */
    @Override
    public void showError(BookingException exception) {
        textViewErrorMessage.setText(new ExceptionRenderer().getUiMessage(exception));
        progressView.setVisibility(View.GONE);
        referencesRecyclerView.setVisibility(View.INVISIBLE);
        errorContainer.setVisibility(View.VISIBLE);

        selectBtn.setState(2);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        referencesRecyclerView.setVisibility(View.INVISIBLE);
        errorContainer.setVisibility(View.GONE);

        selectBtn.setState(1);
    }

    /**
     * Here visible means the value must be in the list. true shows the search container and hides
     * the free-text container, and false does the opposite.
     */
    @Override
    public void showReferenceInput(boolean visible) {
        editReferenceContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        searchReferenceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * adapter.update clears the filter, so text already in a search field is not applied until it
     * changes again.
     */
    @Override
    public void showReferences(List<Reference> references, Reference selected) {
        adapter.update(references, selected);
        selectBtn.setState(0);
    }

    @Override
    public void showWarning(String warning) {
        warningView.setText(warning);
        AnimationUtilitiesKt.expand(warningContainer);
    }

    /**
     * Called after a row tap, and hides any warning that showWarning expanded.
     */
    @Override
    public void updateSelectedReference(Reference reference) {
        adapter.update(reference);
        AnimationUtilitiesKt.collapse(warningContainer);
    }

    /**
     * The host must be ReferencesActivity; with any other host the cast throws.
     */
    @Override
    public void onReferenceSelected(Reference reference) {
        ((ReferencesActivity) getActivity()).onReferenceSelected(reference);
    }

    @Override
    public void setReferencesListVisible(boolean visible) {
        referencesRecyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showModalError(BookingException exception) {
        ((ReferencesActivity) getActivity()).showModalError(exception);
    }

    /**
     * Setting this text fires editReference's text stream once its skipped events are used up. So
     * after a row tap the list is filtered by the chosen value, and that value becomes the user
     * input.
     */
    @Override
    public void showSelectedReference(String reference) {
        editReference.setText(reference);
    }
}
