/*
 * Checks ExpiryDateTextWatcher on a plain EditText. Typing 5 gives "05/", with a leading zero and
 * a slash. Deleting the slash also removes the month's last digit.
 */
package com.valmelia.booking.lib.utils.textwatcher;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpiryDateTextWatcherTest {

    @Test
    public void typedExpiryDateGetsItsSlashAndLeadingZero() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new ExpiryDateTextWatcher());
        edit.getText().append("5");
        assertEquals("05/", edit.getText().toString());
        edit.getText().append("27");
        // "05/27" loses its two year digits and becomes "05/". Then the slash alone is deleted,
        // and the watcher also removes the 5, leaving "0".
        edit.getText().delete(3, 5);
        edit.getText().delete(2, 3); // removing the slash takes the month's last digit too
        assertEquals("0", edit.getText().toString());
        edit.getText().append("1");
        assertEquals("01/", edit.getText().toString());
    }
}
