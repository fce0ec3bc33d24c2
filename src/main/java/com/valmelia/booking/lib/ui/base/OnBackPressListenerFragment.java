/*
 * BaseFragment that also declares the OnBackPressedListener contract for subclasses to implement.
 */
package com.valmelia.booking.lib.ui.base;

import com.valmelia.booking.lib.ui.activities.OnBackPressedListener;

public abstract class OnBackPressListenerFragment extends BaseFragment implements OnBackPressedListener {
}
