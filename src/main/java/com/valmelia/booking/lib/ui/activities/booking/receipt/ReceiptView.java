/*
 * Receipt screen contract: inherited progress and error calls, plus a success callback carrying
 * the sent address.
 */
package com.valmelia.booking.lib.ui.activities.booking.receipt;

import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface ReceiptView extends ProgressMvpView {

    void receiptSent(String email);

}
