// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_pay_by_loyalty_card
// (kotlinx.android.synthetic.main.activity_pay_by_loyalty_card; the compiler plugin no longer runs):
// the views PayByLoyaltyCardActivity reads, found by their ids in the Activity (containerWarning is
// the included v_warning_container, information is inside it).
package kotlinx.android.synthetic.main.activity_pay_by_loyalty_card

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.view.EchoToolbar

val Activity.buttonDoNotUseCard: Button get() = findViewById(R.id.buttonDoNotUseCard)
val Activity.buttonDone: Button get() = findViewById(R.id.buttonDone)
val Activity.containerWarning: RelativeLayout get() = findViewById(R.id.containerWarning)
val Activity.echoToolbar: EchoToolbar get() = findViewById(R.id.echoToolbar)
val Activity.editLoyaltyCardAmount: EditText get() = findViewById(R.id.editLoyaltyCardAmount)
val Activity.iconInfo: ImageView get() = findViewById(R.id.iconInfo)
val Activity.information: TextView get() = findViewById(R.id.information)
val Activity.textBalance: TextView get() = findViewById(R.id.textBalance)
