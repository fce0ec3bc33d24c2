package com.valmelia.booking.lib.ui.activities.booking.map;

import com.valmelia.booking.lib.model.ResponseTimeRange;

/**
 * Told the response time range of each availability answer for an ASAP booking.
 */
public interface OnResponseTimeReceiveListener {

    void onResponseTimeReceived(ResponseTimeRange responseTimeRange);
}
