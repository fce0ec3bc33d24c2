/*
 * Shows one loyalty card's number, formatted balance, program name and program description. The
 * companion's intent() packs the card as a Parcelable extra. onCreate sets the layout and toolbar
 * before it unpacks the card and fills the four text views.
 */
package com.valmelia.booking.lib.ui.activities.booking.loyaltycard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView

import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.model.LoyaltyCard
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.lib.ui.view.EchoToolbar
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory
import com.valmelia.booking.lib.utils.ui.setUpToolbar

class LoyaltyCardInfoActivity : BaseActivity() {
    companion object {
        private const val EXTRA_LOYALTY_CARD: String = "loyalty_card"

        @JvmStatic
        fun intent(context: Context, loyaltyCard: LoyaltyCard): Intent = Intent(context, LoyaltyCardInfoActivity::class.java).putExtra(EXTRA_LOYALTY_CARD, loyaltyCard as Parcelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_loyalty_card_info)
        setUpToolbar(findViewById<EchoToolbar>(R.id.echoToolbar), R.string.loyalty_card_screen_title)

        // If the extra is missing, the safe call skips the whole block and the text views keep
        // whatever the layout gives them.
        intent.getParcelableExtra<LoyaltyCard>(EXTRA_LOYALTY_CARD)?.apply {
            findViewById<TextView>(R.id.textNumber).text = getString(R.string.loyalty_card_number, number)
            // The balance goes through the default FormatUtilitiesFactory instance, so it follows
            // the same currency format used elsewhere through that factory.
            findViewById<TextView>(R.id.textBalance).text = FormatUtilitiesFactory.getDefaultInstance().formatUtilities.formatCurrency(balance)
            findViewById<TextView>(R.id.textProgramName).text = programName
            findViewById<TextView>(R.id.textProgramDescription).text = programDescription
        }
    }
}
