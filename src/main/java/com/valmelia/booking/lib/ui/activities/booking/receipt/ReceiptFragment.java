/*
 * Shows an email field prefilled from the arguments, with a send button whose clicks pass the
 * current text to the presenter. The presenter answers through showProgress, hideProgress,
 * showError and receiptSent. The booking id travels in the arguments and reaches the presenter,
 * with the injected WsClient, when the view is created, before any click is subscribed. Success is
 * forwarded to the hosting ReceiptActivity.
 */
package com.valmelia.booking.lib.ui.activities.booking.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.view.ProgressButton;
import com.valmelia.booking.lib.utils.AnimationUtilitiesKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class ReceiptFragment extends BaseFragment implements ReceiptView {

    private static final String ARG_EMAIL = "arg_email";

    private static final String ARG_BOOKING_ID = "arg_booking_id";

    /**
     * Filled by the library through ReceiptFragment$$PresentersBinder rather than by this class.
     */
    @InjectPresenter
    ReceiptPresenter presenter;

    @Inject
    WsClient wsClient;

    private ProgressButton sendButton;

    private EditText editEmail;

    private ViewGroup errorContainer;

    private TextView errorView;

    private void injectViews(View view) {
        sendButton = (ProgressButton) view.findViewById(R.id.button_send_receipt);
        editEmail = (EditText) view.findViewById(R.id.edit_email);
        errorContainer = (ViewGroup) view.findViewById(R.id.information_container);
        errorView = (TextView) view.findViewById(R.id.information);

        // The prefilled address gets focus and the cursor goes to its end, so typing appends to
        // it.
        editEmail.requestFocus();
        editEmail.setText(getArguments().getString(ARG_EMAIL));
        Utilities.placeCursorAtEnd(editEmail);

        // Clicks pass through applySingleClick, and the field text is read at each click, not when
        // subscribing.
        RxView.clicks(sendButton)
                .compose(Transformers.applySingleClick())
                .subscribe(v -> presenter.onSendClicked(editEmail.getText().toString()));
    }

    /**
     * Email and booking id go into the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static ReceiptFragment newInstance(String email, long bookingId) {
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putLong(ARG_BOOKING_ID, bookingId);

        ReceiptFragment fragment = new ReceiptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_receipt, container, false);
        // init runs before injectViews, so the presenter holds the client and booking id before a
        // click can call onSendClicked; it repeats on every view creation with the same values.
        presenter.init(wsClient, getArguments().getLong(ARG_BOOKING_ID));
        injectViews(view);
        return view;
    }

    @Override
    public void showError(BookingException e) {
        // The exception is turned into a display message, and the error area is expanded to show
        // it.
        errorView.setText(new ExceptionRenderer().getUiMessage(e));
        AnimationUtilitiesKt.expand(errorContainer);
    }

    @Override
    public void showProgress() {
        // Any earlier error is collapsed when a new send starts; state 1 is the loading state, and
        // hideProgress sets 0.
        AnimationUtilitiesKt.collapse(errorContainer);
        sendButton.setState(1);
    }

    @Override
    public void hideProgress() {
        sendButton.setState(0);
    }

    /**
     * Assumes the host is ReceiptActivity; under any other host the cast throws
     * ClassCastException.
     */
    @Override
    public void receiptSent(String email) {
        ((ReceiptActivity) getBaseActivity()).receiptSent(email);
    }
}
