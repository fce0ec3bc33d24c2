package com.valmelia.booking.lib.ui.view;

import com.valmelia.booking.lib.R;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

/**
 * Current class needed to override default layout for {@link com.mikepenz.materialdrawer.model.SecondaryDrawerItem}
 */

public class EchoSecondaryDrawerItem extends SecondaryDrawerItem {

    /**
     * The layout must keep the view ids that SecondaryDrawerItem binds, since its binding is
     * reused.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.v_secondary_drawer_item;
    }
}
