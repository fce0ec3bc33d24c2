/*
 * Setters a carousel page takes: its service, whether it is active, in error or in progress, and
 * its eta text.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.view;

import com.valmelia.booking.lib.model.BookingService;

/**
 * A page of the service carousel.
 */
public interface IServiceView {

    void bind(BookingService service, boolean isEmptyEta);

    void setActive(boolean isEmptyEta);

    void setError(boolean isError);

    void setProgress(boolean isInProgress);

    void setResponseTime(String eta);
}
