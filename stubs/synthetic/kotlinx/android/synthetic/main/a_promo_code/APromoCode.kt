// Stand-in for the Kotlin Android Extensions synthetic views of layout a_promo_code
// (kotlinx.android.synthetic.main.a_promo_code; the compiler plugin no longer runs): the views
// PromoActivity reads, found by their ids in the Activity (information is in the included
// v_warning_container).
package kotlinx.android.synthetic.main.a_promo_code

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.view.EchoToolbar
import com.valmelia.booking.lib.ui.view.ProgressButton

val Activity.action_apply: ProgressButton get() = findViewById(R.id.action_apply)
val Activity.edit_promo: EditText get() = findViewById(R.id.edit_promo)
val Activity.information: TextView get() = findViewById(R.id.information)
val Activity.progress_group: FrameLayout get() = findViewById(R.id.progress_group)
val Activity.root_edit: ConstraintLayout get() = findViewById(R.id.root_edit)
val Activity.root_result: ConstraintLayout get() = findViewById(R.id.root_result)
val Activity.text_cancel: TextView get() = findViewById(R.id.text_cancel)
val Activity.text_description: TextView get() = findViewById(R.id.text_description)
val Activity.text_discount: TextView get() = findViewById(R.id.text_discount)
val Activity.text_promo: TextView get() = findViewById(R.id.text_promo)
val Activity.text_valid_to: TextView get() = findViewById(R.id.text_valid_to)
val Activity.toolbar: EchoToolbar get() = findViewById(R.id.toolbar)
