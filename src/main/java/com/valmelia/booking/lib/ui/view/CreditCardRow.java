/*
 * Shows one saved credit card as a swipeable row: bind fills in the number, expiry date and type
 * icon and keeps the card on the row. The static helpers walk a container of these rows and
 * compare each row's card with a given card, coloring the matching row red or showing its
 * selection flag and resetting every other row. Swipes from the swipe layout are passed to all
 * listeners registered on the row.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;
import com.valmelia.booking.lib.utils.rx.RxSwipeLayout;

import java.util.ArrayList;
import java.util.List;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class CreditCardRow extends LinearLayout {

    private SwipeLayout swipeLayout;
    private ViewGroup clickableView;
    private View deleteButton;
    private ImageView selectedFlagView;
    private TextView creditCardNumberView;
    private TextView creditCardDateView;
    private ImageView creditCardTypeView;

    private CreditCard creditCard;

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice
     * per swipe.
     */
    private List<OnSwipeListener> onSwipeListeners = new ArrayList<>();

    public CreditCardRow(Context context) {
        super(context);

        inflate(context, R.layout.v_credit_card, this);
        // Must follow the inflate call, since the view lookups search the children that inflate
        // adds.
        injectViews();
    }

    /**
     * Every child of the container is cast to CreditCardRow, so a child of any other type throws
     * ClassCastException. A null card skips the comparison and clears the red color on all rows.
     */
    public static void makeInvalid(final ViewGroup container,@Nullable final CreditCard creditCard) {
        for (int i = 0; i < container.getChildCount(); i++) {
            CreditCardRow row = (CreditCardRow) container.getChildAt(i);
            row.setCardInvalid(creditCard != null && CreditCard.isSameCreditCards(row.creditCard, creditCard));
        }
    }

    /**
     * Works like makeInvalid: only rows matching the card show the flag, and a null card hides the
     * flag on every row.
     */
    public static void makeSelected(final ViewGroup container, @Nullable final CreditCard creditCard) {
        for (int i = 0; i < container.getChildCount(); i++) {
            CreditCardRow row = (CreditCardRow) container.getChildAt(i);
            row.setCardSelected(creditCard != null && CreditCard.isSameCreditCards(row.creditCard, creditCard));
        }
    }

    private void injectViews() {
        selectedFlagView = findViewById(R.id.selected_flag);
        deleteButton = findViewById(R.id.delete_button);

        creditCardNumberView = findViewById(R.id.credit_card_number);
        creditCardDateView = findViewById(R.id.credit_card_date);
        creditCardTypeView = findViewById(R.id.credit_card_type);

        clickableView = findViewById(R.id.clickable_view);

        swipeLayout = findViewById(R.id.swipe_layout);
        // Each swipe notifies every registered listener; the subscription is made once, when the
        // row is built.
        RxSwipeLayout.swipes(swipeLayout).subscribe(v -> {
            for (OnSwipeListener listener : onSwipeListeners) {
                listener.onSwiped();
            }
        });
    }

    private void setCardInvalid(boolean isInvalid) {
        if (isInvalid) {
            creditCardNumberView.setTextColor(getResources().getColor(R.color.reddish));
            creditCardDateView.setTextColor(getResources().getColor(R.color.reddish));
        } else {
            creditCardNumberView.setTextColor(getResources().getColor(R.color.textPrimary));
            creditCardDateView.setTextColor(getResources().getColor(R.color.textPrimary));
        }
    }

    public CreditCardRow bind(CreditCard creditCard) {
        // Kept so makeInvalid and makeSelected can compare this row with a given card; a row that
        // was never bound keeps null here.
        this.creditCard = creditCard;
        final FormatUtilities formatUtilities = FormatUtilitiesFactory.getDefaultInstance()
                .getFormatUtilities();

        creditCardNumberView.setText(formatUtilities.formatCCNumber(creditCard));
        creditCardDateView.setText(formatUtilities.formatCCExpirationDate(creditCard
                .getExpirationDate()));
        creditCardTypeView.setImageResource(formatUtilities.getCreditCardIcon(creditCard
                .getType()));
        return this;
    }

    private void setCardSelected(boolean isSelected) {
        // INVISIBLE rather than GONE keeps the flag's space, so the row does not shift when the
        // selection changes.
        selectedFlagView.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    public View getClickableView() {
        return clickableView;
    }

    public View getDeleteButton() {
        return deleteButton;
    }

    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void addOnSwipeListener(OnSwipeListener listener) {
        onSwipeListeners.add(listener);
    }

    public interface OnSwipeListener {
        void onSwiped();
    }

}
