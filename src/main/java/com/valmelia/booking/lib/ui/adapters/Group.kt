/*
 * Declares an item with an optional group name and an integer id.
 */
package com.valmelia.booking.lib.ui.adapters

interface Group {

    val groupName: String?

    val id: Int
}
