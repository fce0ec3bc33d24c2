/*
 * Each constant's value is sent as the comment on a pre-auth void.
 */
package com.valmelia.booking.lib.services

enum class PreAuthVoidType(var value: String) {
    REGISTER_CARD("Void_add_credit_card"),
    CREATE_BOOKING("Void_create_booking"),
    EDIT_BOOKING("Void_edit_booking");
}
