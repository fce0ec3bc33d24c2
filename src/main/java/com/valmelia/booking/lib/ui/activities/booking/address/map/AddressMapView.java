package com.valmelia.booking.lib.ui.activities.booking.address.map;

import com.valmelia.booking.lib.model.Place;
import com.valmelia.booking.lib.mvpbase.ProgressMvpView;

public interface AddressMapView extends ProgressMvpView {
    /**
     * The activity returns place as its result and finishes.
     */
    void complete(Place place);
}
