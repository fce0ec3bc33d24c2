/*
 * Formats an expiry date as MM/ while it is typed. onTextChanged inspects each edit and sets two
 * flags, one for removing a slash and one for a leading zero. afterTextChanged acts on those
 * flags, then adds a slash once the text is two characters long with no slash.
 */
package com.valmelia.booking.lib.utils.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public class ExpiryDateTextWatcher implements TextWatcher {
    private static final String TAG = "ExpiryDateTextWatcher";

    private boolean deleteSlash;
    private boolean insertZero;

    public static final int MONTH_LENGTH = 2;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSlashDeletion(start, before);
        checkForZeroInsertion(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deleteSlash) {
            deleteSlash(s);
        }
        if (insertZero) {
            // Example: typing "5" becomes "05"; that insert fires the watcher again, and the
            // nested call adds the slash, giving "05/". The check below then sees length 3 and
            // does nothing.
            insertZero(s);
        }
        if (needToInsertSlash(s)) {
            insertSlash(s);
        }
    }

    public void checkForZeroInsertion(CharSequence midMonth, int start, int before, int count) {
        try {
            if (!insertZero && isFirstCharacter(start, before, count)) {
                // A non-digit makes parseInt throw; the catch only logs it, so no zero is added.
                int month = Integer.parseInt(String.valueOf(midMonth.charAt(0)));
                if (month > 1) {
                    insertZero = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "checkForZeroInsertion: ", e);
        }
    }

    public void deleteSlash(Editable editable) {
        // The flag is cleared before the edit, so the callbacks that this delete fires start from
        // a clean state.
        deleteSlash = false;
        editable.delete(editable.length() - 1, editable.length());
    }

    public void insertSlash(Editable editable) {
        editable.insert(MONTH_LENGTH, "/");
    }

    public void insertZero(Editable editable) {
        insertZero = false;
        editable.insert(0, "0");
    }

    private boolean isFirstCharacter(int start, int before, int count) {
        return start == 0 && before == 0 && count == 1;
    }

    public void checkSlashDeletion(int start, int before) {
        // Example: backspace on the '/' in "12/" has start 2 and before 1, so afterTextChanged
        // also drops the '2', leaving "1".
        if (start == 2 && before == 1) {
            deleteSlash = true;
        }
    }

    public boolean needToInsertSlash(Editable s) {
        return s.length() == MONTH_LENGTH && !s.toString().contains("/");
    }
}
