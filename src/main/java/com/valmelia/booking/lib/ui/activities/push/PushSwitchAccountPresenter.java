/*
 * Decides what a profile-button tap on the push screen does. If the push's user id matches the
 * current user's contact id, the notification target opens at once. Otherwise the chosen profile
 * is switched in the background, a sync broadcast goes out, and then the target opens. init must
 * run first, since every path reads loginManager.
 */
package com.valmelia.booking.lib.ui.activities.push;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class PushSwitchAccountPresenter extends MvpPresenter<PushSwitchAccountView> {

	private LoginManager loginManager;
	private SyncProcessor.SyncNotificator notificator;

	private void handleButtonClick(final Profile profile, String userId) {
		// Example: a userId of "" or null fails isNotBlank, so a BUSINESS tap goes on to
		// switchProfile without comparing contact ids.
		if (StringUtils.isNotBlank(userId) && userId.equals(loginManager.getCurrentUser().getContactId())) {
			getViewState().openNotificationScreen();
		} else {
			switchProfile(profile);
		}
	}

	private void switchProfile(Profile profile) {
		// Enum identity check; tapping the profile that is already active closes the screen
		// without opening the notification target.
		if (loginManager.getCurrentUser().getProfile() != profile) {
			getViewState().showProgress();

			// The switch and the broadcast run on the io scheduler, and results return to the main
			// thread before touching the view; progress is hidden on both success and failure.
			Observable.fromCallable(() -> {
				loginManager.switchProfileInRuntime(profile);
				notificator.sendBroadcastNotification();
				return null;
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aVoid -> {
						getViewState().hideProgress();
						getViewState().openNotificationScreen();
					}, throwable -> {
						getViewState().hideProgress();
						getViewState().showError(new BookingException(throwable));
					});
		} else {
			getViewState().closeScreen();
		}
	}

	private void updateLongMessage() {
		String longMessage;
		// Business text gets the account number and email; any other profile gets only the PRIVATE
		// email.
		if (loginManager.getCurrentUser().getProfile() == Profile.BUSINESS) {
			String account = loginManager.getProfileAccountNumber(Profile.BUSINESS);
			String email = loginManager.getProfileEmail(Profile.BUSINESS);

			longMessage = FormatUtilities.getString(R.string.you_have_new_message_business, account, email);
		} else {
			String email = loginManager.getProfileEmail(Profile.PRIVATE);
			longMessage = FormatUtilities.getString(R.string.you_have_new_message_personal, email);
		}
		getViewState().showLongMessage(longMessage);
	}

	public void init(LoginManager loginManager, SyncProcessor.SyncNotificator notificator) {
		this.loginManager = loginManager;
		this.notificator = notificator;
		updateLongMessage();
	}

	public void onBusinessButtonClicked(String userId) {
		handleButtonClick(Profile.BUSINESS, userId);
	}

	public void onPersonalButtonClicked(String userId) {
		handleButtonClick(Profile.PRIVATE, userId);
	}

}
