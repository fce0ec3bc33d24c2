/*
 * Holds the text, exception and button setup for a dialog, built by chaining setters from create.
 * Each property is readable but can be changed only through its setter, which returns the same
 * instance. Because the class is Serializable, serializing it also carries the button list and the
 * exception.
 */
package com.valmelia.booking.lib.ui.dialogs

import com.valmelia.booking.lib.exception.BookingException
import com.valmelia.booking.lib.ui.view.ButtonItem
import java.io.Serializable
import java.util.ArrayList

class DialogOptions : Serializable {
    var title: String? = null
        private set

    var message: String? = null
        private set

    var exception: BookingException? = null
        private set

    var callButtonVisible = false
        private set

    /**
     * The close button shows unless it is turned off, while the call button starts hidden.
     */
    var closeButtonVisible = true
        private set

    /**
     * Buttons keep the order in which addButton was called, and adding the same item twice lists
     * it twice.
     */
    val buttons: ArrayList<ButtonItem>

    init {
        this.buttons = ArrayList<ButtonItem>()
    }

    fun addButton(buttonItem: ButtonItem): DialogOptions {
        buttons.add(buttonItem)
        return this
    }

    fun setException(exception: BookingException): DialogOptions {
        this.exception = exception
        return this
    }

    fun setTitle(title: String): DialogOptions {
        this.title = title
        return this
    }

    fun isCallButtonVisible(): Boolean {
        return callButtonVisible
    }

    fun setCallButtonVisible(callButtonVisible: Boolean): DialogOptions {
        this.callButtonVisible = callButtonVisible
        return this
    }

    fun setCloseButtonVisible(closeButtonVisible: Boolean): DialogOptions {
        this.closeButtonVisible = closeButtonVisible
        return this
    }

    fun setMessage(message: String?): DialogOptions {
        this.message = message
        return this
    }

    companion object {

        @JvmStatic
        fun create(): DialogOptions {
            return DialogOptions()
        }
    }
}
