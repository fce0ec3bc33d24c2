/*
 * Shows a title in the toolbar and a block of text filling the screen. Both come from Intent
 * extras that the companion's intent() writes under private keys, so callers should launch the
 * screen through that builder.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.valmelia.booking.lib.R
import com.valmelia.booking.lib.ui.base.BaseActivity

class FullScreenTextActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_full_screen_text)
        // getStringExtra returns null when the extra is absent, so a screen launched without the
        // builder gets a null title and an empty body.
        configureToolbar(true, intent.getStringExtra(EXTRA_TITLE))
        findViewById<TextView>(R.id.textBody).text = intent.getStringExtra(EXTRA_BODY)
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_BODY = "extra_body"

        @JvmStatic
        fun intent(context: Context, title: String, bodyText: String): Intent? = Intent(context, FullScreenTextActivity::class.java)
            .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_BODY, bodyText)
    }
}
