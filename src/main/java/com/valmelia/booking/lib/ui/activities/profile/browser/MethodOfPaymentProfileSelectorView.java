/*
 * Adds Mop progress, visibility and error calls to the payment selector view it extends.
 */
package com.valmelia.booking.lib.ui.activities.profile.browser;

import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.ui.activities.booking.methodofpayment.MethodOfPaymentSelectorView;

public interface MethodOfPaymentProfileSelectorView extends MethodOfPaymentSelectorView {
    void hideMopProgress();

    void setMopVisible(boolean visible);

    /**
     * Receives the failure as a BookingException, which the state class also keeps for replay.
     */
    void showMopError(BookingException e);

    void showMopProgress();
}
