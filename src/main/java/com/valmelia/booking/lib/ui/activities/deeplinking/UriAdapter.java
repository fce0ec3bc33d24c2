/*
 * Wraps an android.net.Uri so the presenter reads the host and query parameters only through this
 * class. getQueryParameter returns the decoded first value, or null when the key is absent.
 */
package com.valmelia.booking.lib.ui.activities.deeplinking;

import android.net.Uri;

import java.util.Collection;

public class UriAdapter {
    private Uri uri;

    public UriAdapter(Uri uri) {
        this.uri = uri;
    }

    public String getHost() {
        return uri.getHost();
    }

    public String getQueryParameter(String key) {
        return uri.getQueryParameter(key);
    }

    public Collection<String> getQueryParameterNames() {
        return uri.getQueryParameterNames();
    }
}
