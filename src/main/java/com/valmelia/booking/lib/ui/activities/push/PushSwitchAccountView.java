/*
 * Screen commands for the push profile-switch flow, on top of ProgressMvpView's calls.
 */
package com.valmelia.booking.lib.ui.activities.push;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface PushSwitchAccountView extends ProgressMvpView {

	void closeScreen();
	void openNotificationScreen();
	void showLongMessage(String longMessage);
	
}
