/*
 * Hosts the receipt-sending screen. A caller builds the launch Intent with an email, a booking id
 * and a cash flag. On first creation the activity adds a ReceiptFragment, and it titles its
 * toolbar from the cash flag. When the fragment reports success, the activity returns the sent
 * address as its result and closes.
 */
package com.valmelia.booking.lib.ui.activities.booking.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.base.BaseActivity;

public class ReceiptActivity extends BaseActivity {

    private static final String EXTRA_EMAIL = "extra_email";

    private static final String EXTRA_CASH = "extra_cash";

    private static final String EXTRA_BOOKING_ID = "extra_booking_id";

    private ReceiptFragment fragment;

    /**
     * Building the Intent here keeps the three extras under the same keys that onCreate and
     * injectViews read back.
     */
    public static Intent intent(Context context, String email, long bookingId, boolean cash) {
        return new Intent(context, ReceiptActivity.class)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_CASH, cash)
                .putExtra(EXTRA_BOOKING_ID, bookingId);
    }

    @Override
    protected void injectViews() {
        configureToolbar();
        // A missing cash extra defaults to true, so the cash-receipt title is shown.
        toolbar.setTitle(getIntent().getBooleanExtra(EXTRA_CASH, true) ? R.string.send_cash_receipt : R.string.send_receipt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_simple_fragment_activity);
        // On a fresh start a new fragment is added. After recreation the fragment manager has
        // already restored it, so it is found by the same class-name tag and no duplicate is
        // added.
        if (savedInstanceState == null) {
            fragment =
                    ReceiptFragment.newInstance(getIntent().getStringExtra(EXTRA_EMAIL), getIntent().getLongExtra(EXTRA_BOOKING_ID, 0));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, ReceiptFragment.class
                            .getName()).commitNow();
        } else {
            fragment = (ReceiptFragment) getSupportFragmentManager().findFragmentByTag(ReceiptFragment.class.getName());
        }
        injectViews();
    }

    /**
     * Called by the fragment once sending succeeds; the address goes back under the key "data"
     * with RESULT_OK.
     */
    public void receiptSent(String email) {
        setResult(RESULT_OK, new Intent().putExtra("data", email));
        finish();
    }
}
