/*
 * Extension helpers for Android views, text fields, toolbars and activities, plus a builder for a
 * two-button warning dialog. The padding helpers accept a null view and then change nothing.
 * UiQuoteAlert.toFragment formats the alert message and hands its callback map to
 * createDumbDialog, which runs the callback whose key matches the clicked button id.
 */
@file:JvmName("UiUtilsKt")

package com.valmelia.booking.lib.utils.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.annotation.StringRes

import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.model.ui.UiQuoteAlert
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.lib.ui.base.RoboBaseActivity
import com.valmelia.booking.lib.ui.dialogs.AlertDialog
import com.valmelia.booking.lib.ui.dialogs.DialogOptions
import com.valmelia.booking.lib.ui.dialogs.EchoAlertDialog
import com.valmelia.booking.lib.ui.view.ButtonItem
import com.valmelia.booking.lib.ui.view.EchoToolbar
import com.valmelia.booking.lib.utils.format.FormatUtilities

/**
 * The child count is read once, when the range is built, so body should not add or remove children
 * of this group.
 */
inline fun ViewGroup.forEach(body: (View) -> Unit) {
    for (i in 0 until childCount) {
        body(getChildAt(i))
    }
}

fun EditText.placeCursorAtEnd() {
    setSelection(text.length)
}

/**
 * Keeps the left, right and bottom padding and replaces only the top; a null receiver returns null
 * and changes nothing.
 */
fun View?.updateTopPadding(padding: Int) = this?.run {
    with(this) {
        val left = paddingLeft
        val right = paddingRight
        val bottom = paddingBottom
        setPadding(left, padding, right, bottom)
    }

}

/**
 * Works like updateTopPadding but replaces only the bottom padding.
 */
fun View?.updateBottomPadding(padding: Int) = this?.run {
    with(this) {
        val left = paddingLeft
        val right = paddingRight
        val top = paddingTop
        setPadding(left, top, right, padding)
    }
}

/**
 * Resource id 0 clears the background.
 */
fun View.removeBackground() {
    setBackgroundResource(0)
}

/**
 * Does nothing when echoToolbar is null; the action bar's own title is set to null and the text
 * for resourceId goes to echoToolbar instead.
 */
fun BaseActivity.setUpToolbar(echoToolbar: EchoToolbar?, @StringRes resourceId: Int) {
    echoToolbar?.let {
        setSupportActionBar(it.getToolbar())
        supportActionBar?.setTitle(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        it.setTitle(getString(resourceId))
    }
}

/**
 * Hidden views use GONE, so they take no layout space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * False for a null activity, for one that is not a RoboBaseActivity, or for one whose toolbar is
 * null.
 */
fun Activity?.hasEchoToolbar() = (this as? RoboBaseActivity)?.toolbar != null

/**
 * A null bookingId becomes an empty string in the message.
 */
fun UiQuoteAlert.toFragment(): AlertDialog = createDumbDialog(
    message = FormatUtilities.getString(R.string.unconfirmed_quote_alert, bookingId?.toString() ?: "", yourPaymentReference),
    buttonsCallbacks = buttonsCallbacks
)

// Button ids: 1 dismisses, 0 reminds later; the matching callback is run on click
fun createDumbDialog(message: String, buttonsCallbacks: Map<Int, () -> Unit>): AlertDialog =
    EchoAlertDialog.newInstance(
        DialogOptions.create()
            .setTitle(FormatUtilities.getString(R.string.alert_warn_title))
            .addButton(ButtonItem(FormatUtilities.getString(R.string.dismiss), 1))
            .addButton(ButtonItem(FormatUtilities.getString(R.string.remind_later), 0))
            .setMessage(message)
            .setCloseButtonVisible(false)
    ) { _, which -> buttonsCallbacks[which]?.invoke() }
