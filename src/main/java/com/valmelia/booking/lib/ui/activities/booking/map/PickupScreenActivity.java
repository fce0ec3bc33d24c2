/*
 * Main pickup screen: hosts PickupScreenFragment inside a drawer activity, sets up the toolbar,
 * and routes back presses and the navigation menu action to that fragment. A dialog fragment shown
 * through showDialog_ sits in its own container under the tag "dialog_fragment", and a back press
 * closes that dialog before anything else. The launch intent can ask for the drawer to open on
 * start.
 */
package com.valmelia.booking.lib.ui.activities.booking.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.activities.drawerbase.DrawerActivity;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.utils.annotations.BReceiver;

@BReceiver({"com.magenta.booking.android.extra.switch_account", "com.magenta.booking.android.extra.logout"})
public class PickupScreenActivity extends DrawerActivity {
    private static final String EXTRA_OPEN_DRAWER = "openDrawer";
    protected PickupScreenFragment fragment;

    public static Intent intent(Context context) {
        // These flags clear any existing task, so this screen starts a fresh task, and the drawer
        // stays closed.
        return intent(context, false).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent intent(Context context, boolean openDrawer) {
        return new Intent(context, PickupScreenActivity.class)
                .putExtra(EXTRA_OPEN_DRAWER, openDrawer);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.a_pickup;
    }

    @Override
    protected void injectViews() {
        toolbar = (EchoToolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.company_name);

        // The action bar is the toolbar wrapped by EchoToolbar; its own title is hidden, leaving
        // only the title set on EchoToolbar above.
        setSupportActionBar(toolbar.getToolbar());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        super.injectViews();
    }

    @Override
    public void onBackPressed() {
        // Back press order: close an open dialog fragment, otherwise let the fragment consume the
        // press, otherwise fall back to default handling.
        if (getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag("dialog_fragment"))
                    .commit();
        } else {
            if (!fragment.onBackPressed())
                super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectViews();

        // A fresh start adds the fragment synchronously; after recreation the restored instance is
        // found by its tag.
        if (savedInstanceState == null) {
            fragment = PickupScreenFragment.newInstance();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, fragment, PickupScreenFragment.TAG)
                    .commitNow();
        } else {
            fragment = (PickupScreenFragment) getSupportFragmentManager().findFragmentByTag(PickupScreenFragment.TAG);
        }

        if (getIntent().getBooleanExtra(EXTRA_OPEN_DRAWER, false))
            openDrawer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pickup, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_navigation) {
            fragment.onCurrentNavigation();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // Replacing keeps at most one dialog in dialog_container, and the shared tag lets
    // onBackPressed find and remove it.
    public void showDialog_(Fragment dialogFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.dialog_container, dialogFragment, "dialog_fragment")
                .commit();
    }
}
