/*
 * Builds a single-choice list under a title. addVariants replaces the rows with one Item per
 * string. Tapping an Item clears the mark on every Item, marks the tapped one, records its index
 * and passes index and text to onSelectListener. The selected index survives recreation through
 * SavedState. The restored index is offset by one to skip the container's first child, which
 * addVariants keeps. addVariants has to run before the state is restored for the mark to reappear;
 * otherwise only the index is kept.
 */
package com.valmelia.booking.lib.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valmelia.booking.lib.R

class ToggleListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    /**
     * Index into the last list given to addVariants, where -1 means nothing is selected. The
     * matching container child sits at this index plus one.
     */
    private var currentSelectedItem = -1

    var title: String = ""
        set(value) {
            findViewById<TextView>(R.id.list_title).text = value
            field = value
        }

    /**
     * Receives the position and the text of the tapped variant.
     */
    var onSelectListener: ((Int, String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.toggle_list, this)
        // Without this, onSaveInstanceState below is not used. The framework also saves view state
        // only for views that have an id.
        isSaveEnabled = true
    }

    fun addVariants(variants: List<String>) {
        // The first child of list_container is not a variant item and is kept
        if(findViewById<LinearLayout>(R.id.list_container).childCount > 1) {
            // Removes from the end toward index 1, so each removal does not shift the children
            // still to be removed. For example, with 4 children it removes 3, 2 and 1.
            for(i in findViewById<LinearLayout>(R.id.list_container).childCount - 1 downTo 1){
                findViewById<LinearLayout>(R.id.list_container).removeViewAt(i)
            }
        }

        variants.forEachIndexed { i, variant ->
            val item = Item(context).populate(variant)

            // The lambda captures its own i and variant. The is-check skips the non-Item first
            // child while marks are cleared.
            item.onSelectListener = {
                for (position in 0 until findViewById<LinearLayout>(R.id.list_container).childCount) {
                    val child = findViewById<LinearLayout>(R.id.list_container).getChildAt(position)
                    if (child is Item) {
                        child.setSelect(false)
                    }
                }
                item.setSelect(true)
                currentSelectedItem = i
                onSelectListener?.invoke(i, variant)
            }
            findViewById<LinearLayout>(R.id.list_container).addView(item)
        }
    }

    /**
     * One row with a text and a selection flag. A click on the row is forwarded to the listener
     * that ToggleListView sets.
     */
    class Item : LinearLayout {
        var isSelect = false
            private set

        var onSelectListener: (() -> Unit)? = null

        @JvmOverloads
        constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
            context,
            attributeSet,
            defStyle
        )

        init {
            View.inflate(context, R.layout.toggle_item, this)
            setOnClickListener { onSelectListener?.invoke() }
        }

        fun populate(variant: String): Item {
            findViewById<TextView>(R.id.text_item).text = variant
            return this
        }

        fun setSelect(value: Boolean) {
            // INVISIBLE keeps the flag's space in the layout, so the text does not move when the
            // selection changes.
            val visibility = if (value) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(R.id.selected_flag).visibility = visibility
            isSelect = value
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.selectedIndex = currentSelectedItem
        return savedState
    }

    /**
     * A state of any other type is ignored completely, including the super call. For example, with
     * three variants (4 children) and saved index 2, the check 4 >= 3 passes and child 3, the
     * third variant, is marked.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        if(savedState != null) {
            super.onRestoreInstanceState(savedState.superState)
            currentSelectedItem = savedState.selectedIndex
            if (findViewById<LinearLayout>(R.id.list_container).childCount >= currentSelectedItem + 1
                && currentSelectedItem != -1) {
                    val item = findViewById<LinearLayout>(R.id.list_container).getChildAt(currentSelectedItem + 1)
                if (item is Item) {
                    item.setSelect(true)
                }
            }
        }
    }


    /**
     * Stores the selected index after the parent's state. The write and read order in the parcel
     * must stay the same.
     */
    private class SavedState : BaseSavedState {
        var selectedIndex: Int = -1

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            selectedIndex = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedIndex)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
