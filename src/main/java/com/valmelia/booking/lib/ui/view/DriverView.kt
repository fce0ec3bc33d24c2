/*
 * Displays a driver's name, round photo and vehicle name from view_driver. Each setter looks up
 * its child view on every call instead of caching it, so calls are only valid after init has
 * inflated the layout.
 */
package com.valmelia.booking.lib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.valmelia.booking.lib.R
import de.hdodenhof.circleimageview.CircleImageView

class DriverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_driver, this)
    }

    fun setDriverName(name: String) {
        findViewById<TextView>(R.id.text_driver_name).text = name
    }

    /**
     * Glide decodes the raw bytes as a bitmap and loads it into the circular image asynchronously.
     */
    fun setDriverPhoto(photo: ByteArray) {
        Glide.with(this).asBitmap().load(photo).into(findViewById<CircleImageView>(R.id.image_driver_photo))
    }

    fun setVehicleName(name: String) {
        findViewById<TextView>(R.id.text_vehicle_name).text = name
    }

    /**
     * Hidden views here and in the two setters below use INVISIBLE, not GONE, so they keep their
     * space and the layout does not shift.
     */
    fun setDriverNameVisible(visible: Boolean) {
        findViewById<TextView>(R.id.text_driver_name).visibility = if (visible) VISIBLE else INVISIBLE
    }

    fun setDriverPhotoVisible(visible: Boolean) {
        findViewById<CircleImageView>(R.id.image_driver_photo).visibility = if (visible) VISIBLE else INVISIBLE
    }

    fun setVehicleNameVisible(visible: Boolean) {
        findViewById<TextView>(R.id.text_vehicle_name).visibility = if (visible) VISIBLE else INVISIBLE
    }

}
