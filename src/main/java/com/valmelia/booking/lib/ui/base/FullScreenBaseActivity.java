/*
 * Overrides setupStatusBar so the layout extends behind a light status bar tinted with the app's
 * status bar color.
 */
package com.valmelia.booking.lib.ui.base;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.valmelia.booking.lib.R;

public abstract class FullScreenBaseActivity extends BaseActivity {

    @Override
    protected void setupStatusBar() {
        Window window = getWindow();
        // LAYOUT_FULLSCREEN lets content lay out behind the status bar, and LIGHT_STATUS_BAR asks
        // for dark icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_bar));
    }
}
