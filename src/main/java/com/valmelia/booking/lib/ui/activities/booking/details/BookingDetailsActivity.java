/*
 * Hosts the booking-details screen, showing either a confirmation fragment for an editable booking
 * or a details fragment for an existing booking id. Static factories and IntentBuilder fill the
 * extras that onCreate reads on a fresh start to choose and add the fragment. On recreation the
 * fragment is found again by the class-name tag saved in onSaveInstanceState. The hosted fragment
 * is also the back-press listener, so back presses go to it first, then to the fragment back
 * stack, and only then to the default activity handling.
 */
package com.valmelia.booking.lib.ui.activities.booking.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.Booking;
import com.valmelia.booking.lib.model.ResponseTimeRange;
import com.valmelia.booking.lib.ui.activities.OnBackPressedListener;
import com.valmelia.booking.lib.ui.activities.booking.details.confirm.ConfirmBookingFragment;
import com.valmelia.booking.lib.ui.activities.booking.details.created.CreatedBookingDetailsFragment;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.base.FullScreenBaseActivity;
import com.valmelia.booking.lib.utils.annotations.BReceiver;

import java.util.ArrayList;
import java.util.List;

@BReceiver("com.magenta.booking.android.extra.bookings_updated")
public class BookingDetailsActivity extends FullScreenBaseActivity {
    /**
     * Bundle key for the hosted fragment's tag, which is always its class name.
     */
    private static final String FRAGMENT_NAME = "fragmentName";

    public static final String EXTRA_BOOKING = "extra_booking";
    public static final String EXTRA_EDITABLE = "extra_editable";
    public static final String EXTRA_BOOKING_ID = "extra_booking_id";
    public static final String EXTRA_RATE = "extra_rate";
    public static final String EXTRA_MOP = "extra_open_mop";
    public static final String EXTRA_ETA = "extra_response_time";

    /**
     * Listeners are asked in insertion order; onCreate adds one per activity instance.
     */
    private List<OnBackPressedListener> onBackPressedListeners = new ArrayList<>();
    /**
     * The hosted fragment cast to the listener type; both fragment classes must implement
     * OnBackPressedListener, or the cast throws ClassCastException.
     */
    private OnBackPressedListener backPressedListenerFragment;

    public static class IntentBuilder {
        private Intent intent;

        public IntentBuilder(Context ctx, Booking booking) {
            intent = new Intent(ctx, BookingDetailsActivity.class);
            // Booking is cast to Parcelable so it can be read back with getParcelableExtra; a
            // Booking that is not Parcelable throws here.
            intent.putExtra(EXTRA_BOOKING, (Parcelable) booking);
        }

        public Intent build() {
            return intent;
        }

        /**
         * Read in onCreate with default false; true selects the confirmation fragment built from
         * EXTRA_BOOKING, false the details fragment built from EXTRA_BOOKING_ID.
         */
        public IntentBuilder isEditable(boolean flag) {
            intent.putExtra(EXTRA_EDITABLE, flag);
            return this;
        }

        /**
         * Only consulted when the intent is editable; passed to the confirmation fragment as its
         * MOP-editor flag.
         */
        public IntentBuilder openMOPEditor() {
            intent.putExtra(EXTRA_MOP, true);
            return this;
        }

        /**
         * Read back with getSerializableExtra; when never set, onCreate passes null to the
         * confirmation fragment.
         */
        public IntentBuilder setResponseTimeRange(ResponseTimeRange responseTimeRange) {
            intent.putExtra(EXTRA_ETA, responseTimeRange);
            return this;
        }
    }

    public static Intent intent(Context ctx, Booking booking, boolean isEditable, ResponseTimeRange responseTimeRange) {
        return new IntentBuilder(ctx, booking).isEditable(isEditable).setResponseTimeRange(responseTimeRange).build();
    }

    public static Intent intent(Context ctx, Booking booking, boolean isEditable) {
        return new IntentBuilder(ctx, booking).isEditable(isEditable).build();
    }

    /**
     * No booking object is sent; the details fragment receives only the id.
     */
    public static Intent notEditable(Context ctx, long bookingId) {
        return new Intent(ctx, BookingDetailsActivity.class)
                .putExtra(EXTRA_BOOKING_ID, bookingId)
                .putExtra(EXTRA_EDITABLE, false);
    }

    /**
     * Same as notEditable plus EXTRA_RATE, which becomes the second argument of
     * CreatedBookingDetailsFragment.newInstance.
     */
    public static Intent showRating(Context ctx, long bookingId) {
        return new Intent(ctx, BookingDetailsActivity.class)
                .putExtra(EXTRA_BOOKING_ID, bookingId)
                .putExtra(EXTRA_EDITABLE, false)
                .putExtra(EXTRA_RATE, true);
    }

    public void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void openConfirmedBooking(Booking booking) {
        // The caller reads the confirmed booking from the result intent under the key data.
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", (Parcelable) booking));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first listener returning true consumes the press; nothing further runs.
        for (OnBackPressedListener onBackPressedListener : onBackPressedListeners) {
            if (onBackPressedListener.onBackPressed()) {
                return;
            }
        }

        // With pushed fragments, back pops one entry; with an empty stack it falls through to the
        // default handling, which closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_booking_details);

        // On recreation the fragment manager restores the fragment itself, so adding a new one
        // here would duplicate it.
        if (savedInstanceState == null) {
            BaseFragment fragment;
            boolean isEditable = getIntent().getBooleanExtra(EXTRA_EDITABLE, false);
            ResponseTimeRange responseTimeRange = (ResponseTimeRange) getIntent().getSerializableExtra(EXTRA_ETA);

            if (isEditable) {
                boolean hasMOPEditor = getIntent().getBooleanExtra(EXTRA_MOP, false);
                fragment = ConfirmBookingFragment.newInstance(
                        (Booking) getIntent().getParcelableExtra(EXTRA_BOOKING),
                        responseTimeRange, hasMOPEditor);
                backPressedListenerFragment = (OnBackPressedListener) fragment;
            }
            else {
                // A missing EXTRA_BOOKING_ID yields 0L.
                fragment = CreatedBookingDetailsFragment.newInstance(
                        getIntent().getLongExtra(EXTRA_BOOKING_ID, 0L),
                        getIntent().getBooleanExtra(EXTRA_RATE, false));
                backPressedListenerFragment = (OnBackPressedListener) fragment;
            }

            // The tag is the class name, the same string onSaveInstanceState stores, so the lookup
            // after recreation finds this fragment; commitNow applies the transaction at once.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment, backPressedListenerFragment.getClass().getName())
                    .commitNow();
        } else {
            String tag = savedInstanceState.getString(FRAGMENT_NAME);
            // Looks up the restored fragment by the tag saved under FRAGMENT_NAME.
            backPressedListenerFragment = (OnBackPressedListener) getSupportFragmentManager().findFragmentByTag(tag);
        }

        attachOnBackPressedListener(backPressedListenerFragment);
    }

    private void attachOnBackPressedListener(OnBackPressedListener backPressedListener) {
        onBackPressedListeners.add(backPressedListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the class name used as the tag when the fragment was added, so onCreate can find
        // it after recreation.
        outState.putString(FRAGMENT_NAME, backPressedListenerFragment.getClass().getName());
        super.onSaveInstanceState(outState);
    }
}
