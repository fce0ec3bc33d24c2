package com.valmelia.booking.lib.ui.view

import java.io.Serializable

/**
 * Value object holding button data
 * @property text String name of Button
 * @property onClickCode Int code reported for the onClick event
 * @property positive Boolean is button positive like "OK ,Apply, Yes" or negative "No Cancel"
 */
data class ButtonItem @JvmOverloads constructor(val text: String,
                      val onClickCode: Int,
                      val positive: Boolean = true) : Serializable
