/*
 * Wraps the platform's default X509 trust manager, built from the system trust store, so that a
 * rejected server chain is logged certificate by certificate before the handshake fails. Client
 * checks do nothing, and accepted issuers come straight from the default manager.
 */
package com.valmelia.booking.lib.network.http.trustmanagers;

import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultTrustManagerFactory implements MagentaTrustManagerFactory {

    private static final String TAG = StringUtilities.tag(DefaultTrustManagerFactory.class);

    private TrustManager manager;

    public DefaultTrustManagerFactory() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it, which relies on the default algorithm
            // returning an X509TrustManager first.
            final X509TrustManager defaultManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            manager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        defaultManager.checkServerTrusted(chain, authType);
                    } catch (Exception e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("trust manager error:");
                        for (int i = 0; i < chain.length; i++) {
                            sb.append("\nCertificate " + i + ":\n");
                            sb.append(chain[i].toString());
                        }
                        ApplicationLog.e(TAG, sb.toString(), e);
                        // The default manager's message is carried into the text of the new
                        // exception.
                        throw new CertificateException("wrong certificate " + e.getMessage());
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultManager.getAcceptedIssuers();
                }
            };
        } catch (Exception e) {
            // If the default factory cannot be created or initialized, the error is logged,
            // manager stays unset, and getManager returns null.
            ApplicationLog.w(TAG, e);
        }
    }

    @Override
    public TrustManager getManager() {
        return manager;
    }
}
