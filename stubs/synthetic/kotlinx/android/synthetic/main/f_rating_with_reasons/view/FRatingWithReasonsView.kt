// Stand-in for the Kotlin Android Extensions synthetic views of layout f_rating_with_reasons
// (kotlinx.android.synthetic.main.f_rating_with_reasons.view; the compiler plugin no longer runs):
// the views RatingWithReasonsViewFragment reads, found by their ids under a View.
package kotlinx.android.synthetic.main.f_rating_with_reasons.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.view.DriverView
import com.valmelia.booking.lib.ui.view.StateButton
import com.valmelia.booking.lib.ui.view.ToggleListView
import me.zhanghai.android.materialratingbar.MaterialRatingBar

val View.add_comment: StateButton get() = findViewById(R.id.add_comment)
val View.container_comment: LinearLayout get() = findViewById(R.id.container_comment)
val View.driver: DriverView get() = findViewById(R.id.driver)
val View.fail_reasons: ToggleListView get() = findViewById(R.id.fail_reasons)
val View.image_checked: ImageView get() = findViewById(R.id.image_checked)
val View.rating_bar: MaterialRatingBar get() = findViewById(R.id.rating_bar)
val View.text_checked: TextView get() = findViewById(R.id.text_checked)
val View.text_comment: TextView get() = findViewById(R.id.text_comment)
val View.text_question: TextView get() = findViewById(R.id.text_question)
