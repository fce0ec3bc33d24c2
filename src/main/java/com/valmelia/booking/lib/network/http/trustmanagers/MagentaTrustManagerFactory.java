package com.valmelia.booking.lib.network.http.trustmanagers;

import javax.net.ssl.TrustManager;

/**
 * Gives the trust manager of the HTTP client; it must be an X509TrustManager.
 */
public interface MagentaTrustManagerFactory {

    TrustManager getManager();
}
