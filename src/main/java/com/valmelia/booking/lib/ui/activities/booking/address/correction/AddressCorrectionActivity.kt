/*
 * Lets the user edit an address and returns it to the caller as an activity result. Callers build
 * the launch Intent with intent(), and onCreate prefills the field from it. The save button hands
 * the text to the Moxy presenter, which calls complete back to set RESULT_OK and finish.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.correction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.arellomobile.mvp.presenter.InjectPresenter
import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.base.BaseActivity
import com.valmelia.booking.lib.ui.view.StateButton
import com.valmelia.booking.lib.utils.ui.setUpToolbar

class AddressCorrectionActivity : BaseActivity(), AddressCorrectionView {

    @InjectPresenter
    lateinit var presenter: AddressCorrectionPresenter

    private fun initViews() {
        // Without the extra, getStringExtra gives null and the field starts empty.
        findViewById<EditText>(R.id.edit_address).setText(intent.getStringExtra(EXTRA_ADDRESS))

        findViewById<StateButton>(R.id.action_save).setOnClickListener { presenter.onSave(findViewById<EditText>(R.id.edit_address).text.toString()) }
    }

    override fun complete(corrected: String) {
        val intent = Intent()
        // The caller reads the corrected text from the "data" extra of the result Intent.
        intent.putExtra("data", corrected)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_address_correction)
        setUpToolbar(findViewById(R.id.toolbar), R.string.title_edit_address)

        // Runs after setContentView, since it looks up views in that layout.
        initViews()
    }

    companion object {

        private const val EXTRA_ADDRESS = "extra_address"

        @JvmStatic
        fun intent(context: Context, address: String): Intent {
            val intent = Intent(context, AddressCorrectionActivity::class.java)
            intent.putExtra(EXTRA_ADDRESS, address)
            return intent
        }
    }
}
