/*
 * Abstract factory for carousel pages. createView builds a view that is both an Android View and
 * an IServiceView, and bind fills that view with a service, its eta string and the isEmptyEta
 * flag.
 */
package com.valmelia.booking.lib.ui.activities.booking.map.adapter.delegate;

import android.content.Context;
import android.view.View;

import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.ui.activities.booking.map.adapter.view.IServiceView;

/**
 * Makes and fills the page views of a ServicesAdapter.
 */
public abstract class ServiceAdapterDelegate<V extends View & IServiceView> {

    public abstract V createView(Context context);

    public abstract void bind(V serviceView, BookingService service, String eta, boolean isEmptyEta);
}
