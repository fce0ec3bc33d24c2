/*
 * Hosts the payment method picker fragment and hands the choice back to the caller as a
 * PaymentMethod in a "data" extra, with RESULT_OK. Callers build the start intent with intent(),
 * whose current method is given to the fragment. The fragment reports a choice by calling back
 * into the public methods, most of which set the result and then finish. Errors are shown as a
 * full-screen dialog that is added on top.
 */
package com.valmelia.booking.lib.ui.activities.booking.methodofpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.JudoException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.PaymentMethod;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.ui.base.BaseActivity;
import com.valmelia.booking.lib.ui.dialogs.DialogOptions;
import com.valmelia.booking.lib.ui.dialogs.FullScreenDialogFragment;
import com.valmelia.booking.lib.utils.StringUtilities;

public class MethodOfPaymentSelectorActivity extends BaseActivity {

	/**
	 * Created on first launch, or found again by class-name tag after the activity is recreated.
	 */
	private MethodOfPaymentSelectorFragment fragment;

	private static final String EXTRA_PAYMENT_METHOD = "extra_payment_method";

	public static final String TAG_DIALOG = "dialog_";

	private void showFragment(Fragment fragment) {
		// Added to the back stack, so Back removes the dialog before it leaves the activity.
		getSupportFragmentManager().beginTransaction().add(R.id.dialog_container, fragment, TAG_DIALOG).addToBackStack(fragment.getClass().getName()).commit();
	}

	@Override protected void injectViews() {
		// The title is set after configureToolbar, which is expected to make the toolbar ready.
		configureToolbar();
		toolbar.setTitle(R.string.title_booking_method_of_payment);
		super.injectViews();
	}

	public void onAccountSelected(CreditCard creditCard) {
		// The card goes with the account type; callers read the "data" extra as a PaymentMethod.
		setResult(RESULT_OK, new Intent().putExtra("data", new PaymentMethod(PaymentType.ACCOUNT_TYPE, creditCard)));
		finish();
	}

	public void onCashSelected() {
		// Cash carries no card, so the card field is null.
		setResult(RESULT_OK, new Intent().putExtra("data", new PaymentMethod(PaymentType.CASH, null)));
		finish();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_simple_fragment_activity);
		// Only on a fresh start; after recreation the fragment manager restores the fragment, and
		// adding it again would create a second copy.
		if (savedInstanceState == null) {
			fragment = MethodOfPaymentSelectorFragment.newInstance((PaymentMethod) getIntent().getParcelableExtra(EXTRA_PAYMENT_METHOD));

			// commitNow adds the fragment at once, before injectViews runs.
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, MethodOfPaymentSelectorFragment.class.getName()).commitNow();
		} else {
			// Uses the same class-name tag as the add above; a tag mismatch would leave this null.
			fragment = (MethodOfPaymentSelectorFragment) getSupportFragmentManager().findFragmentByTag(MethodOfPaymentSelectorFragment.class.getName());
		}
		injectViews();
	}

	/**
	 * Sets the credit result and then closes; setCreditCardSelected alone keeps the screen open.
	 */
	public void onCreditCardSelected(CreditCard creditCard) {
		setCreditCardSelected(creditCard);
		finish();
	}

	public void showError(String errorMessage) {
		// Wraps the message in an exception for the dialog and titles it as a failed payment.
		showFragment(FullScreenDialogFragment.newInstance(DialogOptions.create().setException(new JudoException(errorMessage)).setTitle(getString(R.string.payment_failed)), null));
	}

	public static Intent intent(Context context, PaymentMethod paymentMethod) {
		return new Intent(context, MethodOfPaymentSelectorActivity.class).putExtra(EXTRA_PAYMENT_METHOD, paymentMethod);
	}

	/**
	 * Returns false and logs, so this screen doesn't ask the base activity to start its
	 * transaction timer.
	 */
	@Override protected boolean isShouldStartTransactionTimer() {
		ApplicationLog.i(StringUtilities.tag(getClass()), "MOP activity in background");
		return false;
	}

	/**
	 * Only records the result; the activity stays open until something calls finish.
	 */
	public void setCreditCardSelected(CreditCard creditCard) {
		setResult(RESULT_OK, new Intent().putExtra("data", new PaymentMethod(PaymentType.CREDIT, creditCard)));
	}
}
