/*
 * Formats a card number while it is typed by stripping every space and inserting new ones: every
 * fifth index (1234 5678 9012 3456) for most cards, and indexes 4 and 10 when CardType reports
 * AMEX. beforeTextChanged records the character about to be removed. afterTextChanged then either
 * drops the digit in front of a deleted space or rebuilds the spacing. The lock flag stops the
 * watcher's own edits, which fire the watcher again, from rebuilding in a loop. readText gives
 * back the number with no whitespace.
 */
package com.valmelia.booking.lib.utils.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;

import io.card.payment.CardType;

public class CcNumberTextWatcher implements TextWatcher {

    /**
     * Sentinel meaning the last edit did not delete a space; any character other than SPACE would
     * serve.
     */
    private static final char NOT_SPACE = 'q';
    static final char SPACE = ' ';

    private boolean lock = false;
    private char deleted;
    private int start;

    public static String readText(String text) {
        return text.replaceAll("\\s", "").trim(); // remove spaces from text
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Fewer new characters than replaced ones means a deletion; the character at start is the
        // first one removed.
        if (after < count) { // if character will be deleted
            this.start = start;
            deleted = s.charAt(start);
        } else {
            deleted = NOT_SPACE;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do Nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (lock) return;

        // Example: backspace on the space in "1234 5" records start 4, so this removes the '4';
        // that delete fires the watcher again, which rebuilds the spacing.
        if (deleted == SPACE) { // a space was removed: also remove the character before it
            s.delete(start - 1, start);
            deleted = NOT_SPACE;
        } else {
            lock = true;
            removeAllSpaces(s);
            placeSpacesWhereNeeded(getSpacePlacingStrategy(s.toString()), s);
            lock = false;
        }
    }

    private void removeAllSpaces(Editable editable) {
        for (int i = 0; i < editable.length(); i++) {
            if (editable.toString().charAt(i) == SPACE) {
                editable.delete(i, i + 1);
                // Step back so the character that shifted into index i is checked too.
                i--;
            }
        }
    }

    private void placeSpacesWhereNeeded(SpacePlacingStrategy strategy, Editable editable) {
        for (int i = 0; i < editable.length(); i++) {
            if (strategy.shouldBeSpace(editable.toString().charAt(i), i)) {
                // The inserted space now sits at i, and the moved character is tested at i+1 on
                // the next pass.
                editable.insert(i, String.valueOf(SPACE));
            }
        }
    }

    private SpacePlacingStrategy getSpacePlacingStrategy(String cardNumber) {
        CardType cardType = CardType.fromCardNumber(cardNumber);
        switch (cardType) {
            case AMEX:
                return new AmexStrategy();
            default:
                return new FourDigitsStrategy();
        }
    }

    interface SpacePlacingStrategy {
        boolean shouldBeSpace(char digit, int position);
    }

    private class FourDigitsStrategy implements SpacePlacingStrategy {
        @Override
        public boolean shouldBeSpace(char digit, int position) {
            // Example: index 4 gives (4+1)%5 == 0, so a space goes there, then at 9 and 14.
            return digit != SPACE && (position + 1) % 5 == 0;
        }
    }

    private class AmexStrategy implements SpacePlacingStrategy {
        @Override
        public boolean shouldBeSpace(char digit, int position) {
            return digit != SPACE && (position == 4 || position == 10);
        }
    }
}
