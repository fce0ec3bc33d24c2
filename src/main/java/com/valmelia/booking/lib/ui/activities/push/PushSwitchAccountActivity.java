/*
 * Screen opened from a push notification that lets the user pick the personal or business profile
 * before the notification's own target opens. The launching Intent carries the PendingIntent to
 * fire and an optional user id. onCreate wires the views, hands the login and sync dependencies to
 * the presenter, and forwards each button click with that user id. The presenter then drives the
 * screen back through the PushSwitchAccountView methods: progress, message text, closing, or
 * sending the stored PendingIntent.
 */
package com.valmelia.booking.lib.ui.activities.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class PushSwitchAccountActivity extends BaseActivity implements PushSwitchAccountView {

	private static final String TAG = "PushSwitchAccountActivity";
	/**
	 * These extra keys are shared by intent() and by the reads in the click handlers and
	 * openNotificationScreen, so changing one side alone breaks the lookup.
	 */
	private static final String EXTRA_INTENT = "intent";
	private static final String EXTRA_USER_ID = "userId";

	@InjectPresenter
	PushSwitchAccountPresenter pushSwitchAccountPresenter;

	@Inject
	LoginManager loginManager;

	@Inject
	SyncProcessor.SyncNotificator notificator;

	//-----UI----
	private View progressView;
	private TextView textLongMessage;
	private View buttonPersonal;
	private View buttonBusiness;

	private void findViews() {
		buttonPersonal = findViewById(R.id.button_personal);
		buttonBusiness = findViewById(R.id.button_business);
		textLongMessage = (TextView) findViewById(R.id.text_long_message);
		progressView = findViewById(R.id.progress_view);
	}

	/**
	 * Passes an empty user id, which the presenter treats as blank, so a click always goes through
	 * the profile switch check.
	 */
	public static Intent intent(Context context, PendingIntent intent) {
		return intent(context, intent, "");
	}

	public static Intent intent(Context context, PendingIntent intent, String userId) {
		return new Intent(context, PushSwitchAccountActivity.class)
				.putExtra(EXTRA_INTENT, intent)
				.putExtra(EXTRA_USER_ID, userId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_push_switch_account);

		findViews();
		configureToolbar(false, getString(R.string.company_name));
		injectViews();

		// Runs before the click subscriptions because the presenter's click handlers read
		// loginManager; init also fills the message text right away.
		pushSwitchAccountPresenter.init(loginManager, notificator);

		RxView.clicks(buttonBusiness)
				.compose(Transformers.applySingleClick())
				.subscribe(a -> pushSwitchAccountPresenter.onBusinessButtonClicked(getIntent().getStringExtra(EXTRA_USER_ID)));

		RxView.clicks(buttonPersonal)
				.compose(Transformers.applySingleClick())
				.subscribe(a -> pushSwitchAccountPresenter.onPersonalButtonClicked(getIntent().getStringExtra(EXTRA_USER_ID)));
	}

	@Override
	public void closeScreen() {
		onBackPressed();
	}

	@Override
	public void openNotificationScreen() {
		PendingIntent notificationIntent = getIntent().getParcelableExtra(EXTRA_INTENT);
		try {
			// A cancelled PendingIntent is only logged, and the screen stays open.
			notificationIntent.send();
		} catch (PendingIntent.CanceledException e) {
			Log.d(TAG, "openNotificationScreen: " + e.getLocalizedMessage());
		}
	}

	@Override
	public void showError(BookingException e) {
	}

	@Override
	public void showProgress() {
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLongMessage(String longMessage) {
		textLongMessage.setText(longMessage);
	}

	@Override
	public void hideProgress() {
		progressView.setVisibility(View.GONE);
	}

}
