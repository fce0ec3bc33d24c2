package com.valmelia.booking.lib.ui.view;

import com.valmelia.booking.lib.R;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * Current class needed to override default layout for {@link com.mikepenz.materialdrawer.model.PrimaryDrawerItem}
 */

public class EchoPrimaryDrawerItem extends PrimaryDrawerItem {

    /**
     * The layout must keep the view ids that PrimaryDrawerItem binds, since its binding is reused.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.v_drawer_item;
    }
}
