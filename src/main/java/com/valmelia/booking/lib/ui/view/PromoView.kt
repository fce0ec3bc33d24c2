/*
 * Shows a promo block inflated once when the view is built. Two setters fill the promo text and
 * its description, and each hides its field when given null or blank input. showOnlyAddButton
 * switches between showing only the add button and showing the header, separator and both texts.
 * Calling showOnlyAddButton(false) after the setters makes a field the setter had hidden visible
 * again.
 */
package com.valmelia.booking.lib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.utils.ui.setVisible

class PromoView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyle: Int = 0) : LinearLayout(context, attrSet, defStyle) {

    init {
        View.inflate(context, R.layout.v_booking_promo, this)
    }

    /**
     * Null, empty or whitespace-only input hides the description. Non-blank input sets the text
     * but does not make a hidden field visible again.
     */
    fun setPromoDescriptionText(text: String?) {
        if (text.isNullOrBlank()) {
            findViewById<TextView>(R.id.text_promo_description).setVisible(false)
        } else {
            findViewById<TextView>(R.id.text_promo_description).text = text
        }
    }

    fun setPromoText(text: String?) {
        if (text.isNullOrBlank()) {
            findViewById<TextView>(R.id.text_promo).setVisible(false)
        } else {
            findViewById<TextView>(R.id.text_promo).text = text
        }
    }

    /**
     * If true, only the add button is visible. If false, the add button is hidden and the header,
     * separator, promo text and description are shown.
     */
    fun showOnlyAddButton(showAddButton: Boolean) {
        findViewById<TextView>(R.id.text_promo_add).setVisible(showAddButton)
        findViewById<TextView>(R.id.text_promo_header).setVisible(!showAddButton)
        findViewById<View>(R.id.header_separator).setVisible(!showAddButton)
        findViewById<TextView>(R.id.text_promo).setVisible(!showAddButton)
        findViewById<TextView>(R.id.text_promo_description).setVisible(!showAddButton)
    }
}
