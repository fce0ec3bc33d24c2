/*
 * Lets a component handle a back press and report the result as a boolean.
 */
package com.valmelia.booking.lib.ui.activities;

public interface OnBackPressedListener {
  boolean onBackPressed();
}
