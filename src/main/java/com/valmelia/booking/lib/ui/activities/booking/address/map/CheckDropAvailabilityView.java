/*
 * Declares what the availability view must show: progress, the resolved address, whether the point
 * is available, a warning with a showCall flag, response time, cleared text and the stop count.
 */
package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.valmelia.booking.lib.model.Address;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

interface CheckDropAvailabilityView extends ProgressMvpView {
    void onAddressReceived(Address address);

    void setAvailable(boolean available);

    void showWarning(String warning, boolean showCall);

    void hideWarning();

    void showResponseTime(Integer inRange);

    void showAddress(String address);

    void clearText();

    void showStopsNumber(int stopsNumber);
}
